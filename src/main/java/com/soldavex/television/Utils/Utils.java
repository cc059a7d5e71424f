package com.soldavex.television.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.appbrain.AppBrainBanner;
import com.google.android.gms.ads.AdSize;
import com.soldavex.television.R;
import com.soldavex.television.activities.IframeChannelActivity;
import com.soldavex.television.activities.MainActivity;
import com.soldavex.television.activities.StreamChannelActivity;
import com.soldavex.television.models.Channel;
import com.soldavex.television.models.SimTypes;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers shared by the screens: SIM check, decryption of the server's lists, ads, history,
 * dialogs and opening a channel.
 */
public class Utils {

    /**
     * Key of the Channel extra that the player activities read.
     */
    public static final String EXTRA_CHANNEL = "channel";

    /**
     * True only for a SIM of one of the two known carriers, told by its operator code (MCC+MNC).
     */
    public static boolean isFromKnownLocation(Context context) {
        SimTypes simType = getSimType(context);
        return simType == SimTypes.HAMRAH_AVAL || simType == SimTypes.IRANCELL;
    }

    private static SimTypes getSimType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null || telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY)
            return SimTypes.NO_SIM;
        switch (telephonyManager.getSimOperator()) {
            case "43211":
                return SimTypes.HAMRAH_AVAL;
            case "43235":
                return SimTypes.IRANCELL;
            default:
                return SimTypes.OTHER;
        }
    }

    /**
     * The server's lists come as Base64 text, AES encrypted under the key stored in two halves
     * ("partOne" + "partTwo"). Anything that does not decrypt gives null, which JsonParse reads as
     * an empty list.
     */
    public static String getDecryptResult(String result, Context context) {
        SharedManager shared = new SharedManager(context);
        String key = shared.get_string_value("partOne") + shared.get_string_value("partTwo");
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(result, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The main banner spans the screen width (in dp).
     */
    public static AdSize getAdSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new AdSize((int) (metrics.widthPixels / metrics.density), 50);
    }

    public static void appBrainBanner(Activity activity, ViewGroup container) {
        container.removeAllViews();
        container.addView(new AppBrainBanner(activity));
    }

    /**
     * Adds the channel to the stored view history once; a new entry also reaches MainActivity's
     * history tab.
     */
    public static void update_history_list(Channel channel, Context context) {
        SharedManager shared = new SharedManager(context);
        ArrayList<Integer> ids = shared.get_ids_view_history();
        if (!ids.contains(channel.getChannel_id())) {
            ids.add(channel.getChannel_id());
            shared.set_id_view_history(ids);
            if (MainActivity.mainActivity != null)
                MainActivity.mainActivity.update_list_history(channel);
        }
    }

    /**
     * Tells the user that the channel needs a VPN.
     */
    public static void showInfoDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.vpn_info)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Opens this app's page in the store.
     */
    public static void openAppRating(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
    }

    public static void startStreamActivity(Activity activity, Channel channel) {
        activity.startActivity(new Intent(activity, StreamChannelActivity.class).putExtra(EXTRA_CHANNEL, channel));
    }

    public static void startIframeActivity(Activity activity, Channel channel) {
        activity.startActivity(new Intent(activity, IframeChannelActivity.class).putExtra(EXTRA_CHANNEL, channel));
    }

    /**
     * Menu of the tagged list: its item opens the store page.
     */
    public static void showPopup(Activity activity, View view) {
        PopupMenu popupMenu = new PopupMenu(activity, view);
        popupMenu.getMenu().add(R.string.rate_app);
        popupMenu.setOnMenuItemClickListener(item -> {
            openAppRating(activity);
            return true;
        });
        popupMenu.show();
    }
}
