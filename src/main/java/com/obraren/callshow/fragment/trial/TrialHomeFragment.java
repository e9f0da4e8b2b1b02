/*
 * Hosts FeaturedShowFragment and RecommendShowFragment in a ViewPager under a sliding tab bar
 * titled 精选 and 推荐. Selecting a page restyles the tabs. The selected title becomes 20sp, bold and
 * white, and the other becomes 18sp, normal, in the white_90 color. Visibility hints given to this
 * fragment are passed on to the pager adapter's current fragment, so the visible page can react to
 * being shown or hidden.
 */
package com.obraren.callshow.fragment.trial;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.FragmentAdapter;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.fragment.FeaturedShowFragment;
import com.obraren.callshow.fragment.RecommendShowFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.Observables;

@SuppressLint("NonConstantResourceId")
public class TrialHomeFragment extends BaseFragment {
    public static TrialHomeFragment newInstance() {
        return new TrialHomeFragment();
    }

    @BindView(R.id.tl_trial_home_top)
    public SlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp_trial_home_content)
    public ViewPager viewPager;

    public FragmentAdapter pagerAdapter;

    /**
     * Created together with this fragment; initAdapter adds them to the pager in this order, which
     * matches the order of the tab titles.
     */
    public final FeaturedShowFragment featuredFragment = new FeaturedShowFragment();
    public final RecommendShowFragment recommendFragment = new RecommendShowFragment();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trial_home;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // initAdapter runs first because initTabs attaches the tab layout to the ViewPager, which
        // must already have its adapter.
        initAdapter();
        initTabs();

        viewPager.setCurrentItem(0);
    }

    private void initAdapter() {
        pagerAdapter = new FragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // The capacity of 3 is only an initial size; two fragments are added.
        List<Fragment> fragmentList = new ArrayList<>(3);
        fragmentList.add(featuredFragment);
        fragmentList.add(recommendFragment);
        pagerAdapter.setFragments(fragmentList);
    }

    private void initTabs() {
        slidingTabLayout.setViewPager(viewPager, new String[]{"精选", "推荐"});
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                onTabSelected(TrialHomeFragment.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public static void onTabSelected(TrialHomeFragment fragment, int position) {
        fragment.updateTabStyle(position);
    }

    private void updateTabStyle(int position) {
        // If the selected tab's title view is absent, nothing is restyled, not even the other tab.
        Observables.ofNullable(slidingTabLayout.getTitleView(position))
                .ifPresent(view -> {
                    view.setTextSize(20);
                    view.setTypeface(null, Typeface.BOLD);
                    view.setTextColor(getResources().getColor(R.color.white));

                    // With only two tabs, position 0 restyles tab 1 and any other position
                    // restyles tab 0.
                    int otherIndex = position == 0 ? 1 : 0;
                    Observables.ofNullable(slidingTabLayout.getTitleView(otherIndex))
                            .ifPresent(view1 -> {
                                view1.setTextSize(18);
                                view1.setTypeface(null, Typeface.NORMAL);
                                view1.setTextColor(getResources().getColor(R.color.white_90));
                            });
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (pagerAdapter != null) {
            // The null checks skip forwarding when the adapter or its current page is not set yet;
            // pagerAdapter stays null until initData2 runs.
            BaseFragment fragment = pagerAdapter.currentFragment;
            if (fragment != null) {
                fragment.setUserVisibleHint(isVisibleToUser);
            }
        }
    }
}
