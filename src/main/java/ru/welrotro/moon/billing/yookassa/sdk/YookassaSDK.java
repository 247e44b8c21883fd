/*
 * Static front end that starts the purchase or confirmation activity and relays its outcome to one
 * registered listener. Purchase, Confirm3DSecure and ConfirmSberPay choose the tablet or phone
 * activity class from the YookassaIsTablet boolean resource and pass a mode and arguments as
 * extras. The activity later calls the Invoke methods, which forward to the listener set by
 * SetListener. Register the listener before starting a flow, because events raised while it is
 * null are dropped.
 */
package ru.welrotro.moon.billing.yookassa.sdk;

import android.app.Activity;
import android.content.Intent;

public class YookassaSDK {

    /**
     * All three flows share this request code. The started activity finishes without setting a
     * result, so outcomes arrive through the listener rather than through the caller's
     * onActivityResult.
     */
    private static final int REQUEST_PURCHASE = 3579;

    /**
     * A single static slot: SetListener replaces any earlier listener, and null turns every event
     * into a no-op.
     */
    private static IYookassaPurchaseTokenListener _listener;

    public static void Confirm3DSecure(Activity activity, String confirmationUrl){
        boolean isTablet = activity.getResources().getBoolean(R.bool.YookassaIsTablet);

        if(isTablet) {
            // The tablet branch posts the launch to the UI thread; the phone branch below starts
            // the activity directly on the calling thread.
            activity.runOnUiThread(() -> {
                    Intent intent = new Intent(activity, YookassaPurchaseTokenActivityTablet.class);

                    intent.putExtra("mode", YookassaPurchaseActivityMode.CONFIRM_3D_SECURE);
                    intent.putExtra("url", confirmationUrl);

                    activity.startActivityForResult(intent, REQUEST_PURCHASE);
                });
        } else {
            Intent intent = new Intent(activity, YookassaPurchaseTokenActivityPhone.class);

            intent.putExtra("mode", YookassaPurchaseActivityMode.CONFIRM_3D_SECURE);
            intent.putExtra("url", confirmationUrl);

            activity.startActivityForResult(intent, REQUEST_PURCHASE);
        }
    }

    public static void ConfirmSberPay(Activity activity, String confirmationUrl){
        boolean isTablet = activity.getResources().getBoolean(R.bool.YookassaIsTablet);

        // Unlike Confirm3DSecure, both branches here post the launch to the UI thread.
        if(isTablet) {
            activity.runOnUiThread(() -> {
                    Intent intent = new Intent(activity, YookassaPurchaseTokenActivityTablet.class);

                    intent.putExtra("mode", YookassaPurchaseActivityMode.CONFIRM_SBER_PAY);
                    intent.putExtra("url", confirmationUrl);

                    activity.startActivityForResult(intent, REQUEST_PURCHASE);
                });
        } else {
            activity.runOnUiThread(() -> {
                    Intent intent = new Intent(activity, YookassaPurchaseTokenActivityPhone.class);

                    intent.putExtra("mode", YookassaPurchaseActivityMode.CONFIRM_SBER_PAY);
                    intent.putExtra("url", confirmationUrl);

                    activity.startActivityForResult(intent, REQUEST_PURCHASE);
                });
        }

    }

    /**
     * The purchase activity's launcher callbacks call these Invoke methods, one per launched step,
     * just before it finishes.
     */
    public static void InvokeConfirmCancel(){
        if(_listener == null) return;

        _listener.ConfirmCancel();
    }

    public static void InvokeConfirmFail(String value){
        if(_listener == null) return;

        _listener.ConfirmFail(value);
    }

    public static void InvokeConfirmSuccess(){
        if(_listener == null) return;

        _listener.ConfirmSuccess();
    }

    public static void InvokePurchaseTokenError(String error){
        if(_listener == null) return;

        _listener.PurchaseTokenError(error);
    }

    public static void InvokePurchaseTokenSuccess(String purchaseToken){
        if(_listener == null) return;

        _listener.PurchaseTokenSuccess(purchaseToken);
    }

    public static void Purchase(PurchaseArgs args){
        // Every field is read up front into effectively final locals so the lambdas can capture
        // them; later changes to args are not seen by this launch.
        Activity activity = args.getActivity();
        String mobileKey = args.getMobileKey();
        String apiKey = args.getApiKey();
        String shopId = args.getShopId();
        String returnUrl = args.getReturnUrl();
        float price = args.getPrice();
        String currency = args.getCurrency();
        String title = args.getTitle();
        String description = args.getDescription();
        String phone = args.getPhone();
        // Kept boxed, so putExtra stores it as a Serializable Integer; getInt on the reading side
        // still returns it as an int.
        Integer savePaymentMethod = args.getSavePaymentMethod();
        String customerId = args.getCustomerId();

        // The resource flag is read on the calling thread, so args.getActivity() must not be null.
        boolean isTablet = activity.getResources().getBoolean(R.bool.YookassaIsTablet);

        if(isTablet){
            activity.runOnUiThread(() -> {
                Intent intent = new Intent(activity, YookassaPurchaseTokenActivityTablet.class);

                intent.putExtra("mode", YookassaPurchaseActivityMode.PURCHASE);
                intent.putExtra("mobile_key", mobileKey);
                intent.putExtra("api_key", apiKey);
                intent.putExtra("shop_id", shopId);
                intent.putExtra("return_url", returnUrl);
                // The price goes under the currency key and the currency under the price key,
                // matching the reads in StartPurchase. The tablet and phone branches must stay
                // identical, and both sides must change together.
                intent.putExtra("currency", price);
                intent.putExtra("price", currency);
                intent.putExtra("title", title);
                intent.putExtra("description", description);
                intent.putExtra("phone", phone);
                intent.putExtra("save_payment_method", savePaymentMethod);
                intent.putExtra("customer_id", customerId);


                activity.startActivityForResult(intent, REQUEST_PURCHASE);
            });
        }
        else {
            activity.runOnUiThread(() -> {
                Intent intent = new Intent(activity, YookassaPurchaseTokenActivityPhone.class);

                intent.putExtra("mode", YookassaPurchaseActivityMode.PURCHASE);
                intent.putExtra("mobile_key", mobileKey);
                intent.putExtra("api_key", apiKey);
                intent.putExtra("shop_id", shopId);
                intent.putExtra("return_url", returnUrl);
                intent.putExtra("currency", price);
                intent.putExtra("price", currency);
                intent.putExtra("title", title);
                intent.putExtra("description", description);
                intent.putExtra("phone", phone);
                intent.putExtra("save_payment_method", savePaymentMethod);
                intent.putExtra("customer_id", customerId);

                activity.startActivityForResult(intent, REQUEST_PURCHASE);
            });
        }
    }

    public static void SetListener(IYookassaPurchaseTokenListener listener){
        _listener = listener;
    }
}
