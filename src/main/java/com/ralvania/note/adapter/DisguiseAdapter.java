/*
 * Shows a set of icons, one per IconEntry resource id. A tap reports only the row position to
 * OnIconActionListener, and the caller looks up the entry. OnIconClickListener is only stored and
 * returned by its getter. clearItems, addItems and replaceAll edit the shared list in place
 * without notifying the adapter.
 */
package com.ralvania.note.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvania.note.R;
import com.ralvania.note.http.response.IconEntry;

import java.util.ArrayList;
import java.util.List;

public class DisguiseAdapter extends BaseAdapter<IconEntry, DisguiseAdapter.IconViewHolder> {

    public static final String TAG = "DisguiseAdapter";


    public DisguiseAdapter(List<IconEntry> items, Context context) {
        super(items,context);
    }

    public OnIconClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnIconClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public OnIconActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(OnIconActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public IconViewHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_disguise, parent, false);
        return new IconViewHolder(view);
    }

    public int getCount() {
        if(items == null) return 0;
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull IconViewHolder holder, int position) {
        // Only the icon image is bound; no selected state is shown for any row.
        IconEntry iconEntry = items.get(position);
        holder.setIconResource(iconEntry.getIconResId());
        // The position is the one from this bind, so after changing the list the caller must
        // notify the adapter for taps to report current indexes.
        holder.itemView.setOnClickListener(v->{
            if (actionListener != null) {
                actionListener.onClick(position);
            }
        });
    }

    public interface OnIconClickListener {
        void onItemClick(IconEntry icon, View view);
    }

    public interface OnIconActionListener {
        void onClick(int position);
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        @SuppressLint("ClickableViewAccessibility")
        public IconViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
        }

        public void setIconResource(int resId) {
            icon.setImageResource(resId);
        }
    }

    public OnIconClickListener itemClickListener;
    public OnIconActionListener actionListener;

    public void clearItems() {
        items.clear();
    }

    /**
     * A null argument becomes an empty list, so nothing is appended.
     */
    public void addItems(List<IconEntry> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items.addAll(items);
    }

    /**
     * Clears before copying, so null empties the adapter, and so does passing the adapter's own
     * list, since it is cleared before being read.
     */
    public void replaceAll(List<IconEntry> icons) {
        items.clear();
        if (icons == null) {
            icons = new ArrayList<>();
        }
        items.addAll(icons);
    }



}
