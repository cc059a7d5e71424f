/*
 * Binds SearchActivity's seven view fields to views found by id under a root view, and unbind sets
 * them back to null. Without an explicit root, the window's decor view is searched, so the content
 * view must already be set.
 */
package com.soldavex.television.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavex.television.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a mismatched view type throws with the field name in the message, so binding
   * fails at once rather than leaving a null field.
   */
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.lBack_search = Utils.findRequiredViewAsType(source, R.id.lBack_search, "field 'lBack_search'", LinearLayout.class);
    target.lAd_search = Utils.findRequiredViewAsType(source, R.id.lAd_search, "field 'lAd_search'", LinearLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.search_result_recycler = Utils.findRequiredViewAsType(source, R.id.search_result_recycler, "field 'search_result_recycler'", RecyclerView.class);
    target.txt_no_item_found = Utils.findRequiredViewAsType(source, R.id.txt_no_item_found, "field 'txt_no_item_found'", TextView.class);
    target.progress_search_result = Utils.findRequiredViewAsType(source, R.id.progress_search_result, "field 'progress_search_result'", ProgressBar.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", RelativeLayout.class);
  }

  /**
   * Single use: the target reference is cleared first, so a repeated call throws
   * IllegalStateException instead of nulling the fields twice.
   */
  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lBack_search = null;
    target.lAd_search = null;
    target.edtSearch = null;
    target.search_result_recycler = null;
    target.txt_no_item_found = null;
    target.progress_search_result = null;
    target.adContainer = null;
  }
}
