/*
 * Part of the AdMob stand-in (not in the real SDK): how every load of the stand-in ends.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class NoFillAds {
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Runs the callback with a no-fill error on the main thread, after the calling load returns.
     */
    public static void report(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onNoFill(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.")));
    }

    public interface Callback {
        void onNoFill(LoadAdError error);
    }
}
