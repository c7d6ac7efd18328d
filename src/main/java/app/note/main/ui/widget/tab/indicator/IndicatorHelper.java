/*
 * Links a FixedIndicatorView and a ViewPager in both directions and fills both from one
 * TabAdapter. The constructor installs the two listeners. setAdapter then rebuilds the tabs from
 * the adapter's views and gives the adapter's FragmentPagerAdapter to the pager, so the number of
 * tabs and the number of pages both come from getTabCount.
 */
package app.note.main.ui.widget.tab.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralvania.note.widget.tab.view.indicator.FixedIndicatorView;

/**
 * Joins a tab bar and a ViewPager: a tab tap shows its page, a page change selects its tab.
 */
public class IndicatorHelper {
    public final FixedIndicatorView indicatorView;
    public final ViewPager viewPager;

    public IndicatorHelper(FixedIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        // Passing false turns off the scroll animation, so a tap jumps straight to the page.
        indicatorView.setOnItemSelectListener(position -> viewPager.setCurrentItem(position, false));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the user swipes between pages.
                indicatorView.setCurrentItem(position);
            }
        });
    }

    public void setAdapter(TabAdapter adapter) {
        // Old tabs are cleared first, so a second call to setAdapter replaces the tabs instead of
        // appending to them.
        indicatorView.removeAllViews();
        for (int i = 0; i < adapter.getTabCount(); i++) {
            // convertView is always null here, so getTabView has to build a new view for each tab.
            indicatorView.addTab(adapter.getTabView(i, null, indicatorView));
        }
        viewPager.setAdapter(adapter.pagerAdapter);
        // Selects the tab for the page the pager shows once the adapter is set.
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
    }

    /**
     * Tabs and their pages. The pages use the visible-hint behaviour the lazy fragments rely on.
     */
    public abstract static class TabAdapter {
        public final FragmentPagerAdapter pagerAdapter;

        public TabAdapter(FragmentManager fragmentManager) {
            // The inner adapter asks the outer TabAdapter for both its pages and its count, so the
            // tabs and pages cannot differ in number.
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @NonNull
                @Override
                public Fragment getItem(int position) {
                    // FragmentPagerAdapter calls getItem only when it has no fragment for this
                    // position yet, so getPageFragment should return a new fragment.
                    return getPageFragment(position);
                }

                @Override
                public int getCount() {
                    return getTabCount();
                }
            };
        }

        public abstract int getTabCount();

        public abstract View getTabView(int position, View convertView, ViewGroup container);

        public abstract Fragment getPageFragment(int position);
    }
}
