/*
 * Finds the rating bar, banner container and banner progress bar in a RatingDialog's view and
 * stores them in its fields; unbind sets them back to null. Each lookup throws if the view is
 * missing or has a different type.
 */
package com.soldavex.television.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavex.television.R;

/**
 * Binds the rating bar and the banner container of a rating dialog and clears them again on
 * unbind.
 */
public class RatingDialog_ViewBinding implements Unbinder {
  private RatingDialog target;

  public RatingDialog_ViewBinding(RatingDialog target) {
    // With no view given, the dialog window's decor view is searched, so the dialog's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RatingDialog_ViewBinding(RatingDialog target, View source) {
    this.target = target;

    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", RelativeLayout.class);
    target.exitDialogBannerProgress = Utils.findRequiredViewAsType(source, R.id.exitDialogBannerProgress, "field 'exitDialogBannerProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RatingDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.adContainer = null;
    target.exitDialogBannerProgress = null;
  }
}
