// Stand-in for the AppBrain SDK (an ad service, not rebuilt here): only the members the app calls.
package com.appbrain;

/**
 * Events of an interstitial.
 */
public interface InterstitialListener {
    void onAdLoaded();

    void onAdFailedToLoad();

    void onDismissed();
}
