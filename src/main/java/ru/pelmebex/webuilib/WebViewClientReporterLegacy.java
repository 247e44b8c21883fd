/*
 * Passes each URL given to the String overload of shouldOverrideUrlLoading to
 * WebViewEventBus.invokeOnLoad, and lets the WebView load it.
 */
package ru.pelmebex.webuilib;

import android.webkit.WebView;

public class WebViewClientReporterLegacy extends WebViewClientReporter
{
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        WebViewEventBus.invokeOnLoad(url);
        return false;
    }
}
