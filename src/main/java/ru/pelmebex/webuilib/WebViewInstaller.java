/*
 * Overlays the webview layout on an existing activity's content instead of starting a new
 * activity. setupAcitivty or setupUnity must store the host activity before show(). show() then,
 * on the UI thread, finds or inflates the R.id.webViewRoot view, wires the close button and loads
 * the URL. close() hides the keyboard, clears cookies, blanks the page, hides the overlay and
 * drops the view references but keeps the activity, so show() runs again without another setup
 * and must run before another close(). The
 * listeners field holds Unity object and method names for the load events.
 */
package ru.pelmebex.webuilib;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class WebViewInstaller {
    private static Activity activity;
    private static View webViewRoot;
    private static WebView webView;
    /**
     * setListeners replaces this instance as a whole; setLoadListener and setLoadFailListener
     * write into whichever instance is current.
     */
    private static WebViewListeners listeners = new WebViewListeners();

    public static void clearCookies(Context context) {
        // API 22 and above use CookieManager directly, and flush() writes the removal to
        // persistent storage. Older versions route the removal through CookieSyncManager and sync
        // it at the end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    public static void close() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideKeyboard(activity);

                clearCookies(activity);
                // Loading about:blank replaces the current page, so it does not keep running while
                // the view is hidden and kept for reuse.
                webView.loadUrl("about:blank");
                webViewRoot.setVisibility(View.GONE);
                webViewRoot = null;
                webView = null;
            }
        });
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        View currentFocusedView = activity.getCurrentFocus();
        // A new View stands in when nothing has focus, so getWindowToken is never called on null.
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }

        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    public static void setListeners(WebViewListeners listeners) {
        WebViewInstaller.listeners = listeners;
    }

    public static void setLoadFailListener(String objectName, String methodName) {
        listeners.onLoadFail.set(objectName, methodName);
    }


    public static void setLoadListener(String objectName, String methodName) {
        listeners.onLoad.set(objectName, methodName);
    }

    public static void setupAcitivty(Activity activity) {
        WebViewInstaller.activity = activity;
    }

    public static void setupUnity() {
        activity = UnityUtils.getUnityPlayerActivity();
    }

    public static void show(String url) {
        // The overlay's navigations and errors reach the current listeners.
        WebViewEventBus.onLoad = listeners.onLoad;
        WebViewEventBus.onError = listeners.onLoadFail;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reuses the overlay if an earlier show() already added it. Otherwise it is
                // inflated and added once, filling the content frame, so repeated calls do not
                // stack copies.
                webViewRoot = activity.findViewById(android.R.id.content).findViewById(R.id.webViewRoot);
                if (webViewRoot == null) {
                    LayoutInflater inflater = activity.getLayoutInflater();
                    webViewRoot = inflater.inflate(R.layout.webview, null);
                    activity.addContentView(webViewRoot, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
                ImageButton bt = webViewRoot.findViewById(R.id.btClose);
                // The click listener is set again on each show; this replaces the previous
                // listener rather than adding another.
                bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
                webView = webViewRoot.findViewById(R.id.webView);
                webViewRoot.setVisibility(View.VISIBLE);
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                webView.setWebViewClient(WebViewClientReporterFactory.createWebViewClient());
                webView.loadUrl(url);
            }
        });
    }
}
