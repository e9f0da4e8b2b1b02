/*
 * Pages a ViewPager through fragments kept in two parallel public lists, one for fragments and one
 * for tab titles. The page count follows the fragment list only.
 */
package com.obraren.callshow.ring.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RingFragmentAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    public RingFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    /**
     * getPageTitle reads titles by the same index, so titles match pages only when every fragment
     * is added through this overload.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        this.titles.add(title);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }
}
