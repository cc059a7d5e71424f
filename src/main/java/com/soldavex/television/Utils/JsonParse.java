/*
 * Turns server JSON text into model objects: a category list, a channel list and one AppInfo
 * holding ad unit ids. Each method builds its result while walking the JSON. On a JSONException it
 * logs and returns what was built so far instead of throwing. The private constants are the JSON
 * field names read from each object.
 */
package com.soldavex.television.Utils;

import android.util.Log;

import com.soldavex.television.models.AppInfo;
import com.soldavex.television.models.Category;
import com.soldavex.television.models.Channel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParse {

    private static String TAG = JsonParse.class.getSimpleName();
    private static final String channel_id = "channel_id";
    private static final String channel_name = "channel_name";
    private static final String channel_name_en = "channel_name_en";
    private static final String channel_image = "channel_image";
    private static final String channel_url = "channel_url";
    private static final String stars = "stars";
    private static final String vpn = "vpn";
    private static final String category_name = "category_name";
    private static final String type = "type";



    private static final String category_id = "category_id";
    private static final String category_image = "category_image";
    private static final String category_name_en = "category_name_en";


    /**
     * Expects a top-level JSON array. Null input, or the text "null" in any letter case, gives an
     * empty list. category_id, category_image and category_name are required in every element;
     * category_name_en is optional. If the third element lacks category_image, the first two
     * categories are returned and the rest are dropped.
     */
    public static ArrayList<Category> parseJsonCategories(String response) {
        ArrayList<Category> categories = new ArrayList<>();
        if (response != null && !response.equalsIgnoreCase("null")) {
            try {
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Category category = new Category();
                    category.setCategory_id(object.getInt(category_id));
                    category.setCategory_image(object.getString(category_image));
                    category.setCategory_name(object.getString(category_name));
                    // Left unset on the Category when the English name is absent.
                    if (object.has(category_name_en))
                        category.setCategory_name_en(object.getString(category_name_en));
                    categories.add(category);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(TAG, "parseJsonCategories: " + e.getMessage());
            }
        }
        return categories;

    }

    /**
     * Same input rules as parseJsonCategories, except that all nine fields are required in each
     * element, including channel_name_en, and vpn must be numeric. A channel missing any of them
     * ends parsing at that point, and the channels before it are kept.
     */
    public static ArrayList<Channel> parseJsonChannels(String response) {
        ArrayList<Channel> channels = new ArrayList<>();
        if (response != null && !response.equalsIgnoreCase("null")) {
            try {
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Channel channel = new Channel();
                    channel.setChannel_id(object.getInt(channel_id));
                    channel.setChannel_name(object.getString(channel_name));
                    channel.setChannel_name_en(object.getString(channel_name_en));
                    channel.setChannel_image(object.getString(channel_image));
                    channel.setChannel_url(object.getString(channel_url));
                    channel.setCategory_name(object.getString(category_name));
                    channel.setStars(object.getString(stars));
                    channel.setVpn(object.getInt(vpn));
                    channel.setType(object.getString(type));
                    channels.add(channel);

                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(TAG, "parseJsonChannels: " + e.getMessage());
            }
        }
        return channels;
    }

    /**
     * Keys read from each object of the "Rows" array in parseAppInfo.
     */
    private static final String admob_app_id="app_id";
    private static final String admob_interstitial_id="inter_id";
    private static final String admob_banner_id="banner_id";
    private static final String admob_rate_id="rate_id";
    private static final String admob_app_open_id="app_open";


    /**
     * Expects an object with a "Rows" array. Every row writes into the same AppInfo, so with two
     * rows the second row's ids replace the first's. app_open is optional, and when a later row
     * lacks it the earlier value stays. A missing "Rows" array or a missing required id stops
     * parsing and returns the AppInfo as filled up to that point.
     */
    public static AppInfo parseAppInfo(String response) {
        AppInfo appInfo=new AppInfo();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("Rows");
            for (int i=0;i<jsonArray.length();i++){
                JSONObject app = jsonArray.getJSONObject(i);
                appInfo.setAdmob_app_id(app.getString(admob_app_id));
                appInfo.setAdmob_interstitial_id(app.getString(admob_interstitial_id));
                appInfo.setAdmob_banner(app.getString(admob_banner_id));
                appInfo.setAdmob_rate_banner(app.getString(admob_rate_id));
                if (app.has(admob_app_open_id))
                appInfo.setAdmob_appOpen_id(app.getString(admob_app_open_id));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appInfo;
    }
}
