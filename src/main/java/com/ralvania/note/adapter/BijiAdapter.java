/*
 * Lists NoteBean entries, with each row showing the account type text, the account and an icon
 * chosen from the entry's numeric type. Taps and long presses on a row go to OnItemActionListener
 * with that row's bean. OnItemClickListener is only stored and returned by its getter. clearItems,
 * addItems and replaceAll edit the shared items list in place without notifying, so the caller
 * must refresh the adapter afterwards.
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
import com.ralvania.note.http.response.NoteBean;

import java.util.ArrayList;
import java.util.List;

public class BijiAdapter extends BaseAdapter<NoteBean, BijiAdapter.BijiViewHolder> {

    public static final String TAG = "BijiAdapter";


    public BijiAdapter(List<NoteBean> items, Context context) {
        super(items,context);
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public OnItemActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(OnItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public BijiViewHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_note_main, parent, false);
        return new BijiViewHolder(view);
    }

    /**
     * Unlike the inherited getItemCount, returns 0 when items is null.
     */
    public int getCount() {
        if(items == null) return 0;
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BijiViewHolder holder, int position) {
        // Both handlers keep this bean, so they act on the entry bound here even if the list
        // changes before the row is bound again.
        NoteBean bijiItem = items.get(position);
        holder.getTypeText().setText(bijiItem.getAccountType());

        holder.getAccountText().setText(bijiItem.getAccount());
        holder.setTypeIcon(bijiItem.getType(),context);
        holder.itemView.setOnClickListener(v->{
            if (actionListener != null) {
                actionListener.onClick(bijiItem);
            }
        });
        // Returns true only when a listener took the long press; with no listener it returns
        // false, so the view treats the press as not handled.
        holder.itemView.setOnLongClickListener(v->{
            if (actionListener != null) {
                actionListener.onLongClick(bijiItem);
                return true;
            }
            return false;
        });

    }

    public interface OnItemClickListener {
        void onItemClick(NoteBean noteFile, View view);
    }

    public interface OnItemActionListener {
        void onLongClick(NoteBean bijiItem);

        void onClick(NoteBean bijiItem);
    }

    public class BijiViewHolder extends RecyclerView.ViewHolder {

        public TextView typeText;
        public ImageView icon;
        public TextView accountText;
        @SuppressLint("ClickableViewAccessibility")
        public BijiViewHolder(@NonNull View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.tv_type);
            accountText = itemView.findViewById(R.id.tv_account);
            icon = itemView.findViewById(R.id.iv_icon);
        }

        public TextView getTypeText() {
            return typeText;
        }

        public TextView getAccountText() {
            return accountText;
        }

        /**
         * Type 1 and type 2 each get their own icon; any other value, including 0 or a negative
         * number, gets mima_img_qita.
         */
        public void setTypeIcon(int type, Context context) {
            switch (type){
                case 1:
                    icon.setImageResource(R.mipmap.mima_img_app);
                    break;
                case 2:
                    icon.setImageResource(R.mipmap.mima_img_youxiang);
                    break;
                default:
                    icon.setImageResource(R.mipmap.mima_img_qita);
                    break;
            }
        }
    }

    public OnItemClickListener itemClickListener;
    public OnItemActionListener actionListener;

    public void clearItems() {
        items.clear();
    }

    /**
     * A null argument becomes an empty list, so it appends nothing instead of throwing.
     */
    public void addItems(List<NoteBean> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items.addAll(items);
    }

    /**
     * Clears before copying, so null or an empty list leaves the adapter empty; passing the
     * adapter's own items list also ends empty, since it is cleared before addAll reads it.
     */
    public void replaceAll(List<NoteBean> bijis) {
        items.clear();
        if (bijis == null) {
            bijis = new ArrayList<>();
        }
        items.addAll(bijis);
    }


}
