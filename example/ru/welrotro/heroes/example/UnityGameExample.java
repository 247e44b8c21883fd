/*
 * Plays the Unity game's part under Robolectric: an activity holding a UnityPlayer calls the
 * plug-ins' public static methods as the game would, and every callback is printed.
 * Run with: mvn -B -Pexample test
 */
package ru.welrotro.heroes.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;

import ru.pelmebex.webuilib.R;
import ru.pelmebex.webuilib.WebViewActivity;
import ru.pelmebex.webuilib.WebViewActivityInstaller;
import ru.pelmebex.webuilib.WebViewInstaller;
import ru.pelmebex.webuilib.WebViewListeners;

@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    private Activity game;

    @Test
    public void play() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        game.setContentView(new UnityPlayer(game));
        UnityPlayer.currentActivity = game;
        playWebPageActivity();
        playWebPageOverlay();
    }

    // A navigation as the WebView reports it to its client.
    private static void navigate(WebView webView, String url) {
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(
                WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? (Object) true : Uri.parse(url));
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request);
    }

    private void playWebPageActivity() {
        WebViewActivityInstaller.setUnityActivity();
        WebViewActivityInstaller.setOnLoadListener(url -> System.out.println("activity onLoad: " + url));
        WebViewActivityInstaller.setOnErrorListener(error -> System.out.println("activity onError: " + error));
        WebViewActivityInstaller.setOnCloseListener(() -> System.out.println("activity onClose"));
        WebViewActivityInstaller.startWebViewActivity("https://example.com/news");

        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(game).getNextStartedActivity()).setup();
        WebView webView = page.get().findViewById(R.id.webView);
        System.out.println("activity WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
        navigate(webView, "https://example.com/news/1");
        WebViewActivityInstaller.closeWebViewActivity();
        page.pause().stop().destroy();
    }

    private void playWebPageOverlay() {
        WebViewInstaller.setupUnity();
        WebViewListeners listeners = WebViewListeners.create();
        listeners.setOnLoadListenerInstance(url -> System.out.println("overlay onLoad: " + url));
        WebViewInstaller.setListeners(listeners);
        WebViewInstaller.setLoadListener("WebUi", "OnPageLoaded");
        WebViewInstaller.show("https://example.com/shop");

        WebView webView = game.findViewById(R.id.webView);
        System.out.println("overlay WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
        navigate(webView, "https://example.com/shop/item");
        WebViewInstaller.close();
        System.out.println("overlay WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
    }
}
