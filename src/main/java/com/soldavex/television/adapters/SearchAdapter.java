/*
 * Shows search results, which are Channel objects, as tag-style cards in a RecyclerView. Each card
 * shows the image, a localized name and category text, a VPN marker, a tag toggle and up to five
 * stars. Card margins are set on every bind, and the first row gets a separate top margin. Card
 * taps go to the OnClickChannel listener. The tag control first flips the channel's flag and icon
 * through eventClickTag, then notifies the listener. The list is held by reference, so tag changes
 * also appear in the caller's list.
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

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ItemRow> {

    private ArrayList<Channel> channels;
    private Context context;
    private OnClickChannel listener;
    /**
     * Both margins are read from dimension resources once; the cast to int drops any fractional
     * pixel, for example 8.75 becomes 8.
     */
    private int margin;
    private int margin_top;
    private boolean isEnglish;

    public SearchAdapter(ArrayList<Channel> channels, Context context, OnClickChannel listener) {
        this.channels = channels;
        this.context = context;
        this.listener = listener;
        margin = (int) context.getResources().getDimension(R.dimen.margin_card_view);
        margin_top = (int) context.getResources().getDimension(R.dimen.margin_top_card_view);
        // Read once, so all rows bound by this adapter use the same language; "en" in any letter
        // case picks the English fields.
        isEnglish = new SharedManager(context).getLanguage().toLowerCase().equalsIgnoreCase("en");
    }

    @NonNull
    @Override
    public ItemRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the tag item layout, so the holder below looks up the same view ids as
        // TagAdapter.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tag_item, parent, false);
        return new ItemRow(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemRow holder, int position) {
        // New parameters are built on every bind because holders are recycled: a card first shown
        // at position 0 and reused lower down must lose its larger top margin. Position 0 gets
        // margin_top on top and margin on the other sides, while later rows get margin on all
        // four.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (position == 0)
            params.setMargins(margin, margin_top, margin, margin);
        else
            params.setMargins(margin, margin, margin, margin);
        holder.card_tag_channel.setLayoutParams(params);

        Channel channel = channels.get(position);
        holder.txt_title_taged_channel.setText(isEnglish ? channel.getChannel_name_en() : channel.getChannel_name());
        holder.txt_taged_channel_cat_name.setText(isEnglish ? channel.getCategory_names_en() : channel.getCategory_names());

        // The image URL is the base_img_url string resource followed by the channel's image path,
        // and the thumbnail drawable is shown while it loads.
        Picasso.get()
                .load(context.getResources().getString(R.string.base_img_url) + channel.getChannel_image())
                .placeholder(R.drawable.thumbnail)
                .into(holder.img_taged_channel);

        // A vpn value of 0 hides the marker, and any nonzero value shows it.
        holder.img_vpn.setVisibility(channel.getVpn() == 0 ? View.GONE : View.VISIBLE);
        // The icon follows the channel's current tag flag, unlike TagAdapter, which always shows
        // the tagged icon.
        holder.img_tag.setImageResource(channel.isTag() ? R.drawable.ico_taged : R.drawable.ico_tag);

        // As in ChannelsAdapter, a stars value that is not a whole number shows no stars.
        int star = 0;
        try {
            star = Integer.parseInt(channel.getStars());
        } catch (NumberFormatException ignored) {
        }
        setStar(star, holder);

        // Without a listener, card taps are ignored.
        holder.card_tag_channel.setOnClickListener(view -> {
            if (listener != null) listener.onItemClick(channels.get(position));
        });

        // The flag and icon change before the listener runs, so onImgTag sees the updated tag
        // state.
        holder.lTag_taged_channel.setOnClickListener(view -> {
            eventClickTag(holder, position);
            if (listener != null) listener.onImgTag(channels.get(position));
        });

        // The VPN marker opens the shared info dialog.
        holder.img_vpn.setOnClickListener(view -> Utils.showInfoDialog(context));
    }

    @Override
    public int getItemCount() {
        // The list must not be null.
        return channels.size();
    }

    /**
     * Holds the row's child views, looked up once per inflated view.
     */
    public class ItemRow extends RecyclerView.ViewHolder {

        private CardView card_tag_channel;
        private ImageView img_taged_channel;
        private ImageView img_tag;
        private TextView txt_title_taged_channel;
        private TextView txt_taged_channel_cat_name;
        private ImageView img_star1;
        private ImageView img_star2;
        private ImageView img_star3;
        private ImageView img_star4;
        private ImageView img_star5;
        private LinearLayout lTag_taged_channel;
        private ImageView img_vpn;

        public ItemRow(@NonNull View itemView) {
            super(itemView);
            card_tag_channel = itemView.findViewById(R.id.card_tag_channel_item);
            img_taged_channel = itemView.findViewById(R.id.img_taged_channel_item);
            img_tag = itemView.findViewById(R.id.img_tag_taged_channel_item);
            txt_title_taged_channel = itemView.findViewById(R.id.txt_title_taged_channel);
            txt_taged_channel_cat_name = itemView.findViewById(R.id.txt_taged_channel_cat_name_item);
            img_star1 = itemView.findViewById(R.id.img_star1_taged_channel_item);
            img_star2 = itemView.findViewById(R.id.img_star2_taged_channel_item);
            img_star3 = itemView.findViewById(R.id.img_star3_taged_channel_item);
            img_star4 = itemView.findViewById(R.id.img_star4_taged_channel_item);
            img_star5 = itemView.findViewById(R.id.img_star5_taged_channel_item);
            lTag_taged_channel = itemView.findViewById(R.id.lTag_taged_channel_item);
            img_vpn = itemView.findViewById(R.id.img_vpn_taged_channel_item);
        }
    }

    /**
     * Resets all five stars to off first, so a recycled row keeps no stars from an earlier
     * channel. It then lights stars 1 to pos, so 3 lights the first three, and 0, a negative value
     * or anything above 5 leaves all five off.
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
     * Toggles the tag in the shared list and keeps the icon in step: a tagged channel becomes
     * untagged and shows ico_tag, and an untagged one becomes tagged and shows ico_taged.
     */
    private void eventClickTag(ItemRow holder, int pos) {
        if (channels.get(pos).isTag()) {
            channels.get(pos).setTag(false);
            holder.img_tag.setImageResource(R.drawable.ico_tag);
        } else {
            channels.get(pos).setTag(true);
            holder.img_tag.setImageResource(R.drawable.ico_taged);
        }
    }
}
