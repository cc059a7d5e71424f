/*
 * Binds WaitingDialog's lTry_again field to the try-again layout, by default searching under the
 * dialog window's decor view, and fails with an error naming the field if that view is absent.
 */
package com.soldavex.television.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavex.television.R;

public class WaitingDialog_ViewBinding implements Unbinder {
  private WaitingDialog target;

  public WaitingDialog_ViewBinding(WaitingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaitingDialog_ViewBinding(WaitingDialog target, View source) {
    this.target = target;

    target.lTry_again = Utils.findRequiredViewAsType(source, R.id.lTry_again_warning_dialog, "field 'lTry_again'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitingDialog target = this.target;
    // unbind may run only once: it clears the target and the field, and a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lTry_again = null;
  }
}
