/*
 * Stand-in for the YooKassa SDK's payment methods that the project names.
 */
package ru.yoomoney.sdk.kassa.payments.checkoutParameters;

public enum PaymentMethodType {
    YOO_MONEY,
    SBERBANK,
    BANK_CARD
}
