/*
 * Tests YookassaSDK under Robolectric with the game's activity as the starting point: each
 * Purchase, Confirm3DSecure or ConfirmSberPay call records a start-for-result on game,
 * startFromGame builds the purchase activity from that intent, and answer feeds a result to the
 * checkout screen that the purchase activity launched. The outcomes arrive at one listener that
 * appends to events, so each test asserts the outcome texts in order. setUp installs the listener
 * on a fresh game activity, and dropListener clears it, because the listener is held statically.
 */
package ru.welrotro.moon.billing.yookassa.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.EnumSet;
import java.util.List;

import ru.yoomoney.sdk.kassa.payments.Checkout;
import ru.yoomoney.sdk.kassa.payments.CheckoutScreenActivity;
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.PaymentMethodType;
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.PaymentParameters;
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.SavePaymentMethod;

@RunWith(RobolectricTestRunner.class)
public class YookassaSDKTest {
    /**
     * Outcome texts in arrival order, for example "token token-42" or "failed card declined".
     */
    private final List<String> events = new ArrayList<>();
    private Activity game;

    private final IYookassaPurchaseTokenListener listener = new IYookassaPurchaseTokenListener() {
        @Override
        public void PurchaseTokenSuccess(String purchaseToken) {
            events.add("token " + purchaseToken);
        }

        @Override
        public void PurchaseTokenError(String error) {
            events.add("token error " + error);
        }

        @Override
        public void ConfirmSuccess() {
            events.add("confirmed");
        }

        @Override
        public void ConfirmCancel() {
            events.add("cancelled");
        }

        @Override
        public void ConfirmFail(String value) {
            events.add("failed " + value);
        }
    };

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        YookassaSDK.SetListener(listener);
    }

    @After
    public void dropListener() {
        // The SDK keeps the listener statically, so it is cleared here to keep it from reaching
        // the next test's events list.
        YookassaSDK.SetListener(null);
    }

    /**
     * The values differ from one another, so the assertions in
     * purchaseGivesTheStandInScreensAnswer can tell which argument landed in which payment
     * parameter.
     */
    private PurchaseArgs args(int savePaymentMethod) {
        PurchaseArgs args = PurchaseArgs.create();
        args.setActivity(game);
        args.setMobileKey("mobile-key");
        args.setApiKey("api-key");
        args.setShopId("shop-1");
        args.setReturnUrl("https://example.com/return");
        args.setPrice(99.5f);
        args.setCurrency("RUB");
        args.setTitle("Gems");
        args.setDescription("100 gems");
        args.setPhone("+79990000000");
        args.setSavePaymentMethod(savePaymentMethod);
        args.setCustomerId("customer-7");
        return args;
    }

    // Starts the purchase activity from the intent that the game's activity recorded.
    private YookassaPurchaseTokenActivity startFromGame(Class<? extends YookassaPurchaseTokenActivity> expected) {
        // Pops the oldest recorded start, so each YookassaSDK call must be matched by exactly one
        // startFromGame, or later calls would read the wrong intent.
        Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Returns the payment parameters the purchase activity put into the tokenize intent it
     * launched, without answering that screen.
     */
    private PaymentParameters purchase(int savePaymentMethod) {
        YookassaSDK.Purchase(args(savePaymentMethod));
        YookassaPurchaseTokenActivity activity = startFromGame(YookassaPurchaseTokenActivityPhone.class);
        return (PaymentParameters) shadowOf(activity).getNextStartedActivityForResult().intent
                .getSerializableExtra(Checkout.EXTRA_PAYMENT_PARAMETERS);
    }

    // Answers the screen that the purchase activity launched with the given result.
    private void answer(YookassaPurchaseTokenActivity activity, int resultCode, Intent data) {
        // Pops the screen launch, so each purchase activity can be answered only once.
        ShadowActivity.IntentForResult launched = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(launched.intent, resultCode, data);
        // The purchase activity finishes after every kind of answer, including a cancel or an
        // error.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void purchaseGivesTheStandInScreensAnswer() {
        YookassaSDK.Purchase(args(1));
        YookassaPurchaseTokenActivity activity = startFromGame(YookassaPurchaseTokenActivityPhone.class);

        // peek instead of get leaves the launch recorded, so answer can still pop it below.
        Intent tokenize = shadowOf(activity).peekNextStartedActivityForResult().intent;
        PaymentParameters parameters = (PaymentParameters) tokenize.getSerializableExtra(Checkout.EXTRA_PAYMENT_PARAMETERS);
        // 99.5f widens to the double 99.5 exactly, so the amount compares equal to BigDecimal
        // 99.5.
        assertEquals(BigDecimal.valueOf(99.5f), parameters.amount.value);
        assertEquals(Currency.getInstance("RUB"), parameters.amount.currency);
        assertEquals(Arrays.asList("Gems", "100 gems", "mobile-key", "shop-1", "https://example.com/return",
                        "+79990000000", "api-key", "customer-7"),
                Arrays.asList(parameters.title, parameters.subtitle, parameters.clientApplicationKey,
                        parameters.shopId, parameters.returnUrl, parameters.phone, parameters.apiKey,
                        parameters.customerId));
        // A save value of 1 maps to ON, and every payment method type is offered.
        assertEquals(SavePaymentMethod.ON, parameters.savePaymentMethod);
        assertEquals(EnumSet.allOf(PaymentMethodType.class), parameters.paymentMethodTypes);

        // The checkout screen sets its result during setup; answering with it gives
        // PurchaseTokenError("error"), so this answer carries no token.
        Activity screen = Robolectric.buildActivity(CheckoutScreenActivity.class, tokenize).setup().get();
        answer(activity, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(Collections.singletonList("token error error"), events);
    }

    @Test
    public void purchaseResultsGiveTokenOrError() {
        YookassaSDK.Purchase(args(1));
        // RESULT_OK with a token extra yields the token, but RESULT_OK with no data still ends as
        // PurchaseTokenError with the text "error".
        answer(startFromGame(YookassaPurchaseTokenActivityPhone.class), Activity.RESULT_OK,
                new Intent().putExtra(Checkout.EXTRA_PAYMENT_TOKEN, "token-42"));
        YookassaSDK.Purchase(args(1));
        answer(startFromGame(YookassaPurchaseTokenActivityPhone.class), Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("token token-42", "token error error"), events);
    }

    @Test
    public void savePaymentMethodChoosesTheSaving() {
        // For the values checked, 0 and -3 give OFF and drop the customer id while keeping the api
        // key, 2 gives USER_SELECTS with the customer id, and 1 and 5 give ON.
        PaymentParameters off = purchase(0);
        assertEquals(SavePaymentMethod.OFF, off.savePaymentMethod);
        assertEquals(null, off.customerId);
        assertEquals("api-key", off.apiKey);
        assertEquals(SavePaymentMethod.OFF, purchase(-3).savePaymentMethod);
        PaymentParameters userSelects = purchase(2);
        assertEquals(SavePaymentMethod.USER_SELECTS, userSelects.savePaymentMethod);
        assertEquals("customer-7", userSelects.customerId);
        assertEquals(SavePaymentMethod.ON, purchase(5).savePaymentMethod);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletsGetTheTabletActivity() {
        YookassaSDK.Purchase(args(0));
        startFromGame(YookassaPurchaseTokenActivityTablet.class);
        YookassaSDK.Confirm3DSecure(game, "https://example.com/3ds");
        startFromGame(YookassaPurchaseTokenActivityTablet.class);
        YookassaSDK.ConfirmSberPay(game, "https://example.com/sber");
        startFromGame(YookassaPurchaseTokenActivityTablet.class);
    }

    // Starts a confirmation and checks the screen that the purchase activity launched for it.
    private YookassaPurchaseTokenActivity confirm(PaymentMethodType type) {
        String url = "https://example.com/" + type;
        // SBERBANK is reached only through ConfirmSberPay; any other type goes through
        // Confirm3DSecure, which the test uses with BANK_CARD.
        if (type == PaymentMethodType.SBERBANK) {
            YookassaSDK.ConfirmSberPay(game, url);
        } else {
            YookassaSDK.Confirm3DSecure(game, url);
        }
        YookassaPurchaseTokenActivity activity = startFromGame(YookassaPurchaseTokenActivityPhone.class);
        Intent confirmation = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(url, confirmation.getStringExtra(Checkout.EXTRA_CONFIRMATION_URL));
        assertEquals(type, confirmation.getSerializableExtra(Checkout.EXTRA_PAYMENT_METHOD_TYPE));
        return activity;
    }

    @Test
    public void confirm3DSecureReportsEachOutcome() {
        // RESULT_OK gives ConfirmSuccess and RESULT_CANCELED gives ConfirmCancel. Any other code,
        // here 1, gives ConfirmFail with the ERROR_DESCRIPTION extra, or with an empty string when
        // there is no data, hence "failed " with a trailing space.
        answer(confirm(PaymentMethodType.BANK_CARD), Activity.RESULT_OK, null);
        answer(confirm(PaymentMethodType.BANK_CARD), Activity.RESULT_CANCELED, null);
        answer(confirm(PaymentMethodType.BANK_CARD), 1, new Intent()
                .putExtra("ru.yoomoney.sdk.kassa.payments.extra.ERROR_DESCRIPTION", "card declined"));
        answer(confirm(PaymentMethodType.BANK_CARD), 1, null);
        assertEquals(Arrays.asList("confirmed", "cancelled", "failed card declined", "failed "), events);
    }

    @Test
    public void confirmSberPayUsesSberbank() {
        answer(confirm(PaymentMethodType.SBERBANK), Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList("confirmed"), events);
    }

    @Test
    public void eventsWithoutListenerAreDropped() {
        // With the listener cleared, both a relayed cancel and the direct Invoke calls must pass
        // without throwing and leave events empty.
        YookassaSDK.SetListener(null);
        YookassaSDK.ConfirmSberPay(game, "https://example.com/sber");
        answer(startFromGame(YookassaPurchaseTokenActivityPhone.class), Activity.RESULT_CANCELED, null);
        YookassaSDK.InvokePurchaseTokenSuccess("token");
        YookassaSDK.InvokePurchaseTokenError("error");
        YookassaSDK.InvokeConfirmFail("");
        assertTrue(events.isEmpty());
    }
}
