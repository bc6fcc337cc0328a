/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves: only the
 * members this app calls. It loads no ad: every load reports no fill on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A plain empty view: the banner never loads.
 */
public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Nothing to show, so it takes no room.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Ignored here; the real AdView keeps it.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The listener set when the no-fill arrives is the one told.
     */
    public void loadAd(AdRequest adRequest) {
        NoFillAds.report(error -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(error);
            }
        });
    }
}
