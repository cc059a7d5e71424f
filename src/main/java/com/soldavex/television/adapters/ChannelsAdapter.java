/*
 * Binds a list of Channel objects into card rows for a RecyclerView. Each row shows the channel
 * image, a name and category text in the chosen language, a VPN marker, a tag toggle and a rating
 * of up to five stars. The language is read once in the constructor, and every bind uses that
 * choice. Card taps and tag toggles are passed to the OnClickChannel listener. A tag toggle first
 * flips the channel's flag in the shared list and its icon, so the listener sees the new state.
 * setChannels refills the held list in place and redraws every row.
 */
package com.soldavex.television.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.soldavex.television.R;
import com.soldavex.television.Utils.SharedManager;
import com.soldavex.television.Utils.Utils;
import com.soldavex.television.interfaces.OnClickChannel;
import com.soldavex.television.models.Channel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChannelsAdapter extends RecyclerView.Adapter<ChannelsAdapter.ItemRow> {

    /**
     * Held by reference, not copied, so setChannels and tag toggles change the caller's list as
     * well.
     */
    private ArrayList<Channel> channels;
    private Context context;
    private OnClickChannel listener;
    private boolean isEnglish;

    public ChannelsAdapter(ArrayList<Channel> channels, Context context, OnClickChannel listener) {
        this.channels = channels;
        this.context = context;
        this.listener = listener;
        // Computed once, so a later change to the stored language only shows in a new adapter;
        // "en" in any letter case selects the English fields.
        isEnglish = new SharedManager(context).getLanguage().toLowerCase().equalsIgnoreCase("en");
    }

    @NonNull
    @Override
    public ItemRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so the layout's own size parameters apply.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_channel_item, parent, false);
        return new ItemRow(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemRow holder, int position) {
        Channel channel = channels.get(position);

        // The image URL is the base_img_url string resource with the channel's image path
        // appended, and the thumbnail drawable is shown while it loads.
        Picasso.get()
                .load(context.getResources().getString(R.string.base_img_url) + channel.getChannel_image())
                .placeholder(R.drawable.thumbnail)
                .into(holder.img_channel);

        // Name and category both follow the isEnglish flag, so a row never mixes the two
        // languages.
        holder.txt_channel_name.setText(isEnglish ? channel.getChannel_name_en() : channel.getChannel_name());
        holder.txt_channel_cat_name.setText(isEnglish ? channel.getCategory_names_en() : channel.getCategory_names());
        // A vpn value of 0 hides the marker and any other value, such as 1 or 2, shows it.
        holder.img_vpn_channel.setVisibility(channel.getVpn() == 0 ? View.GONE : View.VISIBLE);
        holder.img_tag_channel.setImageResource(channel.isTag() ? R.drawable.ico_taged : R.drawable.ico_tag);

        // getStars is text, so it is parsed here; "4" lights four stars, while null, "" or "4.5"
        // throws NumberFormatException and leaves star at 0.
        int star = 0;
        try {
            star = Integer.parseInt(channel.getStars());
        } catch (NumberFormatException ignored) {
        }
        setStar(star, holder);

        // With no listener set, taps on the card do nothing.
        holder.card_channel.setOnClickListener(view -> {
            if (listener != null)
                listener.onItemClick(channels.get(position));
        });

        // The flag is flipped and the icon swapped before the listener is called, so onImgTag
        // receives the channel with its new tag state.
        holder.lTag_channel.setOnClickListener(view -> {
            if (channels.get(position).isTag()) {
                channels.get(position).setTag(false);
                holder.img_tag_channel.setImageResource(R.drawable.ico_tag);
            } else {
                channels.get(position).setTag(true);
                holder.img_tag_channel.setImageResource(R.drawable.ico_taged);
            }
            if (listener != null)
                listener.onImgTag(channels.get(position));
        });

        // Tapping the VPN marker opens the shared info dialog rather than the channel.
        holder.img_vpn_channel.setOnClickListener(view -> Utils.showInfoDialog(context));
    }

    @Override
    public int getItemCount() {
        // The list must not be null here, unlike in ChlsAdapter, which treats null as empty.
        return channels.size();
    }

    /**
     * All five stars are reset first because holders are recycled: a row that showed 5 stars and
     * is reused for a 2-star channel would otherwise keep stars 3 to 5 lit. pos lights stars 1 to
     * pos, and any value outside 1 to 5, such as 0, -1 or 7, leaves all five off.
     */
    private void setStar(int pos, ItemRow holder) {
        holder.img_star1.setImageResource(R.drawable.star_off);
        holder.img_star2.setImageResource(R.drawable.star_off);
        holder.img_star3.setImageResource(R.drawable.star_off);
        holder.img_star4.setImageResource(R.drawable.star_off);
        holder.img_star5.setImageResource(R.drawable.star_off);

        if (pos > 0) {
            if (pos == 1)
                holder.img_star1.setImageResource(R.drawable.star_on);
            else if (pos == 2) {
                holder.img_star1.setImageResource(R.drawable.star_on);
                holder.img_star2.setImageResource(R.drawable.star_on);
            } else if (pos == 3) {
                holder.img_star1.setImageResource(R.drawable.star_on);
                holder.img_star2.setImageResource(R.drawable.star_on);
                holder.img_star3.setImageResource(R.drawable.star_on);
            } else if (pos == 4) {
                holder.img_star1.setImageResource(R.drawable.star_on);
                holder.img_star2.setImageResource(R.drawable.star_on);
                holder.img_star3.setImageResource(R.drawable.star_on);
                holder.img_star4.setImageResource(R.drawable.star_on);
            } else if (pos == 5) {
                holder.img_star1.setImageResource(R.drawable.star_on);
                holder.img_star2.setImageResource(R.drawable.star_on);
                holder.img_star3.setImageResource(R.drawable.star_on);
                holder.img_star4.setImageResource(R.drawable.star_on);
                holder.img_star5.setImageResource(R.drawable.star_on);
            }
        }
    }

    /**
     * Looks up each child view once, when the row is inflated, so later binds reuse these
     * references instead of searching the view tree again.
     */
    public class ItemRow extends RecyclerView.ViewHolder {

        private CardView card_channel;
        private ImageView img_channel;
        private ImageView img_vpn_channel;
        private TextView txt_channel_name;
        private LinearLayout lTag_channel;
        private ImageView img_tag_channel;
        private TextView txt_channel_cat_name;
        private ImageView img_star1;
        private ImageView img_star2;
        private ImageView img_star3;
        private ImageView img_star4;
        private ImageView img_star5;

        public ItemRow(@NonNull View itemView) {
            super(itemView);
            card_channel = itemView.findViewById(R.id.card_channel_item);
            img_channel = itemView.findViewById(R.id.img_channel_item);
            img_vpn_channel = itemView.findViewById(R.id.img_vpn_channel_item);
            txt_channel_name = itemView.findViewById(R.id.txt_channel_name_item);
            lTag_channel = itemView.findViewById(R.id.lTag_channel_item);
            img_tag_channel = itemView.findViewById(R.id.img_tag_channel_item);
            txt_channel_cat_name = itemView.findViewById(R.id.txt_channel_cat_name_item);
            img_star1 = itemView.findViewById(R.id.img_star1_channel_item);
            img_star2 = itemView.findViewById(R.id.img_star2_channel_item);
            img_star3 = itemView.findViewById(R.id.img_star3_channel_item);
            img_star4 = itemView.findViewById(R.id.img_star4_channel_item);
            img_star5 = itemView.findViewById(R.id.img_star5_channel_item);
        }
    }

    /**
     * Copies the new items into the existing list object and then asks RecyclerView to rebind
     * every visible row, because no finer change is reported.
     */
    public void setChannels(ArrayList<Channel> channels) {
        this.channels.clear();
        this.channels.addAll(channels);
        notifyDataSetChanged();
    }
}
