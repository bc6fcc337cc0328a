/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves: only the
 * members this app calls. It loads no ad: every load reports no fill on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Height is always 50 here, unlike real adaptive sizes.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
