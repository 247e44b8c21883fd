/*
 * Stand-in for the YooKassa mobile SDK's entry point (a billing service that no registry here
 * serves). Both intents lead to CheckoutScreenActivity, which answers unpaid; the values they are
 * given travel as extras.
 */
package ru.yoomoney.sdk.kassa.payments;

import android.content.Context;
import android.content.Intent;

import ru.yoomoney.sdk.kassa.payments.checkoutParameters.PaymentMethodType;
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.PaymentParameters;
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.TestParameters;

public class Checkout {
    public static final String EXTRA_PAYMENT_PARAMETERS = "ru.yoomoney.sdk.kassa.payments.extra.PAYMENT_PARAMETERS";
    public static final String EXTRA_TEST_PARAMETERS = "ru.yoomoney.sdk.kassa.payments.extra.TEST_PARAMETERS";
    public static final String EXTRA_CONFIRMATION_URL = "ru.yoomoney.sdk.kassa.payments.extra.CONFIRMATION_URL";
    public static final String EXTRA_PAYMENT_METHOD_TYPE = "ru.yoomoney.sdk.kassa.payments.extra.PAYMENT_METHOD_TYPE";
    public static final String EXTRA_PAYMENT_TOKEN = "ru.yoomoney.sdk.kassa.payments.extra.PAYMENT_TOKEN";

    public static Intent createTokenizeIntent(Context context, PaymentParameters paymentParameters,
                                              TestParameters testParameters) {
        return new Intent(context, CheckoutScreenActivity.class)
                .putExtra(EXTRA_PAYMENT_PARAMETERS, paymentParameters)
                .putExtra(EXTRA_TEST_PARAMETERS, testParameters);
    }

    public static Intent createConfirmationIntent(Context context, String confirmationUrl,
                                                  PaymentMethodType paymentMethodType) {
        return new Intent(context, CheckoutScreenActivity.class)
                .putExtra(EXTRA_CONFIRMATION_URL, confirmationUrl)
                .putExtra(EXTRA_PAYMENT_METHOD_TYPE, paymentMethodType);
    }

    public static TokenizationResult createTokenizationResult(Intent data) {
        return new TokenizationResult(data.getStringExtra(EXTRA_PAYMENT_TOKEN),
                (PaymentMethodType) data.getSerializableExtra(EXTRA_PAYMENT_METHOD_TYPE));
    }
}
