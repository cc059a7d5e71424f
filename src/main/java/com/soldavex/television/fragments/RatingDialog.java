/*
 * A dialog with a five-star rating bar and a medium-rectangle banner ad. The first finger lift on
 * the bar turns its x position into a star count and shows it. Half a second later, 1 to 4 stars
 * go to the RatingApp listener and 5 stars open the store through Utils.openAppRating; either way,
 * SharedManager records that the bar was used and the dialog closes. The banner reuses an AdView
 * passed in, if there is one, and otherwise builds and loads a new one.
 */
package com.soldavex.television.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.soldavex.television.R;
import com.soldavex.television.Utils.SharedManager;
import com.soldavex.television.Utils.Utils;
import com.soldavex.television.interfaces.RatingApp;

public class RatingDialog extends Dialog {

    /**
     * These fields stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.adContainer)
    RelativeLayout adContainer;
    @BindView(R.id.exitDialogBannerProgress)
    ProgressBar exitDialogBannerProgress;

    RatingApp listener;
    AdView mAdView;
    SharedManager shared;

    public RatingDialog(@NonNull Context context, RatingApp listener, AdView mAdView) {
        super(context);
        this.listener = listener;
        this.mAdView = mAdView;
        shared = new SharedManager(getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_rating_dialog);
        // bind must follow setContentView because it looks the views up in the dialog's content,
        // and setupBannerAd needs the bound container and spinner.
        ButterKnife.bind(this);
        setupBannerAd();

        ratingBar.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                float touchPositionX = event.getX();
                float width = ratingBar.getWidth();
                // Example: a lift at x 130 on a bar 200 wide gives 130 / 200 * 5 = 3.25, which is
                // cut to 3, plus 1 makes 4 stars; any x in the last fifth of the bar gives 5.
                float starsf = (touchPositionX / width) * 5.0f;
                int stars = (int) starsf + 1;
                ratingBar.setRating(stars);
                Log.e("stars", stars + " ");

                // The 500 ms delay keeps the chosen stars visible before the listener or the store
                // opens and the dialog closes.
                new Handler().postDelayed(() -> {
                    if (stars <= 4) {
                        if (listener != null)
                            listener.onClickRating();
                    } else
                        Utils.openAppRating(getContext());
                    new SharedManager(getContext()).setStatClickRatingBar(true);
                    this.dismiss();
                }, 500);
                // A disabled bar passes no more touches here, so a second tap posts nothing.
                v.setEnabled(false);

                v.setPressed(false);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setPressed(true);
            }

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setPressed(false);
            }
            // Returning true consumes every event, so the bar's own drag handling never runs and
            // only this code sets the rating.
            return true;
        });
    }

    /////////////////// admob begin /////////////////////////

    private void setupBannerAd() {

        // The ad unit id can be supplied through SharedManager under this key.
        String adMobRateId = shared.get_string_value("admobRateBannerKeyShared");
        /// fall back to the ad unit id bundled in resources
        if (adMobRateId == null || adMobRateId.isEmpty())
            adMobRateId = getContext().getResources().getString(R.string.arbnt);

        try {
            // A newly built AdView hides the spinner only once the ad loads or fails, and a
            // failure also hides the ad container.
            if (mAdView == null) {
                mAdView = new AdView(getContext());
                mAdView.setAdUnitId(adMobRateId);
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                mAdView.loadAd(new AdRequest.Builder().build());
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        exitDialogBannerProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        adContainer.setVisibility(View.GONE);
                        exitDialogBannerProgress.setVisibility(View.GONE);
                    }
                });
            } else {
                // A passed-in AdView is taken as already loaded, so the spinner is hidden at once;
                // it is detached from its old parent first, because a view can have only one
                // parent and addView would throw.
                exitDialogBannerProgress.setVisibility(View.GONE);
                if (mAdView.getParent() != null) {
                    ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                }
            }
            // Clears the container first, so it holds only this AdView.
            adContainer.removeAllViews();
            adContainer.addView(mAdView);
        } catch (Exception e) {
            // Any ad setup error is printed and swallowed, so the rating part of the dialog still
            // works.
            e.printStackTrace();
        }

    }

    ////////////////////////////// admob end //////////////////////

}
