/*
 * The step that YookassaPurchaseTokenActivity runs; YookassaSDK passes it as the Serializable
 * extra mode.
 */
package ru.welrotro.moon.billing.yookassa.sdk;

public enum YookassaPurchaseActivityMode {
    PURCHASE,
    CONFIRM_3D_SECURE,
    CONFIRM_SBER_PAY
}
