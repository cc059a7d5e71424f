/*
 * Reads the Channel extra put by Utils.startIframeActivity and loads its channel_url into a web
 * view with JavaScript turned on, keeping navigation inside this activity.
 */
package com.soldavex.television.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldavex.television.R;
import com.soldavex.television.Utils.Utils;
import com.soldavex.television.models.Channel;

/**
 * Shows an "iframe" channel's channel_url in a web view.
 */
public class IframeChannelActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_iframe_channel);

        Channel channel = (Channel) getIntent().getSerializableExtra(Utils.EXTRA_CHANNEL);
        WebView webView = findViewById(R.id.iframe_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, links and redirects would be handed to another app such as a
        // browser instead of loading in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(channel.getChannel_url());
    }
}
