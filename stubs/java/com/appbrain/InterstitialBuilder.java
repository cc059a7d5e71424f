// Stand-in for the AppBrain SDK (an ad service, not rebuilt here): only the members the app calls.
package com.appbrain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial that is never filled: preload answers onAdFailedToLoad later on the main thread,
 * and show has nothing to show.
 */
public class InterstitialBuilder {

    private InterstitialListener listener;

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setListener(InterstitialListener listener) {
        this.listener = listener;
        return this;
    }

    public void preload(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailedToLoad();
        });
    }

    public boolean show(Context context) {
        return false;
    }
}
