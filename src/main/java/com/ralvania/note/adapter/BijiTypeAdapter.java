/*
 * Lists NoteTypebean entries, each row showing the type title, an icon from the entry's resource
 * id and an extra icon that is visible only while the entry is checked. Row taps go to
 * OnTypeActionListener with the tapped bean, and OnItemClickListener is only stored and returned.
 * clearItems, addItems and replaceAll edit the shared list in place without notifying, so the
 * caller must refresh the adapter afterwards.
 */
package com.ralvania.note.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvania.note.R;
import com.ralvania.note.http.response.NoteTypebean;

import java.util.ArrayList;
import java.util.List;

public class BijiTypeAdapter extends BaseAdapter<NoteTypebean, BijiTypeAdapter.TypeViewHolder> {

    public static final String TAG = "BijiTypeAdapter";


    public BijiTypeAdapter(List<NoteTypebean> items, Context context) {
        super(items,context);
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public OnTypeActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(OnTypeActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public TypeViewHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_note_type, parent, false);
        return new TypeViewHolder(view);
    }

    public int getCount() {
        if(items == null) return 0;
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        NoteTypebean noteTypebean = items.get(position);
        holder.getTitleText().setText(noteTypebean.getType());
        holder.setIcon(noteTypebean.getResId(),context);
        // Visibility is set on every bind, so a recycled row never keeps the checked state of the
        // entry it showed before.
        holder.setMoreVisible(noteTypebean.isChecked());
        holder.itemView.setOnClickListener(v->{
            if (actionListener != null) {
                actionListener.onClick(noteTypebean);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(NoteTypebean fileItem, View view);
    }

    public interface OnTypeActionListener {
        void onClick(NoteTypebean fileItem);
    }

    public class TypeViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView icon;
        public ImageView moreIcon;

        @SuppressLint("ClickableViewAccessibility")
        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_type);
            icon = itemView.findViewById(R.id.iv_icon);
            moreIcon = itemView.findViewById(R.id.iv_more);
        }

        public TextView getTitleText() {
            return titleText;
        }

        public void setIcon(int resId,Context context) {
            icon.setImageResource(resId);
        }

        /**
         * GONE rather than INVISIBLE, so the hidden icon takes no space in the row layout.
         */
        public void setMoreVisible(boolean visible) {
            if (visible) {
                moreIcon.setVisibility(View.VISIBLE);
            } else {
                moreIcon.setVisibility(View.GONE);
            }
        }
    }

    public OnItemClickListener itemClickListener;
    public OnTypeActionListener actionListener;

    public void clearItems() {
        items.clear();
    }

    /**
     * A null argument becomes an empty list, so nothing is appended and nothing is thrown.
     */
    public void addItems(List<NoteTypebean> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items.addAll(items);
    }

    /**
     * Clears before copying, so null or an empty list empties the adapter, and passing the
     * adapter's own list also leaves it empty.
     */
    public void replaceAll(List<NoteTypebean> bijis) {
        items.clear();
        if (bijis == null) {
            bijis = new ArrayList<>();
        }
        items.addAll(bijis);
    }



}
