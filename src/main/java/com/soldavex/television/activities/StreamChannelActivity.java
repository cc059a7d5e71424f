/*
 * Reads the Channel extra set by Utils.startStreamActivity, hands its channel_url to a VideoView
 * and starts playback as soon as the screen is created.
 */
package com.soldavex.television.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavex.television.R;
import com.soldavex.television.Utils.Utils;
import com.soldavex.television.models.Channel;

/**
 * Plays a "stream" channel's channel_url.
 */
public class StreamChannelActivity extends BaseActivity {

    @BindView(R.id.show_channel_video_view)
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_stream_channel);
        // Binding has to follow setContentView, because ButterKnife finds the video view in the
        // inflated layout; an earlier call would fail the lookup.
        ButterKnife.bind(this);

        Channel channel = (Channel) getIntent().getSerializableExtra(Utils.EXTRA_CHANNEL);
        videoView.setVideoURI(Uri.parse(channel.getChannel_url()));
        videoView.start();
    }
}
