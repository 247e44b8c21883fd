/*
 * Stand-in for the YooKassa SDK's choice of saving the payment method.
 */
package ru.yoomoney.sdk.kassa.payments.checkoutParameters;

public enum SavePaymentMethod {
    ON,
    OFF,
    USER_SELECTS
}
