/*
 * Supplies a caller-given list of LazyLoadFragment pages to a ViewPager, so the list must hold
 * exactly one fragment per page position.
 */
package apache.rio.kluas_base.lazy;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class LazyFragmentAdapter extends FragmentPagerAdapter {
    public List<LazyLoadFragment> fragments;


    public LazyFragmentAdapter(@NonNull FragmentManager fm, List<LazyLoadFragment> fragmentList) {
        // With this behaviour only the current page is resumed, so LazyLoadFragment.onResume,
        // which starts its lazy load, runs when a page becomes current rather than when it is
        // built offscreen.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragmentList;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
