/*
 * Builds a three-page home screen with a sliding tab strip: a theme list fed by the MainTab list
 * from the arguments, a recommendation page and a web page. Selecting a page restyles the tabs,
 * changes the pager's top margin, flips bgWhite and shows or hides the host activity's main tab
 * bar. Visibility, key and invisibility callbacks go to the adapter's current fragment, and
 * EventMessage2 codes switch pages or toggle the tab strip. initData2 must run first, because it
 * creates the adapter that the later callbacks read.
 */
package com.obraren.callshow.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.adapter.FragmentAdapter;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.base.view.NonSwipeableViewPager;
import com.obraren.callshow.bean.MainTab;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.PermissionUtil;
import unnamed.AdReporter;
import unnamed.DisplayUtils;
import unnamed.StatsReporter;
import unnamed.EventMessage2;

public class HomeFragment extends BaseFragment {

    private static final String MAIN_TABS = "mainTabs";

    @BindView(R.id.theme_list_tablayout)
    public SlidingTabLayout mTabLayout;
    @BindView(R.id.theme_list_viewpager)
    public NonSwipeableViewPager mViewPager;

    /**
     * Null until initPages runs from initData2.
     */
    public FragmentAdapter mAdatper;

    public String[] titles;
    /**
     * True while the middle page is selected; it makes styleTab use white text.
     */
    public boolean bgWhite;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    public static HomeFragment newInstance(List<MainTab> mainTabs) {
        Bundle bundle = new Bundle();
        // The cast needs a Serializable list such as ArrayList, or it throws ClassCastException; a
        // null list passes.
        bundle.putSerializable(MAIN_TABS, (Serializable) mainTabs);
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    private void styleTab(TextView textView, boolean selected) {
        if (textView == null) return;
        Typeface tf;
        float textSize;
        int textColor;

        if (selected) {
            tf = Typeface.defaultFromStyle(Typeface.BOLD);
            textColor = 0xFFFFFFFF;
            textSize = 20;
        } else {
            tf = Typeface.defaultFromStyle(Typeface.NORMAL);
            textColor = 0xE3DBDBDB;
            textSize = 17;
        }

        // On the white-background page every tab gets white text, and only size and weight still
        // mark the selected one.
        if (bgWhite) {
            textColor = 0xFFFFFFFF;
        }

        // Runs for every tab, so after a selectTab loop the indicator has the last tab's color: on
        // page 0 with tab 0 selected, it ends as 0xE3DBDBDB.
        mTabLayout.setIndicatorColor(textColor);
        textView.setTypeface(tf);
        // setTextSize(float) takes scaled sp, so 20 and 17 follow the user's font scale.
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            styleTab(mTabLayout.getTitleView(i), i == position);
        }


        // Reporting is skipped for positions outside titles, while the styling above still runs
        // for every tab.
        if (position >= 0 && position < titles.length) {
            AdReporter.reportPageTitle("首页-" + titles[position], "");
            AdReporter.reportTabClick("首页", titles[position], "");
        }
    }

    private void setupViewPager() {
        // Three titles match the three pages added in initPages, paired by index.
        titles = new String[]{"分类", "推荐", "彩铃\uD83D\uDD25"};
        initPages();
        // Must follow initPages: the tab strip needs the pager's adapter to be set and, in this
        // library, a title count equal to the page count.
        mTabLayout.setViewPager(mViewPager, titles);
        mTabLayout.setTextSelectColor(0xFFFFFFFF);
        mTabLayout.setTextUnselectColor(0xE3DBDBDB);

        // Styles the first tab directly, because the listener below is not registered yet.
        selectTab(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // While detached, the layout and tab-bar changes are skipped, but selectTab at the
                // end still runs.
                if (getActivity() != null) {
                    if (position == 0) {
                        // Page 0 gets a 68 dp top margin, page 1 none and any other page 77 dp;
                        // these casts assume a FrameLayout parent and a MainActivity host.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
                        layoutParams.topMargin = DisplayUtils.dp2px(getActivity(), 68);
                        mViewPager.requestLayout();
                        bgWhite = false;
                        ((MainActivity) getActivity()).setMainTabHidden(false);
                    } else if (position == 1) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
                        layoutParams.topMargin = 0;
                        mViewPager.requestLayout();
                        // bgWhite changes before selectTab below, so the tabs are styled for the
                        // new page.
                        bgWhite = true;
                        ((MainActivity) getActivity()).setMainTabHidden(true);
                        PermissionUtil.requestPermission("1159", 100, getActivity());
                    } else {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
                        layoutParams.topMargin = DisplayUtils.dp2px(getActivity(), 77);
                        mViewPager.requestLayout();
                        bgWhite = false;
                        ((MainActivity) getActivity()).setMainTabHidden(false);
                    }
                }

                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mViewPager.setCurrentItem(0);
    }


    @SuppressWarnings("unchecked")
    private void initPages() {
        List<MainTab> mainTabs = null;
        if (getArguments() != null && getArguments().getSerializable(MAIN_TABS) != null) {
            mainTabs = (List<MainTab>) getArguments().getSerializable(MAIN_TABS);
        }
        List<Fragment> fragments = new ArrayList<>();
        // mainTabs is null when no list was passed in the arguments.
        fragments.add(ThemeListPageFragment.newInstance(mainTabs));
        fragments.add(new RecommendShowFragment());
        WebFragment exchange = new WebFragment();
        Bundle args = new Bundle();
        args.putBoolean("shownav", false);
        // The web page gets a redirect description as a JSON string and no navigation bar.
        args.putString("redirectDto", "{\"redirectType\":1,\"htmlTitle\":\"金币兑换\",\"packageName\":\"\",\"redirectUrl\":[\"https://exchange.example/friend/32b283e86aba774a\"]}");
        exchange.setArguments(args);
        fragments.add(exchange);
        mAdatper = new FragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdatper);
        mViewPager.setSwipeable(true);
        mAdatper.setFragments(fragments);
        // With three pages the limit is 2, so every page stays alive once created; an empty list
        // gives 0.
        mViewPager.setOffscreenPageLimit(fragments.size() > 0 ? fragments.size() - 1 : 0);
    }


    @Override
    public void onFragmentInvisible() {
        mAdatper.currentFragment.onFragmentInvisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSubscribe(EventMessage2 msg) {
        // Runs on the main thread: 22 selects page 2 only when exactly three pages exist, 23
        // selects page 1 when at least two do, 10 and 11 show or hide the tab strip, and other
        // codes are ignored.
        switch (msg.getWhat()) {
            case 22:
                if (mAdatper.getFragments().size() == 3) {
                    mViewPager.setCurrentItem(2);
                }
                break;
            case 23:
                if (mAdatper.getFragments().size() >= 2) {
                    mViewPager.setCurrentItem(1);
                }
                break;
            case 10:
                mTabLayout.setVisibility(View.VISIBLE);
                break;
            case 11:
                mTabLayout.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }


    @Override
    public void initData2(Bundle savedInstance) {
        // Registered here and unregistered in onDestroy.
        StatsReporter.register(this);

        setupViewPager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        StatsReporter.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only when a current page exists and consumes the key.
        return mAdatper != null && mAdatper.currentFragment != null && mAdatper.currentFragment.onKeyDown(keyCode, event);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before initData2 builds the adapter, the hint reaches only the base class.
        if (mAdatper != null && mAdatper.currentFragment != null) {
            mAdatper.currentFragment.setUserVisibleHint(isVisibleToUser);
        }
    }
}
