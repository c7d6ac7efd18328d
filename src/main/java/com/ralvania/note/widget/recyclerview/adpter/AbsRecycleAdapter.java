package com.ralvania.note.widget.recyclerview.adpter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over Checkable items. The check state lives on the items themselves; in
 * single choice mode (1) checking one item unchecks the others. A tap checks the item (when a
 * choice mode is set), redraws and then tells the OnItemClickListener.
 */
public abstract class AbsRecycleAdapter<T extends Checkable> extends RecyclerView.Adapter<AbsRecycleAdapter.ViewHolder> {
    public static final int CHOICE_MODE_NONE = 0;
    public static final int CHOICE_MODE_SINGLE = 1;

    public List<T> items = new ArrayList<>();
    public int choiceMode = CHOICE_MODE_NONE;
    public OnItemClickListener onItemClickListener;

    public abstract int getLayoutId();

    public abstract void bindItem(ViewHolder holder, T item, int position);

    /**
     * Keeps the caller's list by reference, so a caller refilling it in place only has to notify.
     */
    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    public void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
    }

    /**
     * Does nothing for a position outside the list. Does not notify the view.
     */
    public void setItemChecked(int position, boolean checked) {
        if (position < 0 || position >= items.size()) return;
        if (checked && choiceMode == CHOICE_MODE_SINGLE) {
            for (T item : items) {
                item.setChecked(false);
            }
        }
        items.get(position).setChecked(checked);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder, items.get(position), position);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            if (choiceMode != CHOICE_MODE_NONE) {
                setItemChecked(pos, true);
                notifyDataSetChanged();
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(pos, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SparseArray<View> views = new SparseArray<>();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
