/*
 * Loads and shows Google Mobile Ads units through one process-wide instance: an app-open ad, an
 * interstitial, and two banner views. Each ad unit id comes from the Ad object that SPManager
 * stores as JSON. When that object or the field is null, the id falls back to a string resource.
 * Loading and showing are separate calls: a fetch or request stores the loaded ad in a field, and
 * a later show call uses it, telling the caller through a listener when there is nothing to show.
 * Interstitial load status is also written to shared preferences. Banner load results go to a
 * static flag in Constants and to public fields here.
 */
package com.vallelio.english1.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.vallelio.english1.R;
import com.vallelio.english1.model.entity.Ad;

public class AdMobManager {
    private static final String TAG = AdMobManager.class.getSimpleName();
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static AdMobManager mInstance;
    private Context context;
    private InterstitialAd mInterstitialAd;
    private SPManager shared;
    /**
     * Read once in the constructor and only used by loadInterstitialAd. The other loaders call
     * SPManager.getAdObj afresh on each call, so an Ad saved later reaches them but not the
     * interstitial.
     */
    private Ad response;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * True between the showed and dismissed callbacks. While it is set, showAppOpenAd refuses to
     * show and reports failure instead.
     */
    private static boolean isShowingAppOpen = false;
    private IInterstitialListener mInterstitialListener;
    private IAppOpenListener appOpenListener;
    private IBannerListener bannerListeber;

    private AdMobManager(Context context) {
        this.context = context.getApplicationContext();
        // Creating SPManager here fills its static preferences fields, which the static getAdObj
        // call on the next line needs.
        shared = SPManager.getInstance(context);
        response = SPManager.getAdObj();
    }

