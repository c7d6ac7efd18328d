/*
 * Pages through a list of thumbnails, with one PreviewFragment per item. Each time the pager
 * instantiates a page, that position's thumbnail is pushed into the fragment. The adapter also
 * remembers the most recent container, so getFragmentAt can fetch or create the fragment for any
 * page.
 */
package com.ralvania.note.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralvania.note.picker.dbHelper.bean.ThumbnailBean;
import com.ralvania.note.ui.fragment.PreviewFragment;

import java.util.ArrayList;

public class PreviewFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public ArrayList<ThumbnailBean> thumbnails;
    /**
     * Set by the first instantiateItem call; until then getFragmentAt returns null.
     */
    public ViewGroup container;

    public PreviewFragmentPagerAdapter(@NonNull FragmentManager fm, ArrayList<ThumbnailBean> list) {
        super(fm);
        thumbnails = list;
    }

    public PreviewFragment getFragmentAt(int position) {
        if (container == null) {
            return null;
        }
        // Goes through instantiateItem, which returns the existing fragment for that position or
        // builds one with its thumbnail set.
        return instantiateItem(container, position);
    }


    @Override
    public int getCount() {
        if (thumbnails == null) {
            return 0;
        } else {
            return thumbnails.size();
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns an empty fragment; the thumbnail is supplied in instantiateItem, which also
        // covers fragments restored from saved state.
        return new PreviewFragment();
    }

    @NonNull
    @Override
    public PreviewFragment instantiateItem(@NonNull ViewGroup container, int position) {
        this.container = container;

        // The cast holds because getItem only ever creates PreviewFragment instances.
        PreviewFragment currentFragment = (PreviewFragment) super.instantiateItem(container, position);

        if (currentFragment instanceof PreviewFragment) {
            // A null thumbnails list leaves the fragment without data; otherwise it receives the
            // bean at this position.
            if (thumbnails != null) {
                for (int i = 0; i < thumbnails.size(); i++) {
                    // 将当前位置的数据传递到 PreviewFragment
                    currentFragment.setThumbnail(thumbnails.get(position));
                }
            }
        }

        Log.d("PreviewPagerAdapter", "currentFragment position = " + position);
        return currentFragment;
    }

}
