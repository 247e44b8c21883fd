package com.yandex.mobile.ads.nativeads.template;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// At mdpi one dp is one pixel, so the fixed-height calculator caps heights at 140 px.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class a_2Test {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void calculatorsFitImagesToTheAvailableWidth() {
        // Half the width: 1000x400 becomes 500x200, then the 140 px cap brings it to 350x140.
        assertEquals(new a_2.d(350, 140), new a_2.c_2(0.5f).a(context, 1000, 1000, 400));
        assertEquals(new a_2.d(100, 40), new a_2.c_2(0.5f).a(context, 1000, 100, 40));
        // 300 dp wide, capped at the available width.
        assertEquals(new a_2.d(300, 200), new a_2.a_3(300f).a(context, 1000, 600, 400));
        assertEquals(new a_2.d(150, 100), new a_2.a_3(300f).a(context, 150, 600, 400));
        // Half the available width, whatever the image's own width.
        assertEquals(new a_2.d(500, 200), new a_2.b_2(0.5f).a(context, 1000, 250, 100));
    }

    @Test
    public void scalesAreClamped() {
        assertEquals(1f, new a_2.c_2(5f).a, 0f);
        assertEquals(0.01f, new a_2.c_2(0f).a, 0f);
        assertEquals(1f, new a_2.b_2(5f).a, 0f);
        assertEquals(0.01f, new a_2.b_2(-1f).a, 0f);
        assertEquals(10f, new a_2.a_3(2f).a, 0f);
        assertEquals(5000f, new a_2.a_3(5000f).a, 0f);
    }
}
