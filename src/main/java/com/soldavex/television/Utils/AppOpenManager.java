/*
 * Loads and shows a single app-open ad for one Activity. The constructor resolves the ad unit id
 * and calls fetchAd; showAdIfAvailable then shows the held ad once and reports the outcome through
 * AppOpenListener. After a dismissal the held ad is cleared and nothing here reloads it, so the
 * caller must call fetchAd again before the next show.
 */
package com.soldavex.television.Utils;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.soldavex.television.R;

import java.util.Date;

public class AppOpenManager {
    private static final String LOG_TAG =AppOpenManager.class.getSimpleName();
    /**
     * Static, so each new AppOpenManager overwrites the id used by every instance. isShowingAd is
     * shared across instances in the same way.
     */
    private static  String AD_UNIT_ID;
    private static boolean isShowingAd = false;

    private AppOpenAd appOpenAd = null;
    private final Activity activity;
 private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * Wall-clock milliseconds at which the current ad finished loading.
     */
    public long loadTime = 0;




    public AppOpenManager(Activity activity) {
        this.activity = activity;
         SharedManager sharedManager = new SharedManager(activity);
        // Falls back to the bundled resource id when the stored key is absent, since
        // get_string_value then returns "".
        AD_UNIT_ID = sharedManager.get_string_value("admobAppOpenIdKeyShared");
        if (AD_UNIT_ID == null || AD_UNIT_ID.isEmpty()) {
            AD_UNIT_ID = activity.getResources().getString(R.string.aoa);
        }
        fetchAd(activity);
    }


    public void fetchAd(Activity activity) {

        // An ad that is already held is kept; a new one is requested only after the previous one
        // has been cleared.
        if (isAdAvailable()) {
            return;
        }

    loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull AppOpenAd ad) {
                    Log.e(LOG_TAG,"onAdLoaded...!");
                    appOpenAd = ad;
                    loadTime = (new Date()).getTime();
                }
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                   Log.e(LOG_TAG,"onAdFailedToLoad...! "+loadAdError.getMessage());
                }
            };

        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(activity,AD_UNIT_ID, request,
                1, loadCallback);
    }

    public boolean isAdAvailable() {
            return appOpenAd != null;
    }



    public void showAdIfAvailable(final AppOpenListener listener) {

        Log.e(LOG_TAG,""+isShowingAd+", "+"isAdAvailable: "+isAdAvailable());

        // Showing is refused while another app-open ad is on screen or when none is loaded. In
        // that case the listener gets false immediately.
        if (!isShowingAd && isAdAvailable()) {
            Log.e(LOG_TAG,"Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // true means the ad was seen and closed. The ad is then dropped, so
                    // isAdAvailable turns false.
                    if(listener !=null)listener.onShowAdState(true);
                     appOpenAd = null;
                    isShowingAd = false;
                    }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                     // The ad stays held and isShowingAd stays false, so a later call can try to
                     // show it again.
                     if(listener !=null)listener.onShowAdState(false);
                    }

                @Override
                public void onAdShowedFullScreenContent() {
                    isShowingAd = true;
                    if(listener !=null)listener.onShowFullScreen();
                     }
                };

            // The callback is attached before show so that every full-screen event reaches it.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(activity);
        } else {

            Log.e(LOG_TAG,"Can not show ad.");
            if(listener !=null)listener.onShowAdState(false);

        }
    }

     public interface AppOpenListener{
          void onShowFullScreen();
          /**
           * isFinish is true only after the user dismisses a shown ad; every other outcome passes
           * false.
           */
          void onShowAdState(boolean isFinish);
     }

    /**
     * Clears the held ad and the shared unit id. The next constructor call sets the id again.
     */
    public void empty_instance() {
        try {
            appOpenAd=null;
            AD_UNIT_ID=null;
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
