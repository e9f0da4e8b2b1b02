/*
 * Serves pager pages from a list of fragments kept in the order they were added. A parallel list
 * of titles supplies the tab labels.
 */
package com.obraren.callshow.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * A null FragmentManager fails here with a NullPointerException.
 */
class DiyMusicFragmentAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!) {
    private val fragments: MutableList<Fragment> = ArrayList()
    private val titles: MutableList<String> = ArrayList()
    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    fun getFragments(): List<Fragment> {
        return fragments
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // The titles list only grows through addFragmentWithTitle, so a position needs a matching
        // title added that way.
        return titles[position]
    }

    // 将标题和Fragment一起传进来
    fun addFragmentWithTitle(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }
}
