/*
 * Lists the user's tagged channels, lets the user untag or open each one, and handles the menu, ad
 * and back buttons plus a banner. The channels are read from shared storage on create. Untagging
 * pushes the change into MainActivity's lists through its static instance, drops the id from
 * storage and removes the row. Opening a channel advances a click counter that SplashActivity also
 * sets, and shows an interstitial once the counter reaches 2.
 */
package com.soldavex.television.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavex.television.R;
import com.soldavex.television.Utils.LanguageUtil;
import com.soldavex.television.Utils.NetworkUtil;
import com.soldavex.television.Utils.SharedManager;
import com.soldavex.television.Utils.Utils;
import com.soldavex.television.adapters.TagAdapter;
import com.soldavex.television.interfaces.OnClickChannel;
import com.soldavex.television.models.Channel;

import java.util.ArrayList;

public class TagActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = TagActivity.class.getSimpleName();
    @BindView(R.id.lMenu_tag)
    LinearLayout lMenu_tag;
    @BindView(R.id.lAd_tag)
    LinearLayout lAd_tag;
    @BindView(R.id.lBack_tag)
    LinearLayout lBack_tag;
    @BindView(R.id.tag_recycler)
    RecyclerView tag_recycler;
    @BindView(R.id.txt_empty_taged_list)
    TextView txt_empty_taged_list;
    @BindView(R.id.adContainer)
    RelativeLayout adContainer;
    private SharedManager shared;
    private ArrayList<Channel> channels = new ArrayList<>();
    private TagAdapter adapter;
    boolean isAddedBanner = false;
    int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //set selected language from shared
        shared = new SharedManager(this);
        // The language is applied before super.onCreate and setContentView, so the layout loads
        // with it. getLanguage must return non-null here.
        if (!shared.getLanguage().equals("")) {
            LanguageUtil.changeLanguage(this, shared.getLanguage());
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tag);

        initialViews();
        initial_tag_list();
    }

    private void initialViews() {

        // bind fills the @BindView fields, so it must run before the listeners below are attached.
        ButterKnife.bind(this);
        channels = shared.get_taged_list();

        lMenu_tag.setOnClickListener(this);
        lAd_tag.setOnClickListener(this);
        lBack_tag.setOnClickListener(this);

        // Falls back to an AppBrain banner when no AdMob banner exists or none has loaded.
        if (mAdViewBanner == null || !isBannerLoaded) {
            Utils.appBrainBanner(this, adContainer);
        }

    }

    private void initial_tag_list() {

        adapter = new TagAdapter(channels, this, new OnClickChannel() {
            @Override
            public void onImgTag(Channel channel) {
                update_list(channel);
            }

            @Override
            public void onItemClick(Channel channel) {
                // Example: after a splash with no ad, the stored counter is 2, so a click makes it
                // 3 and tries an interstitial. If the ad shows, the counter resets to 0. The next
                // click then stores 1 and shows no ad. If the ad does not show, the count stays,
                // so the next click tries again.
                count = shared.getCounterShowSplash();
                count += 1;
                if (count >= 2) {
                    show_interstitial_ad(state -> {
                        shared.setCounterShowSplash(state ? 0 : count);
                        eventClickChannel(channel);
                    });
                } else {
                    shared.setCounterShowSplash(count);
                    eventClickChannel(channel);
                }
            }
        });

        tag_recycler.setHasFixedSize(true);
        tag_recycler.setNestedScrollingEnabled(false);
        tag_recycler.setLayoutManager(new LinearLayoutManager(this));
        tag_recycler.setAdapter(adapter);

        // Shown only for an initially empty list. removeChannel updates it afterwards.
        if (channels.size() == 0) {
            txt_empty_taged_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * History is updated for any channel, but only the types "iframe" and "stream" open a screen
     * and finish this one. When offline, only a toast is shown.
     */
    private void eventClickChannel(Channel channel) {

        if (NetworkUtil.getInstance(this).haveNetworkConnection()) {

            //Update Recent List
            Utils.update_history_list(channel, this);

            if (channel.getType().equalsIgnoreCase("iframe")) {
                Utils.startIframeActivity(this, channel);
                finish();
            } else if (channel.getType().equalsIgnoreCase("stream")) {
                Utils.startStreamActivity(this, channel);
                finish();
            }
        } else {
            Toast.makeText(this, getString(R.string.desc_dialog_warning), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finds the first row whose id matches. MainActivity.mainActivity must be non-null here, since
     * all three updates go through it.
     */
    private void update_list(Channel channel) {

        for (int i = 0; i < channels.size(); i++) {

            if (channels.get(i).getChannel_id() == channel.getChannel_id()) {

                //Update All List
                MainActivity.mainActivity.update_tag_all_tab(channel);

                //Update Categories List
                MainActivity.mainActivity.update_tag_value_list(channel);

                //Update History List
                MainActivity.mainActivity.update_tag_value_history(channel);

                shared.remove_taged_channel_id(channel.getChannel_id());
                removeChannel(i);
                // Stops after one removal, because removing shifts the indexes of the remaining
                // rows.
                break;
            }
        }
    }

    private void removeChannel(int pos) {

        channels.remove(pos);
        adapter.notifyItemRemoved(pos);
        // Rebinds the rows that moved up, so their positions match the list after the removal.
        adapter.notifyItemRangeChanged(pos, channels.size());

        txt_empty_taged_list.setVisibility(channels.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no banner yet, one is requested. A loaded banner is attached to adContainer only
        // once per instance, tracked by isAddedBanner.
        if (mAdViewBanner == null) {
            isAddedBanner = false;
            initialMainActivityBanner();
        } else if (isBannerLoaded && !isAddedBanner) {
            isAddedBanner = true;
            setupMainBanner(adContainer);
        }
        checkInterstitial();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.lMenu_tag:
                Utils.showPopup(this, lMenu_tag);
                break;
            case R.id.lAd_tag:
                // Passes a null listener.
                showInterstitialAdBtn(null);
                break;
            case R.id.lBack_tag:
                onBackPressed();
                break;
        }
    }
}
