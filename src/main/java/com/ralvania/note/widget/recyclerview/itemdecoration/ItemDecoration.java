package com.ralvania.note.widget.recyclerview.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a vertical list: leftRight dp on both sides, topBottom dp above and below each item.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    public int leftRight;
    public int topBottom;

    public ItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        outRect.left = outRect.right = (int) (leftRight * density);
        outRect.top = outRect.bottom = (int) (topBottom * density);
    }
}
