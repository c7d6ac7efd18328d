/*
 * Binds each CheckableRecord to a VIP product row: the subtitle is shown as the price and the
 * summary as the struck-through original price, both with a "¥" prefix. A checked record gets a
 * pale yellow background.
 */
package com.ralvania.note.widget.recyclerview.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import com.ralvania.note.R;
import com.ralvania.note.widget.recyclerview.adpter.AbsRecycleAdapter;

import app.secret.model.CheckableRecord;

/**
 * VIP product rows: title, price and the struck-through original price; the checked row is
 * highlighted.
 */
public class ZhifuBrandAdapter extends AbsRecycleAdapter<CheckableRecord> {

    @Override
    public int getLayoutId() {
        return R.layout.adapter_item_vip_product;
    }

    @Override
    public void bindItem(ViewHolder holder, CheckableRecord item, int position) {
        TextView title = holder.getView(R.id.tv_title);
        TextView price = holder.getView(R.id.tv_price);
        TextView oriPrice = holder.getView(R.id.tv_ori_price);
        title.setText(item.getTitle());
        price.setText("¥" + item.getSubtitle());
        oriPrice.setText("¥" + item.getSummary());
        // OR-ing the flag keeps the view's other paint flags. It is set on every bind because row
        // views are recycled.
        oriPrice.setPaintFlags(oriPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Both branches set a colour, so a recycled row never keeps the previous item's highlight.
        holder.itemView.setBackgroundColor(item.isChecked() ? Color.parseColor("#FFF3C4") : Color.WHITE);
    }
}
