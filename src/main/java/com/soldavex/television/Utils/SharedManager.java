/*
 * Stores app state in one private SharedPreferences file. The channel list, category list, tagged
 * channel ids and view-history ids are kept as Gson JSON strings, alongside plain flags, counters,
 * the language and arbitrary string values. Channel lookups such as tagged, history and search
 * re-read and decode the whole stored channel list on each call, so they depend on
 * set_channels_list having run earlier. List setters write with commit, which finishes before
 * returning; scalar setters use apply, which writes to disk in the background.
 */
package com.soldavex.television.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldavex.television.models.Category;
import com.soldavex.television.models.Channel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SharedManager {
    static final String shared_name = "tv_shared_pref";
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    static final  String key_channels_list = "channelsList";
    static final String key_cats_list="catsList";
    static final  String key_Ids_view_history="IdsViewHistory";
    static final  String key_Ids_taged_channels="IdsTagedChannels";
    static final  String key_version_code="versionCode";
    static final  String key_state_click_ratingBar="StatClickRatingBar";
    static final  String COUNTER_SHOW_SPLASH ="counterShowSplash";
    static final  String key_counter_show_ratingBar ="counterShowRatingBar";
    static final  String key_state_validation ="stateValidation";
    static final  String key_is_allowed ="isAllowed";




    /**
     * Every instance opens the same file, so values written through one SharedManager are seen by
     * any other.
     */
    public SharedManager(Context context) {
        this.pref = context.getSharedPreferences(shared_name, Context.MODE_PRIVATE);
        this.editor = pref.edit();
    }

    public void set_channels_list(ArrayList<Channel> channel_list) {
        Gson gson = new Gson();
        String channels = gson.toJson(channel_list);
        editor.putString(key_channels_list, channels);
        editor.commit();

    }

    public ArrayList<Channel> getChannels() {
        ArrayList<Channel> channelArrayList = new ArrayList<>();
        Gson gson = new Gson();
        // The default is the empty list's toString, "[]". Before anything is stored, Gson
        // therefore decodes an empty list rather than null.
        String json = pref.getString(key_channels_list, String.valueOf(channelArrayList));
        Type type = new TypeToken<List<Channel>>() {
        }.getType();
        // The list is freshly decoded on each call, so changing it does not touch storage until
        // set_channels_list is called.
        return gson.fromJson(json, type);
    }

    public void set_cats_list(ArrayList<Category> list){
        Gson gson=new Gson();
        String cats=gson.toJson(list);
        editor.putString(key_cats_list,cats);
        editor.commit();
    }

    public ArrayList<Category> getCats(){
        ArrayList<Category> categoryArrayList=new ArrayList<>();
        Gson gson= new Gson();
        String json=pref.getString(key_cats_list,String.valueOf(categoryArrayList));
        Type type=new TypeToken<List<Category>>(){}.getType();
        return gson.fromJson(json,type);
    }

    public void setIds_taged_channels(ArrayList<Integer> list){
        Gson gson=new Gson();
        String ids=gson.toJson(list);
        editor.putString(key_Ids_taged_channels,ids);
        editor.commit();
    }

    public ArrayList<Integer> getIds_taged_channels(){
        ArrayList<Integer> arrayList=new ArrayList<>();
        Gson gson=new Gson();
        String json=pref.getString(key_Ids_taged_channels,String.valueOf(arrayList));
        Type type = new TypeToken<List<Integer>>(){}.getType();
        return gson.fromJson(json,type);

    }
    /**
     * Returns stored channels whose id appears among the tagged ids, in channel-list order rather
     * than tag order. A tagged id with no stored channel is skipped.
     */
    public ArrayList<Channel> get_taged_list(){

         ArrayList<Channel> channelArrayList=new ArrayList<>();
        if(getIds_taged_channels().size()>0) {
            for (Channel channel : getChannels()) {
                // getIds_taged_channels is re-read and decoded once per channel, so the cost grows
                // with the number of channels times the number of tags.
                for (Integer integer : getIds_taged_channels()) {
                    if (integer == channel.getChannel_id()) {
                        channelArrayList.add(channel);
                    }

                }
            }
        }
         return channelArrayList;
    }

    /**
     * Removes only the first occurrence of id. When the list is empty nothing is written; when id
     * is absent the unchanged list is written back.
     */
    public void remove_taged_channel_id(int id){
        ArrayList<Integer> catIds=getIds_taged_channels();
        if(catIds.size()>0) {
            for (int i = 0; i < catIds.size(); i++) {
                if (id == catIds.get(i)) {
                    catIds.remove(i);
                    break;
                }
            }
            setIds_taged_channels(catIds);
        }

    }

    /**
     * selected is a position in the stored channel list, not a channel id, and -1 means nothing is
     * selected. Any other index outside the list throws from get.
     */
    public void update_tag_of_channel(int selected,boolean state){
        if (selected != -1){
            ArrayList<Channel> channels=getChannels();
            channels.get(selected).setTag(state);
            set_channels_list(channels);
        }
    }

    public void set_id_view_history(ArrayList<Integer> list){
        Gson gson=new Gson();
        String ids=gson.toJson(list);
        editor.putString(key_Ids_view_history,ids);
        editor.commit();
    }

    public ArrayList<Integer> get_ids_view_history(){
        ArrayList<Integer> arrayList=new ArrayList<>();
        Gson gson=new Gson();
        String json=pref.getString(key_Ids_view_history,String.valueOf(arrayList));
        Type type = new TypeToken<List<Integer>>(){}.getType();
        return gson.fromJson(json,type);

    }

    /**
     * Keeps the stored id order. An id with no matching channel becomes an empty Channel
     * placeholder from get_channel_by_id rather than being dropped.
     */
    public ArrayList<Channel> get_view_history_channels(){
        ArrayList<Channel> channelArrayList=new ArrayList<>();
         for (Integer i:get_ids_view_history()){
            channelArrayList.add(get_channel_by_id(i));
        }
        return channelArrayList;
    }

    /**
     * Returns the first channel with a matching id, or a new empty Channel when none matches,
     * never null.
     */
    public Channel get_channel_by_id(int id){
        Channel mChannel = new Channel();
        for (Channel channel:getChannels()){
            if (channel.getChannel_id() == id ){
                mChannel = channel;
                break;
            }
        }
        return mChannel;
    }

    /**
     * Case-insensitive substring match against getCategory_names, getChannel_name and
     * getCategory_names_en, skipping any that are null; word must not be null. For word "NEWS", a
     * channel named "World News" matches. An empty word matches every channel with at least one
     * non-null field.
     */
    public ArrayList<Channel> getSearchResult(String word) {

        ArrayList<Channel> channelArrayList=new ArrayList<>();

        for (Channel channel:getChannels()){

            boolean first_condition;
            boolean second_condition;
            boolean third_condition;

            first_condition = (channel.getCategory_names() != null) && (channel.getCategory_names().toLowerCase().contains(word.toLowerCase()));
            second_condition = (channel.getChannel_name() != null) && (channel.getChannel_name().toLowerCase().contains(word.toLowerCase()));
            third_condition = (channel.getCategory_names_en() != null) && (channel.getCategory_names_en().toLowerCase().contains(word.toLowerCase()));

            if(first_condition  || second_condition    || third_condition){
                Log.w("isExists"," first_condition = "+first_condition+" second_condition = "+second_condition);
                channelArrayList.add(channel);}

        }

        Log.w("isExists"," channels size = "+channelArrayList.size());

        return channelArrayList;
    }

    public void setStatClickRatingBar(boolean stat){
        editor.putBoolean(key_state_click_ratingBar,stat);
        editor.apply();
    }

    public boolean isRatingBarClick(){
        return pref.getBoolean(key_state_click_ratingBar,false);
    }

    public void setCounterShowRatingBar(int counter){
        editor.putInt(key_counter_show_ratingBar,counter);
        editor.apply();
    }

    public int getCounterShowRatingBar(){
        // Defaults to 2 when the counter was never stored.
        return pref.getInt(key_counter_show_ratingBar,2);
    }

    public void set_string_value(String key,String value){
        editor.putString(key,value);
        editor.apply();
    }

    public String get_string_value(String key){
        // Returns "" rather than null when the key was never written, which is the value the ad
        // managers test for.
        return pref.getString(key,"");
    }


    public void setVersionCode(int code){
        editor.putInt(key_version_code,code);
        editor.apply();

    }

    public int getVersionCode(){
        // Returns 0 until setVersionCode stores a value.
        return pref.getInt(key_version_code,0);
    }


    private static final String key_language="language";

    public String getLanguage() {
        return pref.getString(key_language,"");
    }

    public void setLanguage(String language) {
        editor.putString(key_language,language).apply();

    }



    private static final String isShowInterAdmobOnBtnKey="";

    public boolean isShowInterAdMobOnBtn(){
        return pref.getBoolean(isShowInterAdmobOnBtnKey,false);
    }

    public void setStateShowInterAdMobOnBtn(boolean stat){
        editor.putBoolean(isShowInterAdmobOnBtnKey,stat).apply();
    }

     public void setCounterShowSplash(int counter) {
        editor.putInt(COUNTER_SHOW_SPLASH,counter).apply();
    }

    public int getCounterShowSplash() {
        return pref.getInt(COUNTER_SHOW_SPLASH,0);
    }

    /**
     * Stored with apply, so isValidation sees the new value at once even though the disk write
     * finishes later.
     */
    public void set_state_validation(boolean state) {
        editor.putBoolean(key_state_validation,state).apply();
    }

    public boolean isValidation() {
        return pref.getBoolean(key_state_validation,false);
    }

    public void set_state_allow(boolean state) {
        editor.putBoolean(key_is_allowed,state).apply();
    }

    public boolean isAllowed() {
        return pref.getBoolean(key_is_allowed,false);
    }
}
