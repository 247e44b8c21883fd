/*
 * Stand-in for the YooKassa SDK's payment parameters. It keeps every value it is given, so that
 * what the project passed can be read back.
 */
package ru.yoomoney.sdk.kassa.payments.checkoutParameters;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps each value handed to its constructors in a public final field, with the two shorter
 * constructors passing null for the trailing fields they lack. Getters exist here for only some of
 * the fields, whereas the SDK's Kotlin class exposes a getter for each of its properties.
 */
public class PaymentParameters implements Serializable {
    public final Amount amount;
    public final String title;
    public final String subtitle;
    public final String clientApplicationKey;
    public final String shopId;
    public final SavePaymentMethod savePaymentMethod;
    public final Set<PaymentMethodType> paymentMethodTypes;
    public final String gatewayId;
    public final String returnUrl;
    public final String phone;
    public final GooglePayParameters googlePayParameters;
    public final String apiKey;
    public final String customerId;

    public PaymentParameters(Amount amount, String title, String subtitle, String clientApplicationKey,
                             String shopId, SavePaymentMethod savePaymentMethod,
                             Set<PaymentMethodType> paymentMethodTypes) {
        this(amount, title, subtitle, clientApplicationKey, shopId, savePaymentMethod, paymentMethodTypes,
                null, null, null, null, null, null);
    }

    public PaymentParameters(Amount amount, String title, String subtitle, String clientApplicationKey,
                             String shopId, SavePaymentMethod savePaymentMethod,
                             Set<PaymentMethodType> paymentMethodTypes, String gatewayId, String returnUrl,
                             String phone, GooglePayParameters googlePayParameters, String apiKey) {
        this(amount, title, subtitle, clientApplicationKey, shopId, savePaymentMethod, paymentMethodTypes,
                gatewayId, returnUrl, phone, googlePayParameters, apiKey, null);
    }

    public PaymentParameters(Amount amount, String title, String subtitle, String clientApplicationKey,
                             String shopId, SavePaymentMethod savePaymentMethod,
                             Set<PaymentMethodType> paymentMethodTypes, String gatewayId, String returnUrl,
                             String phone, GooglePayParameters googlePayParameters, String apiKey,
                             String customerId) {
        this.amount = amount;
        this.title = title;
        this.subtitle = subtitle;
        this.clientApplicationKey = clientApplicationKey;
        this.shopId = shopId;
        this.savePaymentMethod = savePaymentMethod;
        // A plain copy: the set handed in may be of a class that does not serialize.
        this.paymentMethodTypes = new HashSet<>(paymentMethodTypes);
        this.gatewayId = gatewayId;
        this.returnUrl = returnUrl;
        this.phone = phone;
        this.googlePayParameters = googlePayParameters;
        this.apiKey = apiKey;
        this.customerId = customerId;
    }

    public Amount getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getClientApplicationKey() {
        return clientApplicationKey;
    }

    public String getShopId() {
        return shopId;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public GooglePayParameters getGooglePayParameters() {
        return googlePayParameters;
    }
}
