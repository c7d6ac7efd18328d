/*
 * Lets a flag turn off the pager's own touch handling, so users cannot swipe between pages while
 * it is false.
 */
package com.ralvania.note.widget.tab.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off; pages then change only through setCurrentItem.
 */
public class SViewPager extends ViewPager {
    public boolean canScroll = true;

    public SViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When off, super is not called, so the pager neither takes gestures from its pages nor,
        // below, consumes touches itself, and no drag starts.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
