// Stand-in for the Google Mobile Ads SDK (not rebuilt here): only the members the app calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Why a load failed. Here every load fails with no fill, reported later on the main thread.
 */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /**
     * Posts the no-fill answer to the main thread, never calling back inside the load call.
     */
    public static void postNoFill(OnLoadError callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onLoadError(new LoadAdError(3, "No fill.")));
    }

    public interface OnLoadError {
        void onLoadError(LoadAdError error);
    }
}
