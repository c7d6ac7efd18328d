/*
 * Generic RecyclerView adapter base that holds an item list and a context, offers clear, isEmpty
 * and addAll on that list, and sends onCreateViewHolder to a one-argument createViewHolder that
 * subclasses implement, ignoring viewType.
 */
package com.ralvania.note.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

//泛型编程
public abstract class BaseAdapter<T,VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public Context context;
    /**
     * Kept by reference, so clear and addAll also change the caller's list; none of these helpers
     * notify the adapter.
     */
    public List<T> items;
    public BaseAdapter(List<T> items,Context context){
        this.items = items;
        this.context = context;
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }

    /**
     * Creates a new list only when none exists.
     */
    public void addAll(List<T> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    public abstract VH createViewHolder(@NonNull ViewGroup parent);

    @Override
    public int getItemCount() {
        return items.size();
    }


}
