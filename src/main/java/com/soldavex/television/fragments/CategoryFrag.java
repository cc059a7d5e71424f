/*
 * Shows one tab of channels, chosen by the cat_id argument and by SharedManager.isValidation().
 * When validation holds, channels come from SharedManager and one of three lists is shown in a
 * two-column RTL grid: all channels, view history, or the channels whose comma-separated category
 * field holds cat_id. A tag click there saves the tagged ids and calls MainActivity.mainActivity
 * so the other tabs can update their copies. Otherwise Chl rows and their category names are read
 * from the local database on the disk executor, and a one-column list is then built on the UI
 * thread. Item clicks go to the host activity, which must implement CategoryListener.
 */
package com.soldavex.television.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldavex.television.R;
import com.soldavex.television.Utils.AppExecutors;
import com.soldavex.television.Utils.RtlGridLayoutManager;
import com.soldavex.television.Utils.SharedManager;
import com.soldavex.television.activities.MainActivity;
import com.soldavex.television.adapters.ChannelsAdapter;
import com.soldavex.television.adapters.ChlsAdapter;
import com.soldavex.television.catche.Cat;
import com.soldavex.television.catche.Chl;
import com.soldavex.television.catche.DataBase;
import com.soldavex.television.interfaces.OnClickChannel;
import com.soldavex.television.models.Channel;

import java.util.ArrayList;
import java.util.Arrays;

public class CategoryFrag extends Fragment {
    private static String TAG = CategoryFrag.class.getSimpleName();
    public boolean _OnceLoad = false;
    //// objects
    private int cat_id = 0;
    private SharedManager shared;
    /**
     * Every channel from SharedManager; the all-channels tab shows this list, and eventClickTag
     * saves tag state at positions in this list.
     */
    private ArrayList<Channel> channels = new ArrayList<>();
    /**
     * Channels whose category field lists cat_id, filled by prepare_list and shown by any tab that
     * is neither all channels nor history.
     */
    private ArrayList<Channel> channels_by_cat_id = new ArrayList<>();
    /**
     * Replaced by SharedManager's copy in initial_history_view and extended at the end by
     * update_list_history.
     */
    private ArrayList<Channel> channels_view_history = new ArrayList<>();
    /**
     * Scratch list reused for each channel in prepare_list to hold that channel's split category
     * ids.
     */
    private ArrayList<String> cat_ids = new ArrayList<>();
    private RtlGridLayoutManager layoutManager;
    /**
     * Whichever ChannelsAdapter the chosen initial_ method built; each update_ method notifies it
     * at the index found in its own list, so the index matches the rows shown only on the tab that
     * displays that list.
     */
    private ChannelsAdapter adapter;
    //// views
    private RecyclerView channels_recycler;
    private TextView txt_empty_view_history, txt_empty_list;
    /**
     * Database-path rows, replaced on the disk thread and then read by initial_chls_list on the UI
     * thread.
     */
    ArrayList<Chl> chls = new ArrayList<>();
    private DataBase dataBase;

    public CategoryFrag() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be created with a Bundle; a
        // Bundle without cat_id yields 0.
        cat_id = getArguments().getInt("cat_id", 0);
        Log.e(TAG, " CatId in CategoryFrag: " + cat_id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_category_frag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up here rather than in onCreate because they exist only once the layout
        // has been inflated.
        shared = new SharedManager(getContext());
        dataBase = DataBase.getDatabase(requireContext());
        channels_recycler = view.findViewById(R.id.channels_recycler);
        txt_empty_view_history = view.findViewById(R.id.txt_empty_view_history);
        txt_empty_list = view.findViewById(R.id.txt_empty_list);
        // true uses the channel list stored in SharedManager; false reads Chl rows from the
        // database.
        if (shared.isValidation())
            initialFirstModel();
        else
            initialSecondModel();
    }

    private void initialFirstModel() {
        channels.clear();
        channels_by_cat_id.clear();
        channels_view_history.clear();
        // channels now points to the list SharedManager returns, and prepare_list must run after
        // this assignment so the category subset is built from the new list.
        channels = shared.getChannels();
        prepare_list();
        // ALL_CHANNELS and VIEW_HISTORY are reserved ids; any other value is handled as a category
        // id.
        if (cat_id == MainActivity.ALL_CHANNELS)
            initial_all_channels();
        else if (cat_id == MainActivity.VIEW_HISTORY)
            initial_history_view();
        else
            initial_by_cat_id();
    }

    /// collect the channels that belong to this category
    private void prepare_list() {
        // Example: with cat_id 3, a channel whose category field is "1,3,7" splits into 1, 3 and 7
        // and is added once; the match is a text comparison, so a piece such as " 3" with a space
        // does not match.
        for (Channel channel : channels) {
            cat_ids.clear();
            String[] items = channel.getCategory_name().split(",");

            //Converting array to arraylist to use this method
            cat_ids.addAll(Arrays.asList(items));
            for (String catId : cat_ids) {
                if (catId.equalsIgnoreCase(String.valueOf(cat_id)))
                    channels_by_cat_id.add(channel);
            }
        }

    }

