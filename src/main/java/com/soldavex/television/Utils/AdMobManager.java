/*
 * Keeps one process-wide interstitial ad. The first getInstance call builds the manager, picks the
 * ad unit id and starts loading. showInterstitialAd displays the loaded ad and reports back
 * through IInterstitialListener, and both the close path and the show-failure path start the next
 * load. loadInterstitialAd and the show callbacks share isLoading and mInterstitialAd, so only one
 * load from loadInterstitialAd runs at a time and a shown ad is dropped rather than shown again.
 */
package com.soldavex.television.Utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.soldavex.television.R;

public class AdMobManager {

    /**
     * Created lazily by getInstance and cleared by empty_instance. The Context passed on the first
     * call is kept for every later load and show.
     */
    private static AdMobManager mInstance;
    private static final String TAG=AdMobManager.class.getSimpleName();
    private InterstitialAd mInterstitialAd;
    String mInterstitialId;
    AdRequest adRequest;
     Context mContext;
    boolean isLoading;
    private  IInterstitialListener mInterstitialListener;

    /**
     * onAdClosed fires after the ad is dismissed or fails to show. onAdNotLoaded fires instead
     * when no ad is loaded at call time.
     */
    public interface IInterstitialListener{
        void onAdClosed();
        void onAdNotLoaded();
    }

    public static AdMobManager getInstance(Context context) {
        if (mInstance == null)
            mInstance = new AdMobManager(context);
        return mInstance;
    }

    private AdMobManager(Context context){
        SharedManager sharedManager=new SharedManager(context);
        // A stored id wins. An absent key yields "" from get_string_value, which falls through to
        // the bundled resource id.
        mInterstitialId=sharedManager.get_string_value("admobInterstitialIdKeyShared");
        if (mInterstitialId == null || mInterstitialId.isEmpty()){
            mInterstitialId=context.getResources().getString(R.string.ain);
        }
        this.mContext=context;
        adRequest=new AdRequest.Builder().build();
        loadInterstitialAd();
    }

    private void loadInterstitialAd() {
             // Returning here stops a second request while one is pending. mInterstitialAd is
             // cleared first, so showInterstitialAd reports not-loaded until the new ad arrives.
             if (isLoading)return;
            mInterstitialAd=null;
            isLoading=true;
        InterstitialAd.load(mContext,mInterstitialId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                isLoading=false;
                 mInterstitialAd=interstitialAd;
                 Log.e(TAG,"onAdLoaded");

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.e(TAG,loadAdError.getMessage());
               isLoading=false;
               mInterstitialAd=null;
            }
        });
    }

    public void showInterstitialAd(IInterstitialListener listener) {
        this.mInterstitialListener=listener;
        if (mInterstitialAd != null){

            // The cast requires the Context given to the first getInstance call to be an Activity.
            mInterstitialAd.show((Activity) mContext);

            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    if(mInterstitialListener !=null)mInterstitialListener.onAdClosed();
                    loadInterstitialAd();
                    Log.e(TAG,"onAdDismissedFullScreenContent...");
                    }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    // A failure to show is reported as a close too, so callers continue their flow
                    // either way.
                    if(mInterstitialListener !=null)mInterstitialListener.onAdClosed();
                    loadInterstitialAd();
                    Log.e(TAG,"onAdFailedToShowFullScreenContent...");
                    }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    // Cleared as soon as the ad is on screen, so a second showInterstitialAd call
                    // in the meantime gets onAdNotLoaded.
                    mInterstitialAd=null;
                    Log.e(TAG,"onAdShowedFullScreenContent...");

                 }
            });
        }else {
          if(listener !=null) listener.onAdNotLoaded();}

    }

    /**
     * Starts a load only when there is a network connection, no load is pending and no ad is
     * waiting; otherwise it does nothing.
     */
    public void checkInterstitial() {
        if (NetworkUtil.getInstance(mContext).haveNetworkConnection())
            if (!isLoading)
                if (mInterstitialAd == null
                 ) {
            loadInterstitialAd();
        }
    }

    /**
     * Drops the singleton, so the next getInstance builds a new manager that re-reads the stored
     * id and starts a fresh load.
     */
    public void empty_instance() {

        try {
            mInstance=null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
