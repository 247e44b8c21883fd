package ru.pelmebex.webuilib;

import android.os.Build;

public class WebViewClientReporterFactory
{
    public static WebViewClientReporter createWebViewClient()
    {
        // API 21 and later get the WebResourceRequest overload; older versions the String one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return new WebViewClientReporterLollipop();
        else
            return new WebViewClientReporterLegacy();
    }
}
