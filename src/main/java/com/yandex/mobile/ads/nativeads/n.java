/*
 * Drives native ad loading for so0 responses. A load starts in a(config, parameters, breakTime,
 * requestState, count), which stores the configuration and state, fills the inherited f with
 * request values, builds an AdRequest and hands it to c(). The base class then gets its network
 * requests from a(url, rawQuery), which G builds from that stored state. Each response passes
 * through a(AdResponse) to A and, unless i() holds, to a handler made by z; a(response,
 * trackingListener, defaultPackage) passes the response on to y with x as the callback. t()
 * cancels a load and tears these helpers down.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.yandex.mobile.ads.base.AdResponse;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.impl.a2;
import com.yandex.mobile.ads.impl.go0;
import com.yandex.mobile.ads.impl.hf0;
import com.yandex.mobile.ads.impl.i71;
import com.yandex.mobile.ads.impl.jo0;
import com.yandex.mobile.ads.impl.l3;
import com.yandex.mobile.ads.impl.oa;
import com.yandex.mobile.ads.impl.q2;
import com.yandex.mobile.ads.impl.r01;
import com.yandex.mobile.ads.impl.r2;
import com.yandex.mobile.ads.impl.so0;
import com.yandex.mobile.ads.impl.uo0;
import com.yandex.mobile.ads.impl.wn0;
import com.yandex.mobile.ads.impl.xn0;
import com.yandex.mobile.ads.impl.xo0;
import com.yandex.mobile.ads.impl.y61;

import java.util.List;

/**
 * Native ad loader for so0 responses; results and errors reach callers through
 * listenerManager.
 */
public class n extends com.yandex.mobile.ads.base.o<so0> {
    private final s listenerManager;
    private final xo0 A;

    /**
     * Callback handed to y with each response; its success methods end in listenerManager and its
     * error method in the error path.
     */
    private final wn0 x;
    /**
     * Gets responses in a(response, trackingListener, defaultPackage) and is told y.a() when t()
     * cancels.
     */
    private final xn0 y;
    private final uo0 z;
    private r01<so0> requestState;
    private NativeAdRequestConfiguration requestConfiguration;
    private final r2 loadingReporter;
    /**
     * Builds the oa request objects for the base class and holds a reference back to this loader.
     */
    private jo0 G;
    /**
     * Taken from y61.a(); the load path calls D.b(hf0.LOAD, this) and t() calls D.a with the same
     * key and loader.
     */
    private final y61 D;

    /**
     * The two injected fields are set first, then blocked ad units go into f, then the helpers are
     * built; y is created with the base class's d() value.
     */
    public n(Context context,
             s listenerManager,
             r2 loadingReporter) {
        super(context, com.yandex.mobile.ads.base.n.NATIVE, loadingReporter);
        this.listenerManager = listenerManager;
        this.loadingReporter = loadingReporter;

        a(context);

        x = new a_2();
        y = new xn0(context, d(), loadingReporter);
        z = new uo0();

        A = new xo0();
        // A is registered with listenerManager here and also receives every response in
        // a(AdResponse).
        this.listenerManager.a(A);

        G = new jo0(context, this);
        D = y61.a();
    }

    @Override
    protected a2 s() {
        return k_3.b();
    }

    /**
     * Cancels in a fixed order: it clears base state and the l and c members, resets
     * listenerManager, calls D.a with the hf0.LOAD key the load passed to D.b, marks the state
     * h.CANCELLED and only then calls y.a().
     */
    void t() {
        b();
        l.a();
        c.a();
        listenerManager.a();
        D.a(hf0.LOAD, this);
        a(com.yandex.mobile.ads.base.h.CANCELLED);
        y.a();
    }

    /**
     * Synchronized, so it cannot run c() at the same time as the configuration load path.
     */
    @Override
    public synchronized void b(AdRequest adRequest) {
        c(adRequest);
    }

    /**
     * The base handling runs first and A gets every response; only when i() is false does z build
     * a handler from the response, bound to this, which receives b and the response.
     */
    @Override
    public void a(AdResponse<so0> adResponse) {
        super.a(adResponse);

        A.a(adResponse);
        if (!i()) {
            z.a(adResponse)
                    .a(this)
                    .a(b, adResponse);
        }
    }

