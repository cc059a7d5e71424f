/*
 * Runs the app's startup sequence. It resets the stored lists and flags, checks the network and
 * whether the user is allowed, applies the saved or device language, loads ad ids from a remote
 * URL and initializes MobileAds. When validation passes, it downloads categories and channels
 * before opening MainActivity. Control moves through a chain of callbacks: prepare_urls, then
 * saveLanguageSetup, getAdMobInfo, manageAdMobIds, then getData or showAppOpen, and finally
 * startMainActivity. Any failure ends in show_warning_dialog, whose retry re-enters the chain at
 * prepare_urls (flag 1) or at getData (flag 2).
 */
package com.soldavex.television.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.soldavex.television.R;
import com.soldavex.television.Utils.AppOpenManager;
import com.soldavex.television.Utils.JsonParse;
import com.soldavex.television.Utils.LanguageUtil;
import com.soldavex.television.Utils.NetworkUtil;
import com.soldavex.television.Utils.SharedManager;
import com.soldavex.television.Utils.Utils;
import com.soldavex.television.connection.OkHttpConnection;
import com.soldavex.television.fragments.WaitingDialog;
import com.soldavex.television.interfaces.IAsyncConnection;
import com.soldavex.television.models.AppInfo;
import com.soldavex.television.models.Category;
import com.soldavex.television.models.Channel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    private static String TAG = SplashActivity.class.getSimpleName();
    /**
     * These are static, so they keep their values across instances. They are set only when
     * saveLanguageSetup runs with a valid result, and getData reads them.
     */
    private static String cat_urls = "", channel_urls = "";
    /**
     * Holds the most recently created instance, set in initial and cleared when it is destroyed.
     */
    public static SplashActivity splashActivity;
    /**
     * Starts empty and is written to shared storage in initial. onCategoriesData replaces it with
     * the parsed result, and initial_tag_value matches channel category ids against it.
     */
    private ArrayList<Category> categories = new ArrayList<>();
    private ArrayList<Channel> channels = new ArrayList<>();
    /**
     * A scratch list reused for each channel in initial_tag_value. It is cleared before every
     * channel is processed.
     */
    private ArrayList<String> cat_ids = new ArrayList<>();
    RelativeLayout layout_splash;
    private SharedManager shared;
    private WaitingDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);
        empty_objects();
        // initial must run before prepare_urls, because prepare_urls and its callbacks use shared
        // and layout_splash.
        initial();
        prepare_urls();
    }

    private void initial() {
        splashActivity = this;
        layout_splash = findViewById(R.id.layout_splash);

        //Save Static Value
        shared = new SharedManager(this);
        // These two values are rewritten on every launch, overwriting whatever was stored under
        // the same keys.
        shared.set_string_value("partOne", "3r3wegw/");
        shared.set_string_value("partTwo", "32$@#$@#");
        // Storing the still-empty lists resets the cached data. The later category check in
        // onChannelsData can therefore pass only on data fetched during this launch.
        shared.set_cats_list(categories);
        shared.set_channels_list(channels);
        shared.setStateShowInterAdMobOnBtn(false);
        // Validation stays false until saveLanguageSetup records the real result. manageAdMobIds
        // reads it to choose between getData and showAppOpen.
        shared.set_state_validation(false);
    }

    private void prepare_urls() {
        // Online and already allowed, or online from a known location, counts as valid without a
        // request. Otherwise the server's is_valid answer decides. When offline, only the language
        // may be set before the retry dialog appears.
        if (NetworkUtil.getInstance(this).haveNetworkConnection()) {
            if (shared.isAllowed()) {
                saveLanguageSetup(true);
            } else {
                if (Utils.isFromKnownLocation(this)) {
                    shared.set_state_allow(true);
                    saveLanguageSetup(true);
                } else {
                    new OkHttpConnection().getValueOfIsValid(result -> {
                        try {
                            // A response that is not JSON, or that lacks the is_valid key, throws
                            // JSONException. That case falls through to the retry dialog.
                            saveLanguageSetup(new JSONObject(result).getBoolean("is_valid"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            show_warning_dialog(1);
                        }
                    });
                }
            }
        } else {
            String currentLang = shared.getLanguage();
            if (currentLang == null || currentLang.isEmpty()) {
                //current language after that install application!
                currentLang = Resources.getSystem().getConfiguration().locale.getLanguage().equalsIgnoreCase("fa") ? "fa" : "en";
                if (currentLang.equalsIgnoreCase("fa")) {
                    //for language farsi
                    shared.setLanguage(currentLang);
                    LanguageUtil.changeLanguage(this, currentLang);
                    layout_splash.setBackgroundResource(R.drawable.splash);

                }
            }
            // Flag 1 makes the dialog's retry start again from prepare_urls.
            show_warning_dialog(1);
        }
    }

    /**
     * A saved language is reapplied on every start. With no saved language, a valid result forces
     * "fa" and marks the user allowed, while an invalid result falls back to the device locale.
     * Every branch continues to getAdMobInfo.
     */
    private void saveLanguageSetup(boolean isValid) {
        if (isValid) {
            channel_urls = getResources().getString(R.string.channel_url);
            cat_urls = getResources().getString(R.string.cat_url);
        }

        shared.set_state_validation(isValid);
        String currentLang = shared.getLanguage();
        if (currentLang != null && !currentLang.isEmpty()) {
            //Change language every start application
            LanguageUtil.changeLanguage(this, currentLang);
            layout_splash.setBackgroundResource(R.drawable.splash);
            getAdMobInfo();
        } else {
            //Change language to "current language after that install application!"
            if (isValid) {
                shared.set_state_allow(true);
                // On the first valid run the language becomes "fa" whatever the device locale is.
                shared.setLanguage("fa");
                changeLanguage();
                getAdMobInfo();
            } else {
                checkDeviceLang();
            }
        }
    }

    private void checkDeviceLang() {
        // Example: a device locale of "fa" stores "fa" and sets the allowed flag. A locale of "de"
        // stores "en" and leaves the allowed flag unchanged.
        String currentLang = Resources.getSystem().getConfiguration().locale.getLanguage().equalsIgnoreCase("fa") ? "fa" : "en";
        if (currentLang.equalsIgnoreCase("fa")) {
            //for language farsi
            shared.set_state_allow(true);
        }
        shared.setLanguage(currentLang);
        changeLanguage();
        getAdMobInfo();
    }

    /**
     * Reads the language back from shared storage, so callers must call setLanguage first.
     */
    private void changeLanguage() {
        String currentLang = shared.getLanguage();
        if (currentLang != null && !currentLang.isEmpty()) {
            LanguageUtil.changeLanguage(this, currentLang);
            layout_splash.setBackgroundResource(R.drawable.splash);
        }
    }

    /**
     * Each of the five ids is stored only when it is non-empty, so an empty or missing field keeps
     * the previously stored id. manageAdMobIds runs whether or not the response parses.
     */
    private void getAdMobInfo() {
        try {
            new OkHttpConnection().getAppInfo(getResources().getString(R.string.admob_info_url), data -> {
                AppInfo admobInfo = JsonParse.parseAppInfo(data);
                if (admobInfo != null) {
                    String admobAppId = admobInfo.getAdmob_app_id();
                    if (admobAppId != null && !admobAppId.isEmpty()) {
                        shared.set_string_value("admobAppIdKeyShared", admobAppId);
                    }

                    String admob_banner = admobInfo.getAdmob_banner();
                    if (admob_banner != null && !admob_banner.isEmpty()) {
                        shared.set_string_value("admobBannerKeyShared", admob_banner);
                    }

                    String admob_interstitial_id = admobInfo.getAdmob_interstitial_id();
                    if (admob_interstitial_id != null && !admob_interstitial_id.isEmpty()) {
                        shared.set_string_value("admobInterstitialIdKeyShared", admob_interstitial_id);
                    }

                    String admob_rate_banner = admobInfo.getAdmob_rate_banner();
                    if (admob_rate_banner != null && !admob_rate_banner.isEmpty()) {
                        shared.set_string_value("admobRateBannerKeyShared", admob_rate_banner);
                    }

                    String admob_appOpen_id = admobInfo.getAdmob_appOpen_id();
                    if (admob_appOpen_id != null && !admob_appOpen_id.isEmpty()) {
                        shared.set_string_value("admobAppOpenIdKeyShared", admob_appOpen_id);
                    }
                }
                // Runs even when parsing returned null, so startup continues with whatever ids
                // were already stored.
                manageAdMobIds();
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            // Covers exceptions thrown while the request is being started, so startup still goes
            // on.
            manageAdMobIds();
        }
    }

    private void manageAdMobIds() {
        // The maximum ad content rating comes from the cr string resource. It is applied before
        // initialize so it covers the first requests.
        RequestConfiguration configuration = MobileAds.getRequestConfiguration().toBuilder().setMaxAdContentRating(getString(R.string.cr)).build();
        MobileAds.setRequestConfiguration(configuration);
        MobileAds.initialize(this);

        //initialize admob AppOpen
        initialAppOpenManager();

        //initialize admob banner
        initialMainActivityBanner();

        //initialize admob
        initialAdMob();

        //initialize app brain
        initialAppBrain();


        // Reads the flag set in saveLanguageSetup. Invalid users skip the data download and go
        // straight to the app-open step.
        if (shared.isValidation())
            getData();
        else
            showAppOpen();
    }

    /**
     * Both URLs are fetched through one connection that reports each result in its own callback.
     * When offline, the flag 2 dialog retries this method alone.
     */
    private void getData() {
        if (NetworkUtil.getInstance(this).haveNetworkConnection()) {
            new OkHttpConnection().getData(cat_urls, channel_urls, new IAsyncConnection() {
                @Override
                public void onCategoriesData(String result, int responseCode) {

                    // The raw result is passed through getDecryptResult before parsing. An empty
                    // parse is not stored, so the stored list stays as it was.
                    categories = JsonParse.parseJsonCategories(Utils.getDecryptResult(result, SplashActivity.this));
                    Log.e(TAG, "categories size: " + categories.size());
                    if (categories.size() > 0) {
                        shared.set_cats_list(categories);
                    }
                }

                @Override
                public void onChannelsData(String result, int responseCode) {

                    channels = JsonParse.parseJsonChannels(Utils.getDecryptResult(result, SplashActivity.this));
                    Log.e(TAG, "channels size: " + channels.size());
                    if (channels.size() > 0) {
                        shared.set_channels_list(channels);
                    }

                    // The category check reads shared storage, which onCategoriesData fills.
                    // Continuing therefore needs that callback to have stored a non-empty list
                    // before this one runs, and needs a non-empty channel list as well.
                    if (shared.getCats().size() > 0 && channels.size() > 0) {

                        initial_tag_value();

                        showAppOpen();
                    } else {
                        show_warning_dialog(2);
                    }
                }
            });
        } else {
            show_warning_dialog(2);
        }
    }

    /**
     * Marks each stored channel as tagged when its id is among the saved tagged ids. It also turns
     * the channel's comma-separated category ids into joined display names in both languages, then
     * writes the list back.
     */
    private void initial_tag_value() {

        ArrayList<Channel> _channels = shared.getChannels();
        for (Channel c : _channels) {

            if (shared.getIds_taged_channels().size() > 0) {
                for (Integer id : shared.getIds_taged_channels()) {
                    if (id == c.getChannel_id()) {
                        c.setTag(true);
                        Log.e(TAG, "is Taged = " + c.getChannel_id());
                    }
                }
            }

            cat_ids.clear();
            // Example: "3,7" splits into "3" and "7". With category 3 named News and category 7
            // named Sport, the channel gets "News, Sport". The parts are not trimmed, so "3, 7"
            // yields " 7", which matches no category.
            String[] items = c.getCategory_name().split(",");
            for (String item : items) {
                cat_ids.add(item);
            }

            for (String cat : cat_ids) {

                for (Category category : categories) {

                    if (String.valueOf(category.getCategory_id()).equalsIgnoreCase(cat)) {

                        // A name is appended only if it is not already contained in the joined
                        // text, so a repeated id adds nothing. An empty field takes the first name
                        // without a leading comma.
                        if (!TextUtils.isEmpty(c.getCategory_names()) && !c.getCategory_names().contains(category.getCategory_name()))
                            c.setCategory_names(c.getCategory_names() + ", " + category.getCategory_name());
                        else if (TextUtils.isEmpty(c.getCategory_names()))
                            c.setCategory_names(category.getCategory_name());

                        if (!TextUtils.isEmpty(c.getCategory_names_en()) && !c.getCategory_names_en().contains(category.getCategory_name_en()))
                            c.setCategory_names_en(c.getCategory_names_en() + ", " + category.getCategory_name_en());
                        else if (TextUtils.isEmpty(c.getCategory_names_en()))
                            c.setCategory_names_en(category.getCategory_name_en());
                    }
                }
            }
        }

        // Writes the mutated channels back, because they were edited in place after being read
        // from storage.
        shared.set_channels_list(_channels);
    }

    private void show_warning_dialog(int flag) {
        // Skipped while the activity is finishing, so no dialog is shown on a closing window. Flag
        // 1 retries the whole chain, flag 2 retries only getData, and any other value just
        // dismisses the dialog.
        if (!isFinishing()) {
            // The lambda reads the waitingDialog field, which is assigned before the user can
            // press retry.
            waitingDialog = new WaitingDialog(this, () -> {
                waitingDialog.dismiss();
                if (flag == 1) {
                    prepare_urls();
                } else if (flag == 2) {
                    getData();
                }
            });
            waitingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            waitingDialog.show();
        }
    }

    private void showAppOpen() {
        String timeOut = getString(R.string.timeOut);
        // The delay in milliseconds comes from the timeOut string resource. Long.parseLong throws
        // if that resource is not numeric.
        new Handler().postDelayed(() -> {
            if (appOpenManager != null) {
                appOpenManager.showAdIfAvailable(new AppOpenManager.AppOpenListener() {
                    @Override
                    public void onShowAdState(boolean state) {
                        startMainActivity(state);
                    }

                    @Override
                    public void onShowFullScreen() {
                        findViewById(R.id.progress).setVisibility(View.GONE);
                    }
                });
            } else {
                // With no app-open manager, MainActivity opens as if no ad was shown.
                startMainActivity(false);
            }
        }, Long.parseLong(timeOut));
    }

    private void startMainActivity(boolean state) {
        // The counter becomes 0 after a shown ad and 2 otherwise. TagActivity adds 1 on each
        // channel click and shows an interstitial at 2 or more. If no app-open ad was shown, the
        // first click therefore tries an interstitial.
        shared.setCounterShowSplash(state ? 0 : 2);
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // finish removes the splash screen from the back stack.
        finish();
    }


    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not hold a destroyed activity.
        splashActivity = null;
    }

}
