/*
 * Shows a list of Chl entries as text rows of category and name, and reports row taps through its
 * own ChlListener interface. A null list is treated as empty, and a tap passes the Chl that was
 * bound to that row.
 */
package com.soldavex.television.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldavex.television.R;
import com.soldavex.television.catche.Chl;

import java.util.ArrayList;

public class ChlsAdapter extends RecyclerView.Adapter<ChlsAdapter.ItemChl> {

    Context context;
    ArrayList<Chl> chls;
    ChlListener listener;

    public ChlsAdapter(Context context, ArrayList<Chl> chls, ChlListener listener) {
        this.context = context;
        this.chls = chls;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemChl onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chl_item, parent, false);
        return new ItemChl(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemChl holder, int position) {
        Chl chl = chls.get(position);

        String cat_name = chl.getCat_name();
        // A null or empty category sets empty text, which also clears any text left on a recycled
        // row.
        holder.cat_name.setText(cat_name != null && !cat_name.isEmpty() ? cat_name : "");
        holder.channel_name.setText(chl.getName());

        // The lambda captures the Chl bound at this moment, so a tap reports that object directly.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) listener.onClickChl(chl);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return chls == null ? 0 : chls.size();
    }

    public class ItemChl extends RecyclerView.ViewHolder {

        private TextView cat_name;
        private TextView channel_name;

        public ItemChl(@NonNull View itemView) {
            super(itemView);

            cat_name = itemView.findViewById(R.id.cat_name);
            channel_name = itemView.findViewById(R.id.channel_name);
        }
    }

    /**
     * The owner must implement this interface to receive taps; a null listener makes taps do
     * nothing.
     */
    public interface ChlListener {
        void onClickChl(Chl chl);
    }
}
