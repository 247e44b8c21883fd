/*
 * Variant of f whose check passes when validatedAds is null; otherwise it returns whatever b.a
 * reports for the list.
 */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.impl.ep0;
import com.yandex.mobile.ads.impl.u8;

import java.util.List;

public class n0 extends f {
    n0(List<u8> validatedAds, ep0 referenceValidator) {
        super(validatedAds, referenceValidator);
    }

    @Override
    protected boolean a(g0.b_2 b, List<u8> validatedAds) {
        return validatedAds == null || b.a(validatedAds);
    }
}