    /**
     * All-channels grid: a tag click saves the change, then asks MainActivity to update the
     * category lists and the history list that may hold the same channel.
     */
    private void initial_all_channels() {
        // A span count of 2 lays the grid out in two columns.
        layoutManager = new RtlGridLayoutManager(getContext(), 2);
        adapter = new ChannelsAdapter(channels, getContext(), new OnClickChannel() {
            @Override
            public void onImgTag(Channel channel) {
                int index = channels.indexOf(channel);
                Log.e("testing=>", "index: " + channels.indexOf(channel) + " , channel: " + channel.isTag() + ", channels: " + channels.get(index).isTag());
                eventClickTag(channel);
                MainActivity.mainActivity.update_tag_value_list(channel);
                MainActivity.mainActivity.update_tag_value_history(channel);
            }

            @Override
            public void onItemClick(Channel channel) {
                eventClickChannelItem(channel);
            }
        });

        //// recycler
        channels_recycler.setNestedScrollingEnabled(false);
        channels_recycler.setHasFixedSize(true);
        channels_recycler.setLayoutManager(layoutManager);
        channels_recycler.setAdapter(adapter);

        //// show text empty list , when list is empty
        if (channels.size() == 0)
            txt_empty_list.setVisibility(View.VISIBLE);
        else
            txt_empty_list.setVisibility(View.GONE);

    }


    //// -------------->  view history

    private void initial_history_view() {
        // The history tab takes its list fresh from SharedManager each time it is built, rather
        // than from prepare_list.
        channels_view_history.clear();
        channels_view_history = shared.get_view_history_channels();

        layoutManager = new RtlGridLayoutManager(getContext(), 2);
        // A tag click here updates the all-channels tab and the category lists through
        // MainActivity; the history update call is not made from this tab.
        adapter = new ChannelsAdapter(channels_view_history, getContext(), new OnClickChannel() {
            @Override
            public void onImgTag(Channel channel) {
                eventClickTag(channel);
                MainActivity.mainActivity.update_tag_all_tab(channel);
                MainActivity.mainActivity.update_tag_value_list(channel);
            }

            @Override
            public void onItemClick(Channel channel) {
                eventClickChannelItem(channel);
            }
        });


        //// recycler
        channels_recycler.setNestedScrollingEnabled(false);
        channels_recycler.setHasFixedSize(true);
        channels_recycler.setLayoutManager(layoutManager);
        channels_recycler.setAdapter(adapter);

        //// show text empty list , when list is empty
        if (channels_view_history.size() == 0)
            txt_empty_view_history.setVisibility(View.VISIBLE);
        else
            txt_empty_view_history.setVisibility(View.GONE);

    }

    //// ---------> initial channels by cat id
    private void initial_by_cat_id() {
        // Category grid: a tag click saves the change and calls all three MainActivity update
        // methods, so the all tab, the category lists and history can each refresh.
        layoutManager = new RtlGridLayoutManager(getContext(), 2);
        adapter = new ChannelsAdapter(channels_by_cat_id, getContext(), new OnClickChannel() {
            @Override
            public void onImgTag(Channel channel) {
                eventClickTag(channel);
                MainActivity.mainActivity.update_tag_all_tab(channel);
                MainActivity.mainActivity.update_tag_value_list(channel);
                MainActivity.mainActivity.update_tag_value_history(channel);
            }

            @Override
            public void onItemClick(Channel channel) {
                eventClickChannelItem(channel);
            }
        });

        //// recycler
        channels_recycler.setNestedScrollingEnabled(false);
        channels_recycler.setHasFixedSize(true);
        channels_recycler.setLayoutManager(layoutManager);
        channels_recycler.setAdapter(adapter);

        //// show text empty list , when list is empty
        if (channels_by_cat_id.size() == 0)
            txt_empty_list.setVisibility(View.VISIBLE);
        else
            txt_empty_list.setVisibility(View.GONE);


    }


    /**
     * Expects channel.isTag() to already hold the new state. When tagged, the id is added unless
     * it is already present; when untagged, matching ids are removed. The new tag value is then
     * saved at the channel's position in channels, and the id list is stored.
     */
    private void eventClickTag(Channel channel) {
        // The id list is read from SharedManager, changed in memory, and written back whole at the
        // end of this method.
        ArrayList<Integer> ids = shared.getIds_taged_channels();
        if (channel.isTag()) {
            if (!ids.contains(channel.getChannel_id()))
                ids.add(channel.getChannel_id());
        } else {
            for (int i = 0; i < ids.size(); i++) {
                if (ids.get(i) == channel.getChannel_id())
                    ids.remove(i);
            }
        }
        shared.update_tag_of_channel(channels.indexOf(channel), channel.isTag());
        shared.setIds_taged_channels(ids);
    }

    /**
     * requireActivity() throws if the fragment is detached, and the cast fails unless the host
     * implements CategoryListener.
     */
    private void eventClickChannelItem(Channel channel) {
        ((CategoryListener)requireActivity()).onClickChannel(channel);
    }

