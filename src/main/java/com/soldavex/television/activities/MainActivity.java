/*
 * Builds the tabbed main screen and routes channel clicks. onCreate applies the stored language
 * before inflating. initialTabs then collects index-aligned ids and titles, either from the stored
 * server categories or, off the main thread, from the local database. setPages turns each id into
 * a CategoryFrag page. A click passes through a stored counter that decides when an interstitial
 * is tried, then opens the channel's player if the network is up. Other screens reach the live
 * pages through the static mainActivity and the update_ methods, which pick pages by their cat_id
 * argument.
 */
package com.soldavex.television.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.soldavex.television.BuildConfig;
import com.soldavex.television.R;
import com.soldavex.television.Utils.AppExecutors;
import com.soldavex.television.Utils.LanguageUtil;
import com.soldavex.television.Utils.NetworkUtil;
import com.soldavex.television.Utils.SharedManager;
import com.soldavex.television.Utils.Utils;
import com.soldavex.television.catche.Cat;
import com.soldavex.television.catche.Chl;
import com.soldavex.television.catche.DataBase;
import com.soldavex.television.fragments.CategoryFrag;
import com.soldavex.television.fragments.ForceUpdateDialog;
import com.soldavex.television.fragments.LanguageDialog;
import com.soldavex.television.fragments.RatingDialog;
import com.soldavex.television.models.Category;
import com.soldavex.television.models.Channel;

import java.util.ArrayList;

/**
 * Main screen: one tab of channels per page (11 all channels, one per category, 12 view history),
 * with search, the tagged list and the language choice in its toolbar.
 */
public class MainActivity extends BaseActivity implements CategoryFrag.CategoryListener, View.OnClickListener {

