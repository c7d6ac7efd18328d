package com.ralvania.note.widget.recyclerview.adapter;

import android.widget.TextView;

import com.ralvania.note.R;
import com.ralvania.note.widget.recyclerview.adpter.AbsRecycleAdapter;

import app.secret.model.CheckableItem;

/**
 * Label chips of the add screen (APP, mail, other). The checked chip is drawn selected.
 */
public class BijiHeaderAdapter extends AbsRecycleAdapter<CheckableItem> {

    @Override
    public int getLayoutId() {
        return R.layout.adapter_note_header;
    }

    @Override
    public void bindItem(ViewHolder holder, CheckableItem item, int position) {
        TextView title = holder.getView(R.id.tv_title);
        title.setText(item.getTitle());
        title.setSelected(item.isChecked());
    }
}
