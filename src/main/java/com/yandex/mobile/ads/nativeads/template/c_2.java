/*
 * Binds a NativeBannerView into an a0. It casts the given object, passes the view's getters c()
 * through p() in turn to the a0.b_2 builder setters, and builds the result with a().
 */
package com.yandex.mobile.ads.nativeads.template;

import com.yandex.mobile.ads.impl.ap0;
import com.yandex.mobile.ads.nativeads.a0;

/*
    Native banner view binder
 */
public class c_2 implements ap0 {

    @Override
    public a0 a(final Object nativeAdView) {
        // Any other object type makes this cast throw ClassCastException.
        final NativeBannerView adView = (NativeBannerView) nativeAdView;
        return new a0.b_2(adView)
                .a(adView.c())
                .b(adView.d())
                .c(adView.e())
                .d(adView.f())
                .a(adView.g())
                .b(adView.h())
                .c(adView.i())
                .d(adView.j())
                .a(adView.k())
                .a(adView.l())
                .f(adView.m())
                .g(adView.n())
                .h(adView.o())
                .i(adView.p())
                .a();
    }
}
