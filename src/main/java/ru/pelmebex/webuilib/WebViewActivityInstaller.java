/*
 * Static entry points that open and close WebViewActivity and register load, error and close
 * callbacks on WebViewEventBus. The launching activity must be stored first through setActivity or
 * setUnityActivity, because startWebViewActivity hands that stored activity to
 * WebViewActivity.run.
 */
package ru.pelmebex.webuilib;

import android.app.Activity;

public class WebViewActivityInstaller {
    private static Activity activity;

    public static void closeWebViewActivity(){
        WebViewActivity.close();
    }

    public static void setActivity(Activity act){
        activity = act;
    }

    public static void setOnCloseListener(IWebViewCloseListener listener){
        WebViewEventBus.onClose = listener;
    }

    public static void setOnErrorListener(IWebViewListener listener){
        WebViewEventBus.onError = listener;
    }

    public static void setOnLoadListener(IWebViewListener listener){
        WebViewEventBus.onLoad = listener;
    }

    public static void setUnityActivity(){
        WebViewActivityInstaller.activity = UnityUtils.getUnityPlayerActivity();
    }

    public static void startWebViewActivity(String url){
        WebViewActivity.run(activity,url);

    }
}
