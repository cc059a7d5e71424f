package com.soldavex.television.Utils;

import android.content.Context;

import com.appbrain.InterstitialBuilder;
import com.appbrain.InterstitialListener;

/**
 * Process-wide holder for one AppBrain interstitial, the fallback when AdMob has none ready: it
 * preloads one in advance and shows it on demand.
 */
public class AppBrainManager {

    private static AppBrainManager mInstance;
    private final Context mContext;
    private final InterstitialBuilder interstitialBuilder;
    private boolean isLoaded;
    private IInterstitialListener mInterstitialListener;

    public interface IInterstitialListener {
        void onAdClosed();
        void onAdNotLoaded();
    }

    public static AppBrainManager getInstance(Context context) {
        if (mInstance == null)
            mInstance = new AppBrainManager(context);
        return mInstance;
    }

    private AppBrainManager(Context context) {
        this.mContext = context;
        interstitialBuilder = InterstitialBuilder.create().setListener(new InterstitialListener() {
            @Override
            public void onAdLoaded() {
                isLoaded = true;
            }

            @Override
            public void onAdFailedToLoad() {
                isLoaded = false;
            }

            @Override
            public void onDismissed() {
                isLoaded = false;
                if (mInterstitialListener != null) mInterstitialListener.onAdClosed();
                interstitialBuilder.preload(mContext);
            }
        });
        interstitialBuilder.preload(context);
    }

    /**
     * With no ad ready the listener hears onAdNotLoaded at once.
     */
    public void showAd(IInterstitialListener listener) {
        this.mInterstitialListener = listener;
        if (!isLoaded || !interstitialBuilder.show(mContext)) {
            if (listener != null) listener.onAdNotLoaded();
        }
    }

    /**
     * Drops only the static reference, so the next getInstance builds a new manager.
     */
    public void empty_instance() {
        mInstance = null;
    }
}
