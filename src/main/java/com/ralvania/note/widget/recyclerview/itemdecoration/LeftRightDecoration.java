/*
 * Splits leftRight between each cell's two sides and puts the full topBottom above and below it.
 * For example, leftRight 10 gives 5 px per side, and so a 10 px gap between neighbours.
 */
package com.ralvania.note.widget.recyclerview.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing (in px) left and right of each cell, and above and below it.
 */
public class LeftRightDecoration extends RecyclerView.ItemDecoration {
    private final int leftRight;
    private final int topBottom;

    public LeftRightDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Integer halving drops an odd pixel: 7 gives 3 on each side. Rows end up 2 × topBottom
        // apart.
        outRect.set(leftRight / 2, topBottom, leftRight / 2, topBottom);
    }
}
