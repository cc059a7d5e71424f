/*
 * Tests SplashActivity's start. Online, it stores the validation, language, ad ids and the
 * category and channel lists, then opens MainActivity. Offline, it shows a WaitingDialog whose
 * retry checks the connection again. When the download comes back empty, the same dialog's retry
 * downloads again.
 */
package com.soldavex.television;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.soldavex.television.Utils.SharedManager;
import com.soldavex.television.activities.MainActivity;
import com.soldavex.television.activities.SplashActivity;
import com.soldavex.television.fragments.WaitingDialog;
import com.soldavex.television.models.Channel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void onlineStartStoresTheListsAndOpensMain() throws Exception {
        // The server admits loopback callers here, so this start takes the validated path.
        MainActivity main = startApp();

        SharedManager shared = new SharedManager(main);
        assertTrue(shared.isValidation());
        assertEquals("fa", shared.getLanguage());
        // The ad ids are the ones the server returns in its app info.
        assertEquals("stub-interstitial", shared.get_string_value("admobInterstitialIdKeyShared"));
        assertEquals("stub-app-open", shared.get_string_value("admobAppOpenIdKeyShared"));
        // The server's data has 4 categories and 8 channels.
        assertEquals(4, shared.getCats().size());
        assertEquals(8, shared.getChannels().size());
        Channel channel = shared.get_channel_by_id(105);
        // Each channel stores its category names in both languages, joined with ", ".
        assertEquals("Sports, News", channel.getCategory_names_en());
        assertEquals("ورزش, اخبار", channel.getCategory_names());
        // No app-open ad was shown, so the next channel click tries an interstitial.
        assertEquals(2, shared.getCounterShowSplash());
    }

    @Test
    public void offlineStartShowsRetryDialogThatChecksAgain() throws Exception {
        // Set before the activity is built, so its first connection check fails.
        setOnline(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WaitingDialog && dialog.isShowing());

        // Back online before the retry, so the retry gets through and MainActivity is started.
        setOnline(true);
        dialog.findViewById(R.id.lTry_again_warning_dialog).performClick();
        idleUntil("MainActivity is started", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(new SharedManager(splash).isValidation());
    }

    @Test
    public void emptyDownloadShowsRetryDialogThatDownloadsAgain() throws Exception {
        // A known carrier's SIM is allowed without asking the server.
        TelephonyManager telephony = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimOperator("43235");
        // With the server stopped, the download gets nothing, while the SIM path still sets
        // isAllowed.
        StubServer.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil("the retry dialog", () -> ShadowDialog.getLatestDialog() instanceof WaitingDialog);
        SharedManager shared = new SharedManager(splash);
        assertTrue(shared.isAllowed());
        assertTrue(shared.getChannels().isEmpty());

        // start writes the allow list again and launches a new server process.
        StubServer.start();
        ShadowDialog.getLatestDialog().findViewById(R.id.lTry_again_warning_dialog).performClick();
        idleUntil("MainActivity is started", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // The same SharedManager reads the preferences again after the retry, now filled with the
        // server's 8 channels.
        assertEquals(8, shared.getChannels().size());
        // Flag 2 retries the download alone: the ad ids are not asked for again.
        assertEquals("", shared.get_string_value("admobInterstitialIdKeyShared"));
    }
}
