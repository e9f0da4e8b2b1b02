/*
 * Feeds a ViewPager from a caller-supplied list of fragments. setFragments replaces the whole
 * list, and getItemPosition returns POSITION_NONE, so each refresh tears down and rebuilds every
 * page. The adapter records whichever page the pager marks as primary in currentFragment. It saves
 * and restores no pager state, and releaseFragments ends its use by nulling the list.
 */
package com.obraren.callshow.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.obraren.callshow.base.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Backing list for getCount and getItem; once releaseFragments nulls it, getCount reports 0
     * and getItem returns null.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public FragmentTransaction transaction;
    public BaseFragment currentFragment;

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
        // One transaction is begun at construction, and destroyItem queues every page removal into
        // it.
        transaction = fm.beginTransaction();
    }


    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        // Every page must be a BaseFragment, or this cast throws ClassCastException.
        transaction.remove((BaseFragment) object);
    }

    @Override
    public void finishUpdate(@NotNull ViewGroup container) {
        // Exceptions from the superclass are swallowed, so a failing refresh does not crash the
        // pager.
        try {
            super.finishUpdate(container);
        } catch (Exception ex) {
            // 忽略刷新时的异常
        }

    }

    public ArrayList<Fragment> getFragments() {
        return fragments;
    }

    /**
     * Copies entries into the existing list, so later changes to the caller's list don't reach the
     * adapter; notifyDataSetChanged then recreates every page because getItemPosition returns
     * POSITION_NONE.
     */
    public void setFragments(List<Fragment> fragmentsList) {
        fragments.clear();
        fragments.addAll(fragmentsList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null ? fragments.get(position) : null;
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }


    // 返回 POSITION_NONE，刷新时销毁并重新创建 fragment
    @Override
    public int getItemPosition(@NotNull Object object) {
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void setPrimaryItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Set to null when the primary page is not a BaseFragment.
        currentFragment = object instanceof BaseFragment ? (BaseFragment) object : null;
    }

    /**
     * 释放所有的fragment对象
     */
    public void releaseFragments() {
        // After a first call fragments is null, so a second call does nothing.
        if (fragments != null) {
            try {
                // If any onDestroy throws, the loop stops and later fragments are skipped, but the
                // list is still cleared below.
                for (Fragment fragment : fragments) {
                    fragment.onDestroy();
                }
            } catch (Exception e) {

            }
            fragments.clear();
            fragments = null;
            transaction = null;
        }
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves nothing, and restoreState ignores whatever it is given.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // 不恢复已保存的状态
    }
}
