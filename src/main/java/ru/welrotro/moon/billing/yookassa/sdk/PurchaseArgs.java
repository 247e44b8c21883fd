/*
 * Mutable bag of parameters for one YooKassa purchase. It is filled through setters and read by
 * YookassaSDK.Purchase, which copies each value into intent extras for the purchase activity.
 * create() returns an instance with every field at its default: null strings and activity, price 0
 * and savePaymentMethod 0. Nothing is validated here, but the activity must be set, because
 * Purchase reads its resources and posts to its UI thread.
 */
package ru.welrotro.moon.billing.yookassa.sdk;

import android.app.Activity;

public class PurchaseArgs {
    public  static PurchaseArgs create(){
        return new PurchaseArgs();
    }

    private Activity _activity;
    private String _apiKey;
    /**
     * Passed to Currency.getInstance, which throws for a null or unknown ISO 4217 code.
     */
    private String _currency;
    private String _customerId;
    private String _description;
    private String _mobileKey;
    private String _phone;
    /**
     * Widened to double and passed to BigDecimal.valueOf when the Amount is built.
     */
    private float  _price;
    private String _returnUrl;
    /**
     * 0 or less turns saving off, 2 lets the user choose, and any other positive value turns it
     * on; RunPurchase makes this choice.
     */
    private int    _savePaymentMethod;
    private String _shopId;
    private String _title;

    public Activity getActivity(){
        return _activity;
    }
    public String getApiKey(){
        return _apiKey;
    }
    public String getCurrency(){
        return _currency;
    }
    public String getCustomerId(){
        return _customerId;
    }
    public String getDescription(){
        return _description;
    }
    public String getMobileKey(){ return _mobileKey;}
    public String getPhone(){
        return _phone;
    }
    public float getPrice(){ return _price;}
    public String getReturnUrl(){
        return _returnUrl;
    }
    public int getSavePaymentMethod(){ return _savePaymentMethod;}
    public String getShopId(){
        return _shopId;
    }
    public String getTitle(){ return _title;}

    public void setActivity(Activity activity){
        _activity = activity;
    }
    public void setApiKey(String value){
        _apiKey = value;
    }
    public void setCurrency(String value){
        _currency = value;
    }
    public void setCustomerId(String value){
        _customerId = value;
    }
    public void setDescription(String value){ _description = value;}
    public void setMobileKey(String value){
        _mobileKey = value;
    }
    public void setPhone(String value){
        _phone = value;
    }
    public void setPrice(float value){
        _price = value;
    }
    public void setReturnUrl(String value){
        _returnUrl = value;
    }
    public void setSavePaymentMethod(int value){ _savePaymentMethod = value;}
    public void setShopId(String value){
        _shopId = value;
    }
    public void setTitle(String value){ _title = value;}
}
