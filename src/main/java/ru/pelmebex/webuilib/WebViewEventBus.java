/*
 * Holds one static listener per WebView event and forwards each event to it. A null listener makes
 * the matching invoke method return silently. Assigning a field replaces any earlier listener.
 */
package ru.pelmebex.webuilib;

public class WebViewEventBus {
    public static IWebViewListener onLoad;
    public static IWebViewListener onError;
    public static IWebViewCloseListener onClose;

    public static void invokeOnClose(){
        if(onClose == null) return;
        onClose.invoke();
    }

    public static void invokeOnError(String value){
        if(onError == null) return;
        onError.invoke(value);
    }

    public static void invokeOnLoad(String value){
        if(onLoad == null) return;
        onLoad.invoke(value);
    }
}
