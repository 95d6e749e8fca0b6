/*
 * Gives the main screen's pager a new RingtoneListFragment per title, told its page index, and
 * reads page count and titles from the titles array. The superclass reuses a fragment the fragment
 * manager already holds and calls getItem only when none exists. So instantiateItem records
 * whichever fragment it actually returns, and destroyItem forgets it. As a result, getFragment
 * answers only for pages now attached. The behaviour flag passed up lets only the visible page
 * reach the resumed state.
 */
package unnamed;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The main screen's pager adapter: one RingtoneListFragment page per title.
 */
public class TabAdapter extends FragmentPagerAdapter {
    public CharSequence[] titles;
    public SparseArray<Fragment> fragments = new SparseArray<>();

    public TabAdapter(FragmentManager fm, CharSequence[] titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        RingtoneListFragment fragment = new RingtoneListFragment();
        fragment.setPage(position);
        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The fragment now showing at that position, or null.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