    /**
     * The base class's error hook, forwarded straight to listenerManager.b.
     */
    @Override
    protected void b(a2 error) {
        listenerManager.b(error);
    }

    /**
     * defaultPackage is set through c(String) before the i() check, so it is stored even when
     * nothing is handed on; otherwise y gets b, the response, its so0 from response.A(), the
     * tracking listener and x for the outcome.
     */
    public void a(
            AdResponse<so0> response,
            go0 trackingListener,
            String defaultPackage
    ) {
        c(defaultPackage);

        if (!i()) {
            final so0 responseReader = response.A();
            y.a(b,
                    response,
                    responseReader,
                    trackingListener,
                    x);
        }
    }

    @Override
    protected oa<so0> a(String url, String rawQuery) {
        // requestState and requestConfiguration come from the last a(config, ...) call and stay
        // null until one has been made.
        return G.a(requestState, f, requestConfiguration, url, rawQuery);
    }

    /**
     * Public load entry; the request pipeline later reads the stored configuration and state
     * through a(url, rawQuery).
     */
    public void a(NativeAdRequestConfiguration requestConfiguration, com.yandex.mobile.ads.base.t parameters,
                  com.yandex.mobile.ads.base.u breakTime, r01<so0> requestState, int count) {
        this.requestConfiguration = requestConfiguration;
        this.requestState = requestState;

        // If requestState.a() is false nothing loads and the load fails with l3.j; both fields are
        // still replaced.
        if (requestState.a()) {
            // Reports the start of AD_LOADING and registers this with D under hf0.LOAD before any
            // request values are set; t() makes the matching D.a call.
            loadingReporter.b(q2.AD_LOADING);
            D.b(hf0.LOAD, this);
            // Values with no AdRequest setter here (count, the configuration's a() and i(),
            // parameters, breakTime) go into f directly.
            f.a(count);
            f.a(requestConfiguration.a());
            f.a(parameters);
            f.a(requestConfiguration.i());
            f.a(breakTime);
            // Only the configuration's targeting fields b() through h() go into the AdRequest.
            AdRequest adRequest = new AdRequest.Builder()
                    .setAge(requestConfiguration.b())
                    .setBiddingData(requestConfiguration.c())
                    .setContextQuery(requestConfiguration.d())
                    .setContextTags(requestConfiguration.e())
                    .setGender(requestConfiguration.f())
                    .setLocation(requestConfiguration.g())
                    .setParameters(requestConfiguration.h())
                    .build();
            // Same lock as the synchronized b(AdRequest).
            synchronized (this) {
                c(adRequest);
            }
        } else {
            a(l3.j);
        }
    }

    /**
     * Called from the constructor before x, y, z, A, G and D are set, so it uses only context and
     * the inherited f.
     */
    private void a(Context context) {
        final i71 configurationManager = i71.a(context);
        final String[] blockedAdUnits = configurationManager.a();
        f.a(blockedAdUnits);
    }

    /**
     * Each listener setter just forwards to listenerManager, which also holds A; the slider one is
     * package-private.
     */
    public void a(NativeAdLoadListener nativeAdLoadListener) {
        listenerManager.a(nativeAdLoadListener);
    }

    public void a(NativeBulkAdLoadListener nativeBulkAdLoadListener) {
        listenerManager.a(nativeBulkAdLoadListener);
    }

    void a(SliderAdLoadListener sliderAdLoadListener) {
        listenerManager.a(sliderAdLoadListener);
    }

    /**
     * Returns true for every request without reading it.
     */
    @Override
    protected boolean a(AdRequest adRequest) {
        return true;
    }

    // Forwards loading results to the registered listeners
    class a_2 implements wn0 {
        /**
         * Each success path calls o() before notifying listenerManager; the error path reports
         * q2.AD_LOADING to loadingReporter instead.
         */
        @Override
        public void a(NativeAd nativeAd) {
            n.this.o();
            listenerManager.a(nativeAd);
        }

        @Override
        public void a(SliderAd sliderAd) {
            n.this.o();
            listenerManager.a(sliderAd);
        }

        @Override
        public void a(List<NativeAd> nativeAds) {
            n.this.o();
            listenerManager.a(nativeAds);
        }

        @Override
        public void a(a2 adRequestError) {
            loadingReporter.a(q2.AD_LOADING);
            n.this.a(adRequestError);
        }
    }
}