    /**
     * Marker ids for the two pages that are not categories; they travel in the same cat_id
     * argument as real category ids, and the update_ methods tell pages apart only by this value.
     */
    public static final int ALL_CHANNELS = 11, VIEW_HISTORY = 12;
    /**
     * The running instance, through which the other screens update the tags of its tabs.
     */
    public static MainActivity mainActivity;
    @BindView(R.id.rootLayoutMain)
    LinearLayout rootLayoutMain;
    @BindView(R.id.lSearch_toolbar_main)
    LinearLayout lSearch_toolbar_main;
    @BindView(R.id.lTag_toolbar_main)
    LinearLayout lTag_toolbar_main;
    @BindView(R.id.layout_select_lang)
    LinearLayout layout_select_lang;
    @BindView(R.id.img_lang)
    ImageView img_lang;
    @BindView(R.id.tabs)
    TabLayout tab_layout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.progress_main)
    ProgressBar progress_main;
    @BindView(R.id.adContainer)
    RelativeLayout adContainer;
    private SharedManager shared;
    /**
     * Set once the loaded main banner has been placed in adContainer, so onResume adds it only
     * once; reset whenever no banner object exists.
     */
    boolean isAddedBanner = false;
    /**
     * Held in a field because the interstitial callback reads the incremented value after
     * onClickChannel has returned.
     */
    int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The language is applied before super.onCreate so that the layout inflates with it.
        shared = new SharedManager(this);
        // An empty stored language means none was chosen, so the system locale is kept.
        if (!shared.getLanguage().equals("")) {
            LanguageUtil.changeLanguage(this, shared.getLanguage());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);
        // Published so Utils.update_history_list and other screens can call the update_ methods;
        // each newly created MainActivity replaces it.
        mainActivity = this;
        initialViews();
        initialTabs();

        // A stored version code above this build's VERSION_CODE opens ForceUpdateDialog; an equal
        // or lower one does nothing.
        if (shared.getVersionCode() > BuildConfig.VERSION_CODE) {
            new ForceUpdateDialog(this).show();
        }
    }

    private void initialViews() {
        ButterKnife.bind(this);

        lSearch_toolbar_main.setOnClickListener(this);
        lTag_toolbar_main.setOnClickListener(this);
        layout_select_lang.setOnClickListener(this);

        // Falls back to an AppBrain banner while the AdMob banner is absent or not loaded.
        if (mAdViewBanner == null || !isBannerLoaded) {
            Utils.appBrainBanner(this, adContainer);
        }
    }

    /**
     * A validated session pages the stored categories between all channels and the view history;
     * otherwise the pages come from the local database, without history.
     */
    private void initialTabs() {
        // The two lists stay index-aligned, so pager position i shows titles.get(i) and builds a
        // page for cat_ids.get(i). For example, categories 3 and 5 give ids [11, 3, 5, 12].
        ArrayList<Integer> cat_ids = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        cat_ids.add(ALL_CHANNELS);
        titles.add(getString(R.string.all_channels));

        if (shared.isValidation()) {
            // "en" in any letter case picks the English names; any other language, including none,
            // uses category_name.
            boolean isEnglish = shared.getLanguage().equalsIgnoreCase("en");
            for (Category category : shared.getCats()) {
                cat_ids.add(category.getCategory_id());
                titles.add(isEnglish ? category.getCategory_name_en() : category.getCategory_name());
            }
            cat_ids.add(VIEW_HISTORY);
            titles.add(getString(R.string.view_history));
            setPages(cat_ids, titles);
        } else {
            // Room refuses queries on the main thread by default. The lists are therefore filled
            // on the disk executor, and only setPages, which touches views, is posted back to the
            // UI thread.
            AppExecutors.getInstance().getDiskIO().execute(() -> {
                for (Cat cat : DataBase.getDatabase(this).categoryDao().getCategories()) {
                    cat_ids.add(cat.getId());
                    titles.add(cat.getName());
                }
                runOnUiThread(() -> setPages(cat_ids, titles));
            });
        }
    }

    private void setPages(ArrayList<Integer> cat_ids, ArrayList<String> titles) {
        // With this behavior only the visible page is moved to resumed; neighbouring pages the
        // pager keeps stay merely started.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                // Each page gets its id as the cat_id argument, which cat_id() reads back to route
                // updates.
                args.putInt("cat_id", cat_ids.get(position));
                CategoryFrag fragment = new CategoryFrag();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return cat_ids.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        tab_layout.setupWithViewPager(viewpager);
        // The spinner is hidden only once pages are set, which on the database path is after the
        // background read.
        progress_main.setVisibility(View.GONE);
    }

    /**
     * The pages that exist now; the others read the stored lists when they are built.
     */
    private ArrayList<CategoryFrag> pages() {
        ArrayList<CategoryFrag> pages = new ArrayList<>();
        // Only CategoryFrag pages the fragment manager holds right now are collected, so pages not
        // yet built are skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CategoryFrag) pages.add((CategoryFrag) fragment);
        }
        return pages;
    }

    private static int cat_id(CategoryFrag page) {
        return page.requireArguments().getInt("cat_id");
    }

    public void update_tag_all_tab(Channel channel) {
        for (CategoryFrag page : pages())
            if (cat_id(page) == ALL_CHANNELS) page.update_tag_value_all(channel);
    }

    /**
     * Every page that is neither all channels nor view history receives the channel.
     */
    public void update_tag_value_list(Channel channel) {
        for (CategoryFrag page : pages())
            if (cat_id(page) != ALL_CHANNELS && cat_id(page) != VIEW_HISTORY) page.update_tag_value(channel);
    }

    public void update_tag_value_history(Channel channel) {
        for (CategoryFrag page : pages())
            if (cat_id(page) == VIEW_HISTORY) page.update_tag_value_history(channel);
    }

    public void update_list_history(Channel channel) {
        for (CategoryFrag page : pages())
            if (cat_id(page) == VIEW_HISTORY) page.update_list_history(channel);
    }

    /**
     * The click counter is shared with the other screens: at 2 or more an interstitial is tried,
     * and it resets to 0 only if the ad was shown.
     */
    @Override
    public void onClickChannel(Channel channel) {
        // Example: a stored counter of 1 becomes 2, so an interstitial is tried. If it shows, 0 is
        // saved; otherwise 2 is saved, and the next click tries again with 3.
        count = shared.getCounterShowSplash();
        count += 1;
        if (count >= 2) {
            // The channel opens only after the ad callback runs, whether or not the ad was shown.
            show_interstitial_ad(state -> {
                shared.setCounterShowSplash(state ? 0 : count);
                eventClickChannel(channel);
            });
        } else {
            shared.setCounterShowSplash(count);
            eventClickChannel(channel);
        }
    }

    private void eventClickChannel(Channel channel) {
        // The click is counted even when offline; history and navigation happen only with a
        // connection.
        if (NetworkUtil.getInstance(this).haveNetworkConnection()) {
            Utils.update_history_list(channel, this);
            // A type other than iframe or stream is still added to history, but opens nothing.
            if (channel.getType().equalsIgnoreCase("iframe")) {
                Utils.startIframeActivity(this, channel);
            } else if (channel.getType().equalsIgnoreCase("stream")) {
                Utils.startStreamActivity(this, channel);
            }
        } else {
            Toast.makeText(this, getString(R.string.desc_dialog_warning), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClickChl(Chl chl) {
        // A database channel opens no player; the click only shows its name and category name.
        Toast.makeText(this, chl.getName() + " - " + chl.getCat_name(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Until the user has rated, back asks for a rating; a rating of four stars or fewer, or back
     * once rated, closes the app.
     */
    @Override
    public void onBackPressed() {
        if (shared.isRatingBarClick()) {
            finish();
        } else {
            initialRateDlgAd();
            new RatingDialog(this, this::finish, rateBannerAdView).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no banner object, the flag is reset and initialMainActivityBanner is called. Once a
        // banner exists and has loaded, setupMainBanner adds it to adContainer on only one resume.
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
            case R.id.lSearch_toolbar_main:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.lTag_toolbar_main:
                startActivity(new Intent(this, TagActivity.class));
                break;
            case R.id.layout_select_lang:
                // The last argument is true when no language has been stored yet.
                new LanguageDialog(this, lang -> {
                    // The screen is built again in the new language.
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }, shared.getLanguage().isEmpty()).show();
                break;
        }
    }
}
