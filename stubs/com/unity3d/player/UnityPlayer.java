/*
 * Stand-in for Unity's player view (the engine is not rebuilt here): a plain FrameLayout that the
 * host activity holds in its content, and the activity that Unity records as its current one.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
    }

    public FrameLayout getView() {
        return this;
    }
}
