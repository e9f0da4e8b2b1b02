/*
 * Pages a list of fragments in a ViewPager, with an optional title per page. Pages and titles sit
 * in two separate lists matched by index, so getPageTitle only has a title for positions added
 * through addFragmentWithTitle; addFragment adds a page with no title entry.
 */
package com.obraren.callshow.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiyMusicFragmentAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments =new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    public DiyMusicFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    public void addFragmentWithTitle(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    /**
     * 获取所有fragments
     */
    public List<Fragment> getFragments() {
        // Returns the adapter's own list, so changes to it change the pages.
        return fragments;
    }
}
