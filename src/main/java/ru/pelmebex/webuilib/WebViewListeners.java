/*
 * Pairs the onLoad and onLoadFail listeners and routes set, setInstance and Intent transfer to the
 * right one. Their distinct serialize names keep their Intent keys apart, so both can travel in a
 * single Intent. The order of the two calls in loadFromIntent and putIntoIntent does not matter.
 */
package ru.pelmebex.webuilib;

import android.content.Intent;

public class WebViewListeners {
    public WebViewListener onLoad;
    public WebViewListener onLoadFail;

    public WebViewListeners(){
        this.onLoad = new WebViewListener("onLoad");
        this.onLoadFail = new WebViewListener("onLoadFail");
    }

    public static WebViewListeners create(){
        return new WebViewListeners();
    }

    public void loadFromIntent(Intent intent) {
        onLoad.loadFromIntent(intent);
        onLoadFail.loadFromIntent(intent);
    }

    public void putIntoIntent(Intent intent) {
        onLoad.putIntoIntent(intent);
        onLoadFail.putIntoIntent(intent);
    }

    public void setOnLoadFailListener(String objectName, String methodName) {
        onLoadFail.set(objectName, methodName);
    }

    public void setOnLoadFailListenerInstance(IWebViewListener listener){
        onLoadFail.setInstance(listener);

    }

    public void setOnLoadListener(String objectName, String methodName) {
        onLoad.set(objectName,methodName);
    }
    public void setOnLoadListenerInstance(IWebViewListener listener){
        onLoad.setInstance(listener);
    }
}
