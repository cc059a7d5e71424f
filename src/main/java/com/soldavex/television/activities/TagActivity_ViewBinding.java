/*
 * Connects TagActivity's @BindView fields to layout views when it is constructed, and sets them
 * back to null in unbind. It keeps the bound activity in target so that unbind knows which fields
 * to clear.
 */
package com.soldavex.television.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavex.television.R;

/**
 * Binds TagActivity's six views from the decor view. Each findRequiredViewAsType fails if its id
 * is missing or the view has another type.
 */
public class TagActivity_ViewBinding implements Unbinder {
  private TagActivity target;

  @UiThread
  public TagActivity_ViewBinding(TagActivity target) {
    // Searches the decor view, so the activity's content must already be set before binding.
    // TagActivity calls setContentView before ButterKnife.bind for this reason.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagActivity_ViewBinding(TagActivity target, View source) {
    this.target = target;

    target.lMenu_tag = Utils.findRequiredViewAsType(source, R.id.lMenu_tag, "field 'lMenu_tag'", LinearLayout.class);
    target.lAd_tag = Utils.findRequiredViewAsType(source, R.id.lAd_tag, "field 'lAd_tag'", LinearLayout.class);
    target.lBack_tag = Utils.findRequiredViewAsType(source, R.id.lBack_tag, "field 'lBack_tag'", LinearLayout.class);
    target.tag_recycler = Utils.findRequiredViewAsType(source, R.id.tag_recycler, "field 'tag_recycler'", RecyclerView.class);
    target.txt_empty_taged_list = Utils.findRequiredViewAsType(source, R.id.txt_empty_taged_list, "field 'txt_empty_taged_list'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to the views once they are
    // unbound.
    target.lMenu_tag = null;
    target.lAd_tag = null;
    target.lBack_tag = null;
    target.tag_recycler = null;
    target.txt_empty_taged_list = null;
    target.adContainer = null;
  }
}