    /**
     * Only the application context of the first caller is kept for the life of the process; show
     * calls take the Activity to show on.
     */
    public static AdMobManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AdMobManager(context);
        }
        return mInstance;
    }

    /**
     * Starts one app-open load unless an ad is already held. The result arrives later in
     * loadCallback, which stores it for showAppOpenAd. A failure only logs, leaving appOpenAd null
     * so a later call tries again.
     */
    public void fetchAppOpenAd(Activity activity) {
        Ad response = SPManager.getAdObj();
        String open = activity.getString(R.string.aoa);
        // A missing Ad object or open_app_id falls back to the resource id.
        if (response != null && response.getOpen_app_id() != null)
            open = response.getOpen_app_id();
        // A held ad is kept as is. While a load is still in flight appOpenAd is null, so a second
        // call in that window starts another request.
        if (isAppOpenAdAvailable()) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                AdMobManager.this.appOpenAd = appOpenAd;
                Log.d("LOG_TAG", "init app open");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d("LOG_TAG", "error::" + loadAdError);
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        // Every request asks for portrait orientation.
        AppOpenAd.load(activity, open, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        Log.d("LOG_TAG", "req app open");
    }

    public boolean isAppOpenAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * Shows the held ad on the given Activity. It calls onAppOpenFailedToShow at once if one is
     * already showing or none is loaded. This method never fetches, so callers must call
     * fetchAppOpenAd again to get the next ad.
     */
    public void showAppOpenAd(Activity activity, IAppOpenListener listener) {
        appOpenListener = listener;
        if (!isShowingAppOpen && isAppOpenAdAvailable()) {
            Log.d("LOG_TAG", "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing the ad makes isAppOpenAdAvailable false, so the next fetchAppOpenAd
                    // really loads.
                    appOpenAd = null;
                    isShowingAppOpen = false;
                    listener.onAppOpenDismissed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // The failed ad is dropped so the next fetchAppOpenAd loads a new one.
                    appOpenAd = null;
                    listener.onAppOpenFailedToShow();
                    Log.d("LOG_TAG", "failed app open. --> " + adError);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    isShowingAppOpen = true;
                }
            };
            // The callback is attached before show so the dismiss and failure events reach this
            // call's listener.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(activity);
        } else {
            Log.d("LOG_TAG", "Can not show ad.");
            Log.d("LOG_TAG", "isShowingAppOpen:" + isShowingAppOpen);
            Log.d("LOG_TAG", "isAvailable:" + isAppOpenAdAvailable());
            listener.onAppOpenFailedToShow();
        }
    }

    /**
     * Requests an interstitial with the application context and records its status in preferences:
     * loading here, then loaded or failed in the callbacks, readable through
     * SPManager.getLoadingInter. A loaded ad reloads after each dismissal or show failure, so one
     * ad is usually ready. A load failure is not retried here.
     */
    public void loadInterstitialAd() {
        String inter = (response != null && response.getInter_id() != null) ? response.getInter_id() : context.getString(R.string.ain);
        shared.setLoadingInter(Constants.LOADING_INTER_STS);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, inter, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                mInterstitialAd = interstitialAd;
                shared.setLoadingInter(Constants.LOADED_INTER_STS);
                Log.i(TAG, "onAdLoaded");

                // The callback stays on the ad object, so it still fires after showInterstitialAd
                // has cleared the field.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        mInterstitialAd = null;
                        // mInterstitialListener is the listener from the latest showInterstitialAd
                        // call.
                        mInterstitialListener.onAdClosed();
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        mInterstitialAd = null;
                        // Told as not loaded, so callers go on without it, and reloaded as after a
                        // dismissal.
                        mInterstitialListener.onAdNotLoaded();
                        loadInterstitialAd();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.i(TAG, "failed error -> " + loadAdError.getMessage());
                mInterstitialAd = null;
                shared.setLoadingInter(Constants.FAILED_INTER_STS);
            }
        });
    }

    /**
     * Stores the listener for the callbacks, then shows the held ad or calls onAdNotLoaded at
     * once. Clearing the field right after show makes a second call before dismissal report not
     * loaded rather than show the same ad again.
     */
    public void showInterstitialAd(Activity activity, IInterstitialListener listener) {
        mInterstitialListener = listener;
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
            mInterstitialAd = null;
        } else {
            Log.d(TAG, "The interstitial ad wasn't ready yet.");
            mInterstitialListener.onAdNotLoaded();
            mInterstitialAd = null;
        }
    }

    /**
     * Built by requestBanner and placed by showAdmobBannerAd. Each request replaces it with a new
     * view.
     */
    AdView bannerView;

    /**
     * Creates and loads a new adaptive banner as wide as the Activity's display. Its listener only
     * updates Constants.BANNER_FAILED until showAdmobBannerAd replaces that listener.
     */
    public void requestBanner(Activity activity) {
        String id = activity.getString(R.string.abnt);
        Ad response = SPManager.getAdObj();
        bannerView = new AdView(activity);
        if (response != null && response.getBanner_id() != null)
            id = response.getBanner_id();
        bannerView.setAdUnitId(id);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad size and unit id must both be set before loadAd is called.
        AdSize adSize = getAdSize(activity);
        bannerView.setAdSize(adSize);
        bannerView.loadAd(adRequest);
        Log.d("BANNER", "request banner");
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Constants.BANNER_FAILED = true;
                Log.d("BANNER==", "   failed");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Constants.BANNER_FAILED = false;
                Log.d("BANNER==", "   loaded");
            }
        });
    }

    /**
     * Moves the last requested banner into the container, removing the container's other children
     * first. Nothing happens if requestBanner was never called. The new listener reports later
     * load failures to bannerListener and no longer touches BANNER_FAILED.
     */
    public void showAdmobBannerAd(ViewGroup view, IBannerListener bannerListener) {
        Log.d("BANNER==", "show banner");
        if (bannerView != null) {
            view.removeAllViews();
            view.addView(bannerView);
            bannerListeber = bannerListener;
            bannerView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    bannerListener.onBannerFailed();
                    Log.d("BANNER::", "failed banner:" + loadAdError);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d("BANNER::", "banner loaded.");
                }
            });
        }
    }

    /**
     * Converts the display width from pixels to dp, truncating, and asks for an anchored adaptive
     * size of that width in the current orientation. For example, 1080 px at density 2.75 gives
     * 392.7, so 392 dp.
     */
    private AdSize getAdSize(Activity activity) {
        // Determine the screen width in dp to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Medium-rectangle view for the rate dialog, with rateLoaded tracking whether its last load
     * succeeded.
     */
    AdView rateView;
    public boolean rateLoaded = false;
    public boolean adRequest = false;

    /**
     * Replaces rateView with a new 300x250 view and starts its load. The listener set here only
     * updates rateLoaded, which showRateBanner reads.
     */
    public void requestRateBanner(Context context) {
        String id = context.getString(R.string.arbnt);
        Ad response = SPManager.getAdObj();
        rateView = new AdView(context);
        // A missing Ad object or rate_id falls back to the resource id.
        if (response != null && response.getRate_id() != null)
            id = response.getRate_id();
        rateView.setAdUnitId(id);
        rateView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        rateView.loadAd(adRequest);
        Log.d("rateBanner", "request rate bn");
        rateView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                rateLoaded = true;
                Log.d("rateBanner", "loaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                rateLoaded = false;
                Log.d("rateBanner", "failed" + loadAdError);
            }
        });
    }

    /**
     * If the ad is not loaded yet, a new request is sent and the view is added only on load, with
     * the spinner hidden then. On failure only the spinner is hidden.
     */
    public void showRateBanner(RelativeLayout frameLayout, Context context, ProgressBar progressBar) {
        if (!rateLoaded) {
            Log.d("rateBanner", "req again");
            // requestRateBanner sets its own listener, and the listener set next replaces it, so
            // rateLoaded is also set below.
            requestRateBanner(context);
            rateView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    rateLoaded = true;
                    progressBar.setVisibility(View.GONE);
                    // Because the view is added only here, the container stays empty when the load
                    // fails.
                    frameLayout.addView(rateView);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            // The loaded view may still sit in an earlier rate dialog.
            if (rateView.getParent() != null)
                ((ViewGroup) rateView.getParent()).removeView(rateView);
            frameLayout.addView(rateView);
        }
    }

    /**
     * Callbacks for showInterstitialAd: onAdClosed after a dismissal, onAdNotLoaded when no ad was
     * held or the show failed.
     */
    public interface IInterstitialListener {
        void onAdClosed();

        void onAdNotLoaded();
    }

    /**
     * onAppOpenFailedToShow covers two cases: showAppOpenAd had nothing to show, or the show
     * itself failed.
     */
    public interface IAppOpenListener {
        void onAppOpenDismissed();

        void onAppOpenFailedToShow();
    }

    /**
     * Used only by showAdmobBannerAd, for load failures after the banner is placed.
     */
    public interface IBannerListener {
        void onBannerFailed();
    }

    /**
     * If bannerView is not a child of the container, the call changes nothing.
     */
    public void removeBannerView(RelativeLayout container) {
        container.removeView(bannerView);
    }
}
