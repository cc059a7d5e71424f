/*
 * Tests MainActivity after a normal start against the stub server: tab titles and row content in
 * the chosen language, tags stored and shown across pages, the language dialog, the rating dialog
 * on back, and the update dialog for a newer stored version code. tabTitles, text and imageOf are
 * package-level helpers that LocalDatabaseTest also uses. rateOnBack and touch drive the rating
 * bar with real touch events. Preferences written through SharedManager before startApp are in
 * place when the app starts.
 */
package com.soldavex.television;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soldavex.television.Utils.SharedManager;
import com.soldavex.television.activities.MainActivity;
import com.soldavex.television.fragments.ForceUpdateDialog;
import com.soldavex.television.fragments.LanguageDialog;
import com.soldavex.television.fragments.RatingDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    /**
     * The address that both the five-star rating and the update button are expected to open.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.soldavex.television";

    static List<String> tabTitles(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        // String.valueOf turns a tab with no text into "null" instead of throwing.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        return titles;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int imageOf(View row, int id) {
        // Compares the drawable by the resource id it was created from, so star and tag states are
        // checked as R.drawable values.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsFollowTheStoredCategoriesAndRowsTheChosenLanguage() throws Exception {
        // Stored before the app starts, so the first screen is already built in English.
        new SharedManager(context()).setLanguage("en");
        MainActivity main = startApp();

        assertEquals(List.of("All", "News", "Sports", "Movies", "Kids", "History"), tabTitles(main));
        // The fifth row of the All page is the channel with id 105, which is listed under both
        // Sports and News.
        View row = row(recycler(page(main, 0)), 4);
        assertEquals("Sport Arena", text(row, R.id.txt_channel_name_item));
        assertEquals("Sports, News", text(row, R.id.txt_channel_cat_name_item));
        assertEquals(R.drawable.star_on, imageOf(row, R.id.img_star2_channel_item));
        assertEquals(R.drawable.star_off, imageOf(row, R.id.img_star3_channel_item));
        assertEquals(R.drawable.ico_tag, imageOf(row, R.id.img_tag_channel_item));

        // A click on the VPN icon shows an AlertDialog whose message is the vpn_info string.
        row.findViewById(R.id.img_vpn_channel_item).performClick();
        AlertDialog vpnDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.vpn_info), shadowOf(vpnDialog).getMessage().toString());
    }

    @Test
    public void taggingInOneTabIsStoredAndShownInTheOthers() throws Exception {
        MainActivity main = startApp();
        // Tapping the tag area of the fifth All row tags channel 105, as the next lines check.
        row(recycler(page(main, 0)), 4).findViewById(R.id.lTag_channel_item).performClick();

        SharedManager shared = new SharedManager(main);
        // Tags are stored as a list of channel ids and as a flag on the stored channel itself.
        assertEquals(List.of(105), shared.getIds_taged_channels());
        assertTrue(shared.get_channel_by_id(105).isTag());
        // The built News page follows at once; the Sports page is built later from what is stored.
        assertEquals(R.drawable.ico_taged, imageOf(row(recycler(page(main, 1)), 1), R.id.img_tag_channel_item));
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        idleUntil("the Sports page", () -> page(main, 2) != null && page(main, 2).getView() != null);
        View sportArena = row(recycler(page(main, 2)), 1);
        // With no language set in this test, the name appears in Persian, the language the splash
        // stores by default.
        assertEquals("میدان ورزش", text(sportArena, R.id.txt_channel_name_item));
        assertEquals(R.drawable.ico_taged, imageOf(sportArena, R.id.img_tag_channel_item));
    }

    @Test
    public void choosingPersianShowsMainAgainInPersian() throws Exception {
        new SharedManager(context()).setLanguage("en");
        MainActivity main = startApp();
        // Opens the LanguageDialog; Persian is then chosen and saved with two clicks.
        main.findViewById(R.id.layout_select_lang).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LanguageDialog);
        dialog.findViewById(R.id.layout_persian).performClick();
        dialog.findViewById(R.id.layout_save_lang_dialog).performClick();

        assertEquals("fa", new SharedManager(main).getLanguage());
        // Saving a language finishes this MainActivity and starts a fresh one, which launchNext
        // builds from the started intent.
        assertTrue(main.isFinishing());
        MainActivity again = (MainActivity) launchNext(main);
        idleUntil("the tabs are set", () -> page(again, 0) != null);
        assertEquals(List.of("همه", "اخبار", "ورزش", "فیلم", "کودک", "تاریخچه"), tabTitles(again));
    }

    @Test
    public void savingNoLanguageShowsAToast() {
        // Before any language is stored nothing is preselected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This MainActivity is built directly, without the splash, so no language has been stored
        // yet.
        main.findViewById(R.id.layout_select_lang).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.layout_save_lang_dialog).performClick();

        assertEquals(main.getString(R.string.toast_language), ShadowToast.getTextOfLatestToast());
        // The dialog stays open and the stored language stays empty, so a save with nothing chosen
        // changes nothing.
        assertTrue(dialog.isShowing());
        assertEquals("", new SharedManager(main).getLanguage());
    }

    private static RatingBar rateOnBack(MainActivity main) throws InterruptedException {
        // Back on the main screen shows the RatingDialog instead of leaving.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RatingDialog && dialog.isShowing());
        RatingBar bar = dialog.findViewById(R.id.ratingBar);
        // A touch position needs a width, so this waits until layout gives the bar a nonzero
        // width.
        idleUntil("the rating bar is laid out", () -> bar.getWidth() > 0);
        return bar;
    }

    private static void touch(RatingBar bar, float x) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same x with y of 1; the bar sets its rating from where x falls
        // along its width.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
        // Runs for 500 ms whatever the dialog posts after the rating changes.
        idle(500);
    }

    @Test
    public void fiveStarsOpenTheStorePageAndBackThenCloses() throws Exception {
        MainActivity main = startApp();
        RatingBar bar = rateOnBack(main);
        // width - 1 is the bar's last pixel, the top of the scale, so five stars.
        touch(bar, bar.getWidth() - 1);

        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_PAGE, store.getDataString());
        // A five-star rating also records the click in preferences, and the app keeps running
        // until the next back press.
        assertTrue(new SharedManager(main).isRatingBarClick());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void fourStarsOrFewerCloseTheApp() throws Exception {
        MainActivity main = startApp();
        RatingBar bar = rateOnBack(main);
        // 70% along the five-star bar; the assertion below reads back 4.
        touch(bar, bar.getWidth() * 0.7f);

        assertEquals(4, (int) bar.getRating());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerStoredVersionAsksForAnUpdate() throws Exception {
        // One above this build's version code, so the stored version counts as newer.
        new SharedManager(context()).setVersionCode(BuildConfig.VERSION_CODE + 1);
        MainActivity main = startApp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ForceUpdateDialog && dialog.isShowing());

        dialog.findViewById(R.id.lUpdate_force).performClick();
        assertEquals(STORE_PAGE, shadowOf(main).getNextStartedActivity().getDataString());
        // The update button opens the store page and closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
