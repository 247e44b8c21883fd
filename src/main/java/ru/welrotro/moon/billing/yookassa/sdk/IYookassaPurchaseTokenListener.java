/*
 * Receiver of the purchase and confirmation outcomes that YookassaSDK relays. The Unity game hands
 * in its implementation through YookassaSDK.SetListener.
 */
package ru.welrotro.moon.billing.yookassa.sdk;

public interface IYookassaPurchaseTokenListener {
    void PurchaseTokenSuccess(String purchaseToken);

    void PurchaseTokenError(String error);

    void ConfirmSuccess();

    void ConfirmCancel();

    void ConfirmFail(String value);
}
