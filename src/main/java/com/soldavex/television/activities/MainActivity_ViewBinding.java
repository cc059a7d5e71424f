/*
 * Binds MainActivity's view fields to views found by id under a root view, and unbind clears them
 * again. The one-argument constructor uses the window's decor view as the root, so it must run
 * after the content view is set.
 */
package com.soldavex.television.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.soldavex.television.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field if the id is missing or the view has another
   * type, so the layout must contain all nine views.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.rootLayoutMain = Utils.findRequiredViewAsType(source, R.id.rootLayoutMain, "field 'rootLayoutMain'", LinearLayout.class);
    target.lSearch_toolbar_main = Utils.findRequiredViewAsType(source, R.id.lSearch_toolbar_main, "field 'lSearch_toolbar_main'", LinearLayout.class);
    target.lTag_toolbar_main = Utils.findRequiredViewAsType(source, R.id.lTag_toolbar_main, "field 'lTag_toolbar_main'", LinearLayout.class);
    target.layout_select_lang = Utils.findRequiredViewAsType(source, R.id.layout_select_lang, "field 'layout_select_lang'", LinearLayout.class);
    target.img_lang = Utils.findRequiredViewAsType(source, R.id.img_lang, "field 'img_lang'", ImageView.class);
    // The field name differs from its id: tab_layout is bound to R.id.tabs.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tab_layout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.progress_main = Utils.findRequiredViewAsType(source, R.id.progress_main, "field 'progress_main'", ProgressBar.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", RelativeLayout.class);
  }

  /**
   * Works once. The target reference is cleared before the fields, so a second call throws instead
   * of touching the activity again.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayoutMain = null;
    target.lSearch_toolbar_main = null;
    target.lTag_toolbar_main = null;
    target.layout_select_lang = null;
    target.img_lang = null;
    target.tab_layout = null;
    target.viewpager = null;
    target.progress_main = null;
    target.adContainer = null;
  }
}
