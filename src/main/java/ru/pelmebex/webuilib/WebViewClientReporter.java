package ru.pelmebex.webuilib;

import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientReporter extends WebViewClient
{
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
    {
        super.onReceivedError(view, request, error);
        // Reports each received error through onError as its description.
        WebViewEventBus.invokeOnError(error.getDescription().toString());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        // Below API 23 only this overload is called; from 23 on the one above reports the error.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            WebViewEventBus.invokeOnError(description);
    }
}
