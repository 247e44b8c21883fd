/*
 * Plays the Unity game's part under Robolectric: an activity holding a UnityPlayer calls the
 * plug-ins' public static methods as the game would, and every callback is printed.
 * Run with: mvn -B -Pexample test
 */
package ru.welrotro.heroes.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;

import ru.pelmebex.webuilib.R;
import ru.pelmebex.webuilib.WebViewActivity;
import ru.pelmebex.webuilib.WebViewActivityInstaller;
import ru.pelmebex.webuilib.WebViewInstaller;
import ru.pelmebex.webuilib.WebViewListeners;
import ru.welrotro.moon.billing.yookassa.sdk.IYookassaPurchaseTokenListener;
import ru.welrotro.moon.billing.yookassa.sdk.PurchaseArgs;
import ru.welrotro.moon.billing.yookassa.sdk.YookassaPurchaseTokenActivity;
import ru.welrotro.moon.billing.yookassa.sdk.YookassaPurchaseTokenActivityPhone;
import ru.welrotro.moon.billing.yookassa.sdk.YookassaSDK;
import ru.yoomoney.sdk.kassa.payments.CheckoutScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    private Activity game;

    /**
     * Prints rather than asserts, so its output shows which callbacks fired and in what order,
     * with the Unity game's calls made in the sequence a game would make them.
     */
    @Test
    public void play() {
        // setup() runs create, start and resume, so the activity is live before anything is
        // started from it, and its shadow records every activity started from it for the helpers
        // below to read back.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The UnityPlayer view has to sit in the game's content, because the Unity-side setup
        // looks for the player in the view tree (WebUiLibTest finds it even inside nested
        // layouts).
        game.setContentView(new UnityPlayer(game));
        // setUnityActivity and setupUnity take their activity from this static field, so it must
        // be set before playWebPageActivity and playWebPageOverlay run.
        UnityPlayer.currentActivity = game;
        playWebPageActivity();
        playWebPageOverlay();
        playPayments();
    }

    // A navigation as the WebView reports it to its client.
    private static void navigate(WebView webView, String url) {
        // The proxy answers every boolean query with true and every other method with the parsed
        // Uri, so only getUrl and the boolean queries give usable answers.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(
                WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? (Object) true : Uri.parse(url));
        // Robolectric's WebView only records loads and never navigates, so the example calls the
        // client the plug-in installed, as a real WebView would; this is what makes the onLoad
        // listeners print.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request);
    }

    /**
     * The onClose line is printed only once the page's lifecycle is driven down by pause, stop and
     * destroy, not at the closeWebViewActivity call itself; WebUiLibTest sees the close event
     * after pause and stop.
     */
    private void playWebPageActivity() {
        WebViewActivityInstaller.setUnityActivity();
        WebViewActivityInstaller.setOnLoadListener(url -> System.out.println("activity onLoad: " + url));
        WebViewActivityInstaller.setOnErrorListener(error -> System.out.println("activity onError: " + error));
        WebViewActivityInstaller.setOnCloseListener(() -> System.out.println("activity onClose"));
        // Started from UnityPlayer.currentActivity, so the intent is recorded on game's shadow,
        // and getNextStartedActivity below takes it from there.
        WebViewActivityInstaller.startWebViewActivity("https://example.com/news");

        // Replays the recorded intent as Android would, and setup() creates the page so that its
        // WebView loads the url carried in the intent.
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(game).getNextStartedActivity()).setup();
        WebView webView = page.get().findViewById(R.id.webView);
        System.out.println("activity WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
        navigate(webView, "https://example.com/news/1");
        WebViewActivityInstaller.closeWebViewActivity();
        page.pause().stop().destroy();
    }

    private void playWebPageOverlay() {
        // Unlike the activity page, the overlay is added into game's own content, which is why its
        // WebView is found on game below.
        WebViewInstaller.setupUnity();
        WebViewListeners listeners = WebViewListeners.create();
        listeners.setOnLoadListenerInstance(url -> System.out.println("overlay onLoad: " + url));
        WebViewInstaller.setListeners(listeners);
        // Besides the Java listener, the load is sent to the Unity object WebUi, method
        // OnPageLoaded; WebUiLibTest sees this logged under the tag onLoad as
        // "UnityPlayer.UnitySendMessage:WebUi;OnPageLoaded;" followed by the url.
        WebViewInstaller.setLoadListener("WebUi", "OnPageLoaded");
        WebViewInstaller.show("https://example.com/shop");

        WebView webView = game.findViewById(R.id.webView);
        System.out.println("overlay WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
        navigate(webView, "https://example.com/shop/item");
        // close loads about:blank and hides the overlay, so the second print shows about:blank
        // rather than the shop page.
        WebViewInstaller.close();
        System.out.println("overlay WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
    }

    private void playPayments() {
        // YookassaSDK holds a single listener that it relays every purchase and confirmation
        // outcome to; it is set before any flow starts, because outcomes that arrive with no
        // listener are dropped.
        YookassaSDK.SetListener(new IYookassaPurchaseTokenListener() {
            @Override
            public void PurchaseTokenSuccess(String purchaseToken) {
                System.out.println("PurchaseTokenSuccess: " + purchaseToken);
            }

            @Override
            public void PurchaseTokenError(String error) {
                System.out.println("PurchaseTokenError: " + error);
            }

            @Override
            public void ConfirmSuccess() {
                System.out.println("ConfirmSuccess");
            }

            @Override
            public void ConfirmCancel() {
                System.out.println("ConfirmCancel");
            }

            @Override
            public void ConfirmFail(String value) {
                System.out.println("ConfirmFail: " + value);
            }
        });

        PurchaseArgs args = PurchaseArgs.create();
        args.setActivity(game);
        args.setMobileKey("test_mobile_key");
        args.setApiKey("test_api_key");
        args.setShopId("123456");
        args.setReturnUrl("https://example.com/return");
        // Sent on as BigDecimal.valueOf(149f), an amount of 149 RUB.
        args.setPrice(149f);
        args.setCurrency("RUB");
        args.setTitle("Gems");
        args.setDescription("500 gems");
        args.setPhone("+79990000000");
        // The value 2 asks the user whether to save the card, and it keeps the customer id; 0 or
        // below would turn saving off and drop the id.
        args.setSavePaymentMethod(2);
        args.setCustomerId("player-1");
        // Each of the three calls starts a purchase activity for result on game, and
        // runStartedFlow consumes it before the next call, so each run reads the intent of the
        // call just made.
        YookassaSDK.Purchase(args);
        runStartedFlow();
        YookassaSDK.Confirm3DSecure(game, "https://example.com/3ds");
        runStartedFlow();
        YookassaSDK.ConfirmSberPay(game, "https://example.com/sberpay");
        runStartedFlow();
    }

    // Starts the purchase activity that the game asked for, then the SDK screen that it launched,
    // whose answer goes back to the purchase activity as its result.
    private void runStartedFlow() {
        // Takes the oldest start-for-result recorded on game, which is the purchase activity the
        // last YookassaSDK call asked for.
        Intent purchaseIntent = shadowOf(game).getNextStartedActivityForResult().intent;
        System.out.println("started: " + purchaseIntent.getComponent().getShortClassName());
        // The game's screen is phone-sized, so YookassaSDK chose the phone activity.
        YookassaPurchaseTokenActivity purchase = Robolectric.buildActivity(
                YookassaPurchaseTokenActivityPhone.class, purchaseIntent).setup().get();
        // Creating the purchase activity makes it launch the checkout screen for result, with
        // extras that depend on the mode: payment parameters for a purchase, or a confirmation url
        // and method type for a confirmation.
        ShadowActivity.IntentForResult screenIntent = shadowOf(purchase).getNextStartedActivityForResult();
        // The screen sets its result code and data during setup; they are read back from its
        // shadow.
        Activity screen = Robolectric.buildActivity(CheckoutScreenActivity.class, screenIntent.intent).setup().get();
        // Delivers that answer to the purchase activity's result handling with the original
        // request; the purchase activity then calls the listener and finishes.
        shadowOf(purchase).receiveResult(screenIntent.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }
}
