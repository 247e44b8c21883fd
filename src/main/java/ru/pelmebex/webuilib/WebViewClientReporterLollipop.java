/*
 * Passes the URL of each WebResourceRequest overload call to WebViewEventBus.invokeOnLoad;
 * returning false leaves the loading to the WebView. The factory picks this class from API N up.
 */
package ru.pelmebex.webuilib;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

@TargetApi(Build.VERSION_CODES.N)
public class WebViewClientReporterLollipop extends WebViewClientReporter
{
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
    {
        WebViewEventBus.invokeOnLoad(request.getUrl().toString());
        return false;
    }
}
