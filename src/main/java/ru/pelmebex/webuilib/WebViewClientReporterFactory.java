package ru.pelmebex.webuilib;

import android.os.Build;

public class WebViewClientReporterFactory
{
    public static WebViewClientReporter createWebViewClient()
    {
        // API 24 and later call the WebResourceRequest overload; older versions the String one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return new WebViewClientReporterLollipop();
        else
            return new WebViewClientReporterLegacy();
    }
}