    ////////// //////////////// update all lists channels

    //// update view history  channel events and update recyclers
    public void update_tag_value_history(Channel channel) {
        // Matching is by channel id, so a Channel object from another tab's list still finds this
        // tab's copy; only the first match is changed and its row redrawn.
        for (int i = 0; i < channels_view_history.size(); i++) {
            if (channels_view_history.get(i).getChannel_id() == channel.getChannel_id()) {
                channels_view_history.get(i).setTag(channel.isTag());
                adapter.notifyItemChanged(i);
                break;
            }
        }

    }

    //// update all tab channel events and update recyclers
    public void update_tag_value_all(Channel channel) {
        // Same id-based match as the history update, applied to the full channel list; only the
        // first match is changed.
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getChannel_id() == channel.getChannel_id()) {
                channels.get(i).setTag(channel.isTag());
                adapter.notifyItemChanged(i);
                break;
            }
        }

    }

    //// update list channel events and update recyclers
    public void update_tag_value(Channel channel) {
        // Same id-based match, applied to this tab's category subset; a channel not in the
        // category leaves the list and adapter untouched.
        for (int i = 0; i < channels_by_cat_id.size(); i++) {
            if (channels_by_cat_id.get(i).getChannel_id() == channel.getChannel_id()) {
                channels_by_cat_id.get(i).setTag(channel.isTag());
                adapter.notifyItemChanged(i);
                break;
            }
        }

    }

    //// just if 12 tab (recycler history_view)
    public void update_list_history(Channel channel) {
        // Appends a newly viewed channel and notifies only that single insert at the last index.
        // With no adapter built yet the call does nothing, and any exception is logged rather than
        // thrown.
        try {
            if (adapter != null && channels_view_history != null) {
                channels_view_history.add(channel);
                adapter.notifyItemInserted(channels_view_history.size() - 1);

                /// the list is no longer empty, hide txt_empty_view_history
                if (txt_empty_view_history.getVisibility() == View.VISIBLE)
                    txt_empty_view_history.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Both branches run their database reads on the disk executor, off the UI thread, then post
     * initial_chls_list back to the UI thread.
     */
    private void initialSecondModel() {
        if (cat_id == MainActivity.ALL_CHANNELS)
            AppExecutors.getInstance().getDiskIO().execute(() -> {
                // The casts require the DAO methods to return ArrayList instances.
                chls = (ArrayList<Chl>) dataBase.channelDao().getChannels();
                ArrayList<Cat> cats = (ArrayList<Cat>) dataBase.categoryDao().getCategories();

                // Each channel takes the name of the first category whose id equals its sat_id;
                // for example, sat_id 4 against categories with ids 2 and 4 gets the name of
                // category 4, and a channel with no matching category keeps the name it already
                // had.
                for (Chl chl : chls) {
                    for (Cat cat : cats) {
                        if (chl.getSat_id() == cat.getId()) {
                            chl.setCat_name(cat.getName());
                            break;
                        }
                    }
                }

                // An empty result never reaches the UI, so the empty text stays as the layout sets
                // it.
                // A page left before the read ends has no activity, and its list is not built.
                FragmentActivity activity = getActivity();
                if (activity != null && chls != null && chls.size() > 0)
                    activity.runOnUiThread(this::initial_chls_list);

            });
        else {
            AppExecutors.getInstance().getDiskIO().execute(() -> {
                chls = (ArrayList<Chl>) dataBase.channelDao().getChannelsById(cat_id);
                // getCatById must find cat_id, or getName() throws on the disk thread and the list
                // is never built.
                String name = dataBase.categoryDao().getCatById(cat_id).getName();

                // All rows here belong to one category, so each gets the same name.
                for (Chl chl : chls) {
                    chl.setCat_name(name);
                }

                FragmentActivity activity = getActivity();
                if (activity != null && chls != null && chls.size() > 0)
                    activity.runOnUiThread(this::initial_chls_list);

            });

        }
    }

    /**
     * Builds a one-column list of Chl rows, and a row click is passed to the host's onClickChl.
     */
    private void initial_chls_list(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        ChlsAdapter adapter = new ChlsAdapter(getContext(), chls, chl -> {
            ((CategoryListener)requireActivity()).onClickChl(chl);
        });

        //// recycler
        channels_recycler.setNestedScrollingEnabled(false);
        channels_recycler.setHasFixedSize(true);
        channels_recycler.setLayoutManager(layoutManager);
        channels_recycler.setAdapter(adapter);

        //// show text empty list , when list is empty
        if (chls.size() == 0)
            txt_empty_list.setVisibility(View.VISIBLE);
        else
            txt_empty_list.setVisibility(View.GONE);
    }

    /**
     * Contract the host activity implements: onClickChannel is used by the grid tabs and
     * onClickChl by the database list.
     */
    public interface CategoryListener {
        void onClickChannel(Channel channel);
        void onClickChl(Chl chl);
    }
}
