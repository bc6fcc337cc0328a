/*
 * Wraps one AppBrain interstitial, preloaded in the private constructor and again from the done
 * callback, and places AppBrain banners into containers. The builder's listener turns load,
 * failure and dismiss events into calls on the listener from the latest show call. A static loaded
 * flag decides whether a show goes ahead.
 */
package com.vallelio.english1.util;

import android.content.Context;
import android.view.ViewGroup;

import com.appbrain.AdId;
import com.appbrain.AppBrainBanner;
import com.appbrain.InterstitialBuilder;
import com.appbrain.InterstitialListener;

public class AppBrainManager {
    private static AppBrainManager mInstance;
    private final InterstitialBuilder interstitialBuilder;
    private static final String TAG = AppBrainManager.class.getSimpleName();
    /**
     * Static flag, so it outlives the instance. A show resets it until the next preload loads.
     */
    private static boolean isLoaded = false;
    private IInterstitialListener mInterstitialListener;

    public static AppBrainManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppBrainManager(context);
        }
        return mInstance;
    }

    private AppBrainManager(Context context) {
        // The builder and its listener are made once; every later show and preload uses this same
        // object.
        interstitialBuilder = InterstitialBuilder.create()
                .setAdId(AdId.LEVEL_COMPLETE)
                .setListener(new InterstitialListener() {
                    @Override
                    public void onPresented() {

                    }

                    @Override
                    public void onClick() {

                    }

                    @Override
                    public void onDismissed(boolean b) {
                        // Stays null until the first show call, so events before then reach no
                        // caller.
                        if (mInterstitialListener != null) {
                            mInterstitialListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        isLoaded = true;
                    }

                    @Override
                    public void onAdFailedToLoad(InterstitialError interstitialError) {
                        if (mInterstitialListener != null) {
                            mInterstitialListener.onAdNotLoaded();
                        }
                        isLoaded = false;
                    }
                })
                .setOnDoneCallback(new Runnable() {
                    @Override
                    public void run() {
                        AppBrainManager.this.interstitialBuilder.preload(context);
                    }
                }).preload(context);
    }

    public void showAppBrainInterstitialAd(IInterstitialListener listener, Context context) {
        mInterstitialListener = listener;
        // Clearing the flag right after show makes further calls report onAdNotLoaded until the
        // next preload succeeds.
        if (isLoaded) {
            interstitialBuilder.show(context);
            isLoaded = false;
        } else {
            if (mInterstitialListener != null) {
                mInterstitialListener.onAdNotLoaded();
            }
        }


    }

    /**
     * Each call replaces the container's children with a fresh banner view.
     */
    public void showAppBrainBanner(Context context, ViewGroup adContainer) {
        adContainer.removeAllViews();
        AppBrainBanner appBrainBanner = new AppBrainBanner(context);
        adContainer.addView(appBrainBanner);
    }

    public interface IInterstitialListener {
        void onAdClosed();

        void onAdNotLoaded();
    }
}
