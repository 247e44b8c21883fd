/*
 * Full-screen activity that shows one URL in a JavaScript-enabled WebView with a close button.
 * run() starts it with the URL as an intent extra. onStart stores the visible instance in a static
 * field so the static close() can reach it, and onStop clears that field and fires the close event
 * on WebViewEventBus. close() hides the keyboard, wipes cookies and finishes on the UI thread.
 */
package ru.pelmebex.webuilib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

public class WebViewActivity extends Activity{
    static final String UrlParameterName = "url";
    private static WebViewActivity _activity;
    private WebView webView;

    public static void close(){
        // Does nothing when no instance is between onStart and onStop.
        if(_activity == null) return;
        // The instance is kept here, as onStop may clear the field before the task runs.
        final WebViewActivity activity = _activity;

        activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                WebViewInstaller.hideKeyboard(activity);
                WebViewInstaller.clearCookies(activity);
                activity.finish();
                _activity = null;
            }
        });
    }

    public static void run(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(UrlParameterName, url);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview);

        String url = getIntent().getStringExtra(UrlParameterName);
        ImageButton bt = findViewById(R.id.btClose);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.WHITE);
        webView.setWebViewClient(WebViewClientReporterFactory.createWebViewClient());
        webView.loadUrl(url);
    }

    @Override
    protected void onStart() {
        super.onStart();
        _activity = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        _activity = null;
        // Runs on every stop, including when another activity covers this one, not only after the
        // close button.
        WebViewEventBus.invokeOnClose();
    }
}
