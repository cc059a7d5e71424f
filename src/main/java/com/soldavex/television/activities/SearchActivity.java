/*
 * Search screen that filters stored channels by the typed text and shows the matches in a list.
 * Typing posts a search that runs three seconds later on the current text; results come from
 * SharedManager, and each result build creates a new SearchAdapter. A result click opens the
 * channel and shows an interstitial on every second click. A tag click updates MainActivity's
 * lists and the stored tagged-id list. Banner handling relies on BaseActivity's shared static
 * banner: an AppBrain banner fills the container until the main banner has loaded, and then
 * onResume moves that banner in.
 */
package com.soldavex.television.activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.soldavex.television.adapters.SearchAdapter;
import com.soldavex.television.interfaces.OnClickChannel;
import com.soldavex.television.interfaces.ShowInterListener;
import com.soldavex.television.models.Channel;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private static String TAG = SearchActivity.class.getSimpleName();
    /**
     * Separate from BaseActivity's field, and created before super.onCreate so the language can be
     * read first.
     */
    private SharedManager shared;
    @BindView(R.id.lBack_search)
    LinearLayout lBack_search;
    @BindView(R.id.lAd_search)
    LinearLayout lAd_search;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.search_result_recycler)
    RecyclerView search_result_recycler;
    @BindView(R.id.progress_search_result)
    ProgressBar progress_search_result;
    @BindView(R.id.txt_no_item_found)
    TextView txt_no_item_found;
    @BindView(R.id.adContainer)
    RelativeLayout adContainer;

    private SearchAdapter adapter;
    private String edtValue = "";
    private ArrayList<Channel> resultSearch = new ArrayList<>();
    /**
     * Click counter read from stored state and written back to it, used only inside the result
     * click handler.
     */
    int count;
    /**
     * Guards onResume so the shared banner is moved into this container once per load.
     */
    boolean isAddedBanner = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shared = new SharedManager(this);
        // Applied before super.onCreate and setContentView so the layout is inflated under the
        // stored language. An empty value leaves the default.
        if (!shared.getLanguage().equals("")) {
            LanguageUtil.changeLanguage(this, shared.getLanguage());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search);
        initialViews();
    }

    private void initialViews() {
        ButterKnife.bind(this);

        lBack_search.setOnClickListener(this);
        lAd_search.setOnClickListener(this);

        // When the shared banner is missing or not loaded yet, an AppBrain banner fills the
        // container instead.
        if (mAdViewBanner == null || !isBannerLoaded) {
            Utils.appBrainBanner(this, adContainer);
        }

        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    txt_no_item_found.setVisibility(View.GONE);
                    progress_search_result.setVisibility(View.VISIBLE);
                    // Each non-empty change posts its own delayed search. The search reads the
                    // field's text as it is when it runs, not the text at the time of the change.
                    new Handler().postDelayed(() -> {
                        edtValue = edtSearch.getText().toString().trim();
                        searchRequest();
                    }, 3000);
                } else {
                    // Empty field: clear the results. The adapter is null until the first search
                    // completes, so notifyDataSetChanged may throw; that is caught and logged.
                    resultSearch.clear();
                    progress_search_result.setVisibility(View.GONE);
                    try {
                        adapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        if (!TextUtils.isEmpty(ex.getMessage())) {
                            Log.e(TAG, ex.getMessage() + " *** ");
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    Log.e(TAG, "filed is empty!");
                }
            }
        });

    }

    private void searchRequest() {
        // Re-checks the field because the delayed search may fire after the field was cleared.
        if (edtSearch.getText().length() > 0) {
            View view = this.getCurrentFocus();
            edtSearch.clearFocus();
            resultSearch.clear();
            if (view != null) {
                hideSoftKeyBoard();
            }
            // Replaces the list with a fresh result. setSearchResult must follow so that a new
            // adapter uses it.
            resultSearch = shared.getSearchResult(edtValue);
            setSearchResult();
        } else {
            Log.e(TAG, getString(R.string.insert_word_of_search));
        }
    }

    private void setSearchResult() {
        search_result_recycler.setHasFixedSize(true);
        search_result_recycler.setNestedScrollingEnabled(false);
        search_result_recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(resultSearch, this, new OnClickChannel() {
            @Override
            public void onItemClick(Channel channel) {
                // Shows an interstitial on every second channel click. Example: stored 1 gives
                // count 2, so an ad is tried; if it is shown, the stored value resets to 0, and
                // the next click stores 1 with no ad. If no ad could be shown, 2 is stored and the
                // next click (count 3) tries again.
                count = shared.getCounterShowSplash();
                count++;
                if (count >= 2) {
                    show_interstitial_ad(new ShowInterListener() {
                        @Override
                        public void onShowInterResult(boolean state) {
                            shared.setCounterShowSplash(state ? 0 : count);
                            eventClickChannel(channel);
                        }
                    });
                } else {
                    shared.setCounterShowSplash(count);
                    eventClickChannel(channel);
                }
            }

            @Override
            public void onImgTag(Channel channel) {
                eventClickTag(channel);
            }
        });

        search_result_recycler.setAdapter(adapter);
        progress_search_result.setVisibility(View.GONE);
        // The empty-result message appears only after a search finishes with zero matches.
        txt_no_item_found.setVisibility(resultSearch.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void eventClickChannel(Channel channel) {
        // Offline taps only show a toast. Online, the channel is added to history first and then
        // opened by type; for types other than iframe or stream nothing opens and the screen
        // stays.
        if (NetworkUtil.getInstance(this).haveNetworkConnection()) {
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

    private void eventClickTag(Channel channel) {
        // Uses MainActivity's static instance, so MainActivity must exist while this screen is
        // open.
        MainActivity.mainActivity.update_tag_all_tab(channel);
        MainActivity.mainActivity.update_tag_value_list(channel);
        MainActivity.mainActivity.update_tag_value_history(channel);

        // Keeps the stored tagged-id list in line with the channel's new tag state: the id is
        // added once when tagged, and matching entries are dropped when untagged.
        ArrayList<Integer> ids;
        ids = shared.getIds_taged_channels();
        if (channel.isTag()) {
            if (!ids.contains(channel.getChannel_id())) {
                ids.add(channel.getChannel_id());
            }
        } else {
            for (int i = 0; i < ids.size(); i++) {
                if (ids.get(i) == channel.getChannel_id()) {
                    ids.remove(i);
                }
            }
        }
        shared.setIds_taged_channels(ids);
    }

    private void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // No banner yet: start loading it and allow a later resume to attach it. Banner loaded but
        // not yet here: move it into this container. checkInterstitial runs on every resume.
        if (mAdViewBanner == null) {
            isAddedBanner = false;
            initialMainActivityBanner();
        } else {
            if (isBannerLoaded && !isAddedBanner) {
                isAddedBanner = true;
                setupMainBanner(adContainer);
            }
        }
        checkInterstitial();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lBack_search:
                onBackPressed();
                break;
            case R.id.lAd_search:
                // Passing null is fine because each callback checks the listener.
                showInterstitialAdBtn(null);
                break;
        }
    }

}
