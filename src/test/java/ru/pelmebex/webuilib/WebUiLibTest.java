/*
 * Tests the web-page plug-in under Robolectric: the full-screen WebViewActivity started through
 * WebViewActivityInstaller, the overlay that WebViewInstaller puts into a host activity's content,
 * the WebViewClient reporters behind both, and how listeners reach Java code, Unity and intents.
 * Each test gets a fresh host activity from setUp, and listener lambdas append to events, so
 * callback order is asserted by comparing lists. The plug-in keeps listeners and the Unity
 * activity in static fields, so resetStatics clears them after every test; otherwise a later test
 * would still call lambdas bound to an earlier events list.
 */
package ru.pelmebex.webuilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebUiLibTest {
    private static final String URL = "https://example.com/page";

    /**
     * Filled in call order by the listener lambdas and compared whole, so both a missing callback
     * and an extra one fail the test.
     */
    private final List<String> events = new ArrayList<>();
    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void resetStatics() {
        WebViewEventBus.onLoad = null;
        WebViewEventBus.onError = null;
        WebViewEventBus.onClose = null;
        // A fresh, empty WebViewListeners replaces whatever the overlay test installed.
        WebViewInstaller.setListeners(new WebViewListeners());
        UnityPlayer.currentActivity = null;
    }

    /**
     * The proxy returns true for every boolean query and the parsed url for everything else, so
     * only getUrl and the boolean queries give meaningful answers.
     */
    static WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? (Object) true : Uri.parse(url));
    }

    /**
     * The error code is fixed at ERROR_HOST_LOOKUP; only the description matters, since it is the
     * text that the error listeners receive.
     */
    static WebResourceError error(String description) {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return description;
            }
        };
    }

    /**
     * The overlay is inflated into the host's own content, so its WebView is found on host and not
     * on a separate activity.
     */
    private WebView overlayWebView() {
        return host.findViewById(R.id.webView);
    }

    @Test
    public void activityOpensThePageAndClosesWithItsButton() {
        WebViewActivityInstaller.setActivity(host);
        WebViewActivityInstaller.setOnCloseListener(() -> events.add("closed"));
        WebViewActivityInstaller.startWebViewActivity(URL);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<WebViewActivity> controller =
                Robolectric.buildActivity(WebViewActivity.class, started).setup();
        WebViewActivity page = controller.get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // A cookie is set before closing, so that the null read afterwards shows that closing
        // clears the cookies.
        CookieManager.getInstance().setCookie(URL, "session=1");
        InputMethodManager keyboard = (InputMethodManager) page.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first, so the later check proves that the close button hides it.
        keyboard.showSoftInput(webView, 0);
        page.findViewById(R.id.btClose).performClick();
        assertTrue(page.isFinishing());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertNull(CookieManager.getInstance().getCookie(URL));

        // The close listener fires only when the page is paused and stopped, not at the click; at
        // this point events holds "closed" exactly once.
        controller.pause().stop();
        assertEquals(Arrays.asList("closed"), events);
        // Nothing is shown any more: closing again does nothing.
        WebViewActivityInstaller.closeWebViewActivity();
        assertEquals(Arrays.asList("closed"), events);
    }

    @Test
    public void closeWebViewActivityFinishesTheShownPage() {
        // The page is built directly from an intent carrying only UrlParameterName, without
        // startWebViewActivity, and closeWebViewActivity still finishes it.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(host, WebViewActivity.class).putExtra(WebViewActivity.UrlParameterName, URL)).setup();
        WebViewActivityInstaller.closeWebViewActivity();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void clientReportsNavigationsAndErrors() {
        WebViewActivityInstaller.setOnLoadListener(url -> events.add("load " + url));
        WebViewActivityInstaller.setOnErrorListener(error -> events.add("error " + error));
        WebView view = new WebView(host);
        // At Robolectric's default SDK level the factory gives the request-based client; false
        // from shouldOverrideUrlLoading leaves the WebView to load the page itself.
        WebViewClient client = WebViewClientReporterFactory.createWebViewClient();

        assertFalse(client.shouldOverrideUrlLoading(view, request(URL)));
        client.onReceivedError(view, request(URL), error("host lookup"));
        // The legacy client takes the url as a string and reports it the same way, as the third
        // event shows.
        assertFalse(new WebViewClientReporterLegacy().shouldOverrideUrlLoading(view, "https://example.com/old"));
        assertEquals(Arrays.asList("load " + URL, "error host lookup", "load https://example.com/old"), events);
    }

    @Test
    public void clientReportsOnDevicesBeforeNougatAndMarshmallow() {
        WebViewActivityInstaller.setOnLoadListener(url -> events.add("load " + url));
        WebViewActivityInstaller.setOnErrorListener(error -> events.add("error " + error));
        WebView view = new WebView(host);
        // Lowering SDK_INT to 22 before the factory call makes it return the client whose string
        // and error-code overloads are the ones exercised below.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        WebViewClient client = WebViewClientReporterFactory.createWebViewClient();

        assertFalse(client.shouldOverrideUrlLoading(view, URL));
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", URL);
        assertEquals(Arrays.asList("load " + URL, "error host lookup"), events);
    }

    /**
     * Passes as long as nothing throws: with no listeners set, navigations, errors and the close
     * event are ignored.
     */
    @Test
    public void clientWithoutListenersReportsNothing() {
        WebView view = new WebView(host);
        WebViewClient client = WebViewClientReporterFactory.createWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(view, request(URL)));
        client.onReceivedError(view, request(URL), error("host lookup"));
        WebViewEventBus.invokeOnClose();
    }

    @Test
    public void overlayIsAddedOnceAndHiddenOnClose() {
        ViewGroup content = host.findViewById(android.R.id.content);
        WebViewInstaller.setupAcitivty(host);
        // Showing twice must not add a second overlay; the child count of 1 and the second url
        // being the last one loaded show that the existing WebView is reused.
        WebViewInstaller.show(URL);
        WebViewInstaller.show("https://example.com/second");

        assertEquals(1, content.getChildCount());
        View root = host.findViewById(R.id.webViewRoot);
        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals("https://example.com/second", shadowOf(overlayWebView()).getLastLoadedUrl());
        assertTrue(overlayWebView().getSettings().getJavaScriptEnabled());

        CookieManager.getInstance().setCookie(URL, "session=1");
        // Closing loads about:blank, hides the root with GONE and clears cookies, as the next
        // three assertions check.
        WebViewInstaller.close();
        assertEquals("about:blank", shadowOf(overlayWebView()).getLastLoadedUrl());
        assertEquals(View.GONE, root.getVisibility());
        assertNull(CookieManager.getInstance().getCookie(URL));

        // It shows again without another setup, and the close button closes it too.
        WebViewInstaller.show(URL);
        assertEquals(1, content.getChildCount());
        host.findViewById(R.id.btClose).performClick();
        assertEquals(View.GONE, root.getVisibility());
    }

    @Test
    public void overlayListenersGetNavigationsAndErrors() {
        WebViewListeners listeners = WebViewListeners.create();
        listeners.setOnLoadListenerInstance(url -> events.add("load " + url));
        listeners.setOnLoadFailListenerInstance(error -> events.add("fail " + error));
        WebViewInstaller.setListeners(listeners);
        // An object and method pair sends the event on to Unity; the plug-in logs it under the tag
        // onLoad or onLoadFail as "UnityPlayer.UnitySendMessage:" followed by
        // object;method;argument, for example WebUi;OnLoadFail;timeout.
        WebViewInstaller.setLoadListener("WebUi", "OnLoad");
        WebViewInstaller.setLoadFailListener("WebUi", "OnLoadFail");
        WebViewInstaller.setupAcitivty(host);
        WebViewInstaller.show(URL);

        WebView webView = overlayWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.shouldOverrideUrlLoading(webView, request(URL));
        client.onReceivedError(webView, request(URL), error("timeout"));

        assertEquals(Arrays.asList("load " + URL, "fail timeout"), events);
        assertEquals("UnityPlayer.UnitySendMessage:WebUi;OnLoad;" + URL,
                ShadowLog.getLogsForTag("onLoad").get(0).msg);
        assertEquals("UnityPlayer.UnitySendMessage:WebUi;OnLoadFail;timeout",
                ShadowLog.getLogsForTag("onLoadFail").get(0).msg);
    }

    /**
     * Both listener pairs are written into one intent and read back into a separate instance, as
     * WebViewActivity would receive them.
     */
    @Test
    public void listenersTravelInOneIntent() {
        WebViewListeners sent = WebViewListeners.create();
        sent.setOnLoadListener("Page", "Loaded");
        sent.setOnLoadFailListener("Page", "Failed");
        Intent intent = new Intent();
        sent.putIntoIntent(intent);

        WebViewListeners received = new WebViewListeners();
        received.loadFromIntent(intent);
        assertEquals("Page", received.onLoad.objectName);
        assertEquals("Loaded", received.onLoad.methodName);
        assertEquals("Page", received.onLoadFail.objectName);
        assertEquals("Failed", received.onLoadFail.methodName);
    }

    @Test
    public void unityPlayerIsFoundAndItsActivityUsed() {
        UnityPlayer player = new UnityPlayer(host);
        // The player is nested as the second child of a LinearLayout inside a FrameLayout, so
        // finding it proves that the search goes below the top level of the content.
        LinearLayout column = new LinearLayout(host);
        column.addView(new View(host));
        FrameLayout frame = new FrameLayout(host);
        frame.addView(player);
        column.addView(frame);
        host.setContentView(column);
        assertSame(player, UnityUtils.findUnityPlayerView(host));

        // With currentActivity set, both setUnityActivity and setupUnity act on host: the page is
        // started from host, and the overlay appears in host's content.
        UnityPlayer.currentActivity = host;
        assertSame(host, UnityUtils.getUnityPlayerActivity());
        WebViewActivityInstaller.setUnityActivity();
        WebViewActivityInstaller.startWebViewActivity(URL);
        assertEquals(URL, shadowOf(host).getNextStartedActivity().getStringExtra(WebViewActivity.UrlParameterName));
        WebViewInstaller.setupUnity();
        WebViewInstaller.show(URL);
        assertEquals(URL, shadowOf(overlayWebView()).getLastLoadedUrl());
    }
}
