/*
 * Connects StreamChannelActivity's videoView field to the show_channel_video_view view, and clears
 * it again in unbind. The one-argument constructor searches the window's decor view.
 */
package com.soldavex.television.activities;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavex.television.R;

public class StreamChannelActivity_ViewBinding implements Unbinder {
  private StreamChannelActivity target;

  @UiThread
  public StreamChannelActivity_ViewBinding(StreamChannelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StreamChannelActivity_ViewBinding(StreamChannelActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a VideoView.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.show_channel_video_view, "field 'videoView'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StreamChannelActivity target = this.target;
    // unbind works once. A second call throws, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
  }
}
