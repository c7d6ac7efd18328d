/*
 * Lays tabs out in one horizontal row where each takes an equal share of the width. A tapped tab's
 * index goes to the select listener, and setCurrentItem marks the tab at the given index selected
 * and hands every tab to the style to restyle.
 */
package com.ralvania.note.widget.tab.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.note.main.ui.widget.tab.indicator.transition.IndicatorStyle;

/**
 * Tab bar with equal-width tabs. The selected tab is marked selected (for state-list icons) and
 * styled by the transition listener.
 */
public class FixedIndicatorView extends LinearLayout {
    /**
     * While null, setCurrentItem changes only the selected state.
     */
    public IndicatorStyle style;
    public OnItemSelectListener itemSelectListener;

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTransitionListener(IndicatorStyle style) {
        this.style = style;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        itemSelectListener = listener;
    }

    public void addTab(View tab) {
        // The index is the child count before adding, so the first tab gets 0 and the third gets
        // 2; the click lambda keeps that value.
        int position = getChildCount();
        tab.setOnClickListener(v -> {
            if (itemSelectListener != null) {
                itemSelectListener.onItemSelected(position);
            }
        });
        // Width 0 with weight 1 splits the row evenly: three tabs in a 900 px row get 300 px each.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setCurrentItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            // A position outside 0..childCount-1 leaves every tab unselected.
            tab.setSelected(i == position);
            if (style != null) {
                style.apply(tab, i == position);
            }
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }
}
