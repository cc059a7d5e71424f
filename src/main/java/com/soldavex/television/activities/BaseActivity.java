/*
 * Keeps the app's ad objects in static fields shared by every subclass: AdMobManager,
 * AppBrainManager and AppOpenManager instances, plus two banner AdViews. Subclasses call the
 * initial* methods to create each object once. They call the banner loaders to start a load that
 * sets isBannerLoaded, setupMainBanner to move the loaded main banner into their own container,
 * and the interstitial methods to show an AdMob ad with AppBrainManager as fallback. Because the
 * fields are static, the first activity to create an object passes its own context to it, until
 * empty_objects clears everything and the next init call rebuilds it.
 */
package com.soldavex.television.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.soldavex.television.R;
import com.soldavex.television.Utils.AdMobManager;
import com.soldavex.television.Utils.AppBrainManager;
import com.soldavex.television.Utils.AppOpenManager;
import com.soldavex.television.Utils.SharedManager;
import com.soldavex.television.Utils.Utils;
import com.soldavex.television.interfaces.ShowInterListener;

public class BaseActivity extends AppCompatActivity {

    /**
     * Per-instance preferences wrapper created in onCreate. The banner and button-ad methods read
     * keys and flags from it, so they must run after onCreate.
     */
    SharedManager shared;
    /**
     * Static, so one set of managers is shared across activities. Each stays null until its
     * initial* method runs, and becomes null again after empty_objects.
     */
    static AdMobManager adMobManager;
    static AppBrainManager appBrainManager;
    /**
     * Main banner and medium-rectangle banner. A failed load sets the field back to null, so the
     * next init call builds a fresh view.
     */
    public static AdView mAdViewBanner, rateBannerAdView;
    static AppOpenManager appOpenManager;
    /**
     * True only after the main banner reports a successful load. SearchActivity checks it before
     * reusing the banner.
     */
    public static boolean isBannerLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shared = new SharedManager(this);
    }

    /**
     * Creates the AdMob manager once. Later calls do nothing until empty_objects nulls the field;
     * the two methods below follow the same lazy pattern.
     */
    public void initialAdMob() {
        if (adMobManager == null) {
            adMobManager = AdMobManager.getInstance(this);
        }
    }

    public void initialAppBrain() {
        if (appBrainManager == null) {
            appBrainManager = AppBrainManager.getInstance(this);
        }
    }

    public void initialAppOpenManager() {
        if (appOpenManager == null) {
            appOpenManager = new AppOpenManager(this);
        }
    }

    /**
     * Delegates to the manager when it exists. On the first call it only creates the manager, so
     * no check happens until the next call.
     */
    public void checkInterstitial() {
        if (adMobManager != null) {
            adMobManager.checkInterstitial();
        } else {
            initialAdMob();
        }
    }

    /**
     * Builds and loads the rate-dialog banner only when none exists. The ad unit comes from the
     * stored key when that key is non-empty, otherwise from a string resource.
     */
    public void initialRateDlgAd() {
        if (rateBannerAdView == null) {
            String rateBanner;
            if (!TextUtils.isEmpty(shared.get_string_value("admobRateBannerKeyShared"))) {
                rateBanner = shared.get_string_value("admobRateBannerKeyShared");
            } else {
                rateBanner = getResources().getString(R.string.arbnt);
            }

            rateBannerAdView = new AdView(this);
            rateBannerAdView.setAdUnitId(rateBanner);
            rateBannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            rateBannerAdView.loadAd(adRequest);
            rateBannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("RateBanner", "Ad Loaded...");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.e("RateBanner", "Ad Failed To Load...");
                    // Dropping the failed view lets a later initialRateDlgAd call try again.
                    rateBannerAdView = null;
                }
            });

        }
    }

    /**
     * Same lazy build as the rate banner, but the size comes from Utils.getAdSize and the stored
     * key is checked for both null and empty.
     */
    public void initialMainActivityBanner() {
        if (mAdViewBanner == null) {
            String admobBannerKey = shared.get_string_value("admobBannerKeyShared");
            if (admobBannerKey == null || admobBannerKey.isEmpty()) {
                admobBannerKey = getResources().getString(R.string.abnt);
            }
            mAdViewBanner = new AdView(this);
            mAdViewBanner.setAdUnitId(admobBannerKey);
            mAdViewBanner.setAdSize(Utils.getAdSize(this));
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdViewBanner.loadAd(adRequest);
            mAdViewBanner.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Clearing both the view and the flag makes SearchActivity.onResume start a
                    // new load instead of attaching a failed banner.
                    mAdViewBanner = null;
                    isBannerLoaded = false;
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    isBannerLoaded = true;
                }
            });
        }
    }

    /**
     * Requires mAdViewBanner to be non-null. The view may still sit in another activity's
     * container, so it is detached from its old parent first; Android throws IllegalStateException
     * when a view that already has a parent is added elsewhere.
     */
    public void setupMainBanner(RelativeLayout adContainer) {
        adContainer.removeAllViews();
        if (mAdViewBanner.getParent() != null) {
            ((ViewGroup) mAdViewBanner.getParent()).removeView(mAdViewBanner);
        }
        adContainer.addView(mAdViewBanner);
    }

    /**
     * Tries an AdMob interstitial, then falls back to AppBrain when AdMob reports no ad. The
     * listener gets true when either ad is closed and false only when neither could be shown; a
     * null listener is allowed.
     */
    public void show_interstitial_ad(ShowInterListener listener) {
        initialAdMob();
        adMobManager.showInterstitialAd(new AdMobManager.IInterstitialListener() {
            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onShowInterResult(true);
                }
            }

            @Override
            public void onAdNotLoaded() {
                initialAppBrain();
                appBrainManager.showAd(new AppBrainManager.IInterstitialListener() {
                    @Override
                    public void onAdClosed() {
                        if (listener != null) {
                            listener.onShowInterResult(true);
                        }
                    }

                    @Override
                    public void onAdNotLoaded() {
                        if (listener != null) {
                            listener.onShowInterResult(false);
                        }
                    }
                });
            }
        });

    }

    /**
     * Like show_interstitial_ad, but AdMob is tried only until the first AdMob interstitial shown
     * from a button is closed. Once the stored flag is set, every later call goes straight to
     * AppBrain; closing an AppBrain ad does not set the flag.
     */
    public void showInterstitialAdBtn(ShowInterListener listener) {
        if (!shared.isShowInterAdMobOnBtn()) {
            initialAdMob();
            adMobManager.showInterstitialAd(new AdMobManager.IInterstitialListener() {
                @Override
                public void onAdClosed() {
                    shared.setStateShowInterAdMobOnBtn(true);
                    if (listener != null) {
                        listener.onShowInterResult(true);
                    }
                }

                @Override
                public void onAdNotLoaded() {
                    initialAppBrain();
                    appBrainManager.showAd(new AppBrainManager.IInterstitialListener() {
                        @Override
                        public void onAdClosed() {
                            if (listener != null) {
                                listener.onShowInterResult(true);
                            }
                        }

                        @Override
                        public void onAdNotLoaded() {
                            if (listener != null) {
                                listener.onShowInterResult(false);
                            }
                        }
                    });
                }
            });
        } else {
            // Flag already set: only AppBrain is tried, with the same true/false result rule.
            initialAppBrain();
            appBrainManager.showAd(new AppBrainManager.IInterstitialListener() {
                @Override
                public void onAdClosed() {
                    if (listener != null) {
                        listener.onShowInterResult(true);
                    }
                }

                @Override
                public void onAdNotLoaded() {
                    if (listener != null) {
                        listener.onShowInterResult(false);
                    }
                }
            });
        }

    }

    /**
     * Nulls both banners and tears down each manager through empty_instance, so the next initial*
     * call creates fresh ones. An exception is printed, and the steps after it are skipped.
     */
    public void empty_objects() {
        try {
            rateBannerAdView = null;
            mAdViewBanner = null;
            isBannerLoaded = false;

            if (appOpenManager != null) {
                appOpenManager.empty_instance();
                appOpenManager = null;
            }

            if (adMobManager != null) {
                adMobManager.empty_instance();
                adMobManager = null;
            }

            if (appBrainManager != null) {
                appBrainManager.empty_instance();
                appBrainManager = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
