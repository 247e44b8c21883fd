package ru.pelmebex.webuilib;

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
        // Reports each received error through onError as error.toString().
        WebViewEventBus.invokeOnError(error.toString());
    }
}
