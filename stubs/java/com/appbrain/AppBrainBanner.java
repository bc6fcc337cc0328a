/*
 * Stand-in for the AppBrain SDK (com.appbrain), which no registry here serves: only the members this
 * app calls. It loads no ad: a preload reports no fill on the main thread, and show shows nothing.
 */
package com.appbrain;

import android.content.Context;
import android.view.View;

/**
 * A plain empty view.
 */
public class AppBrainBanner extends View {
    public AppBrainBanner(Context context) {
        super(context);
    }

    /**
     * Nothing to show, so it takes no room.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
