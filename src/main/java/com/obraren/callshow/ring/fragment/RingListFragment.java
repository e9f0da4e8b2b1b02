/*
 * Shows ring categories as tabs over a ViewPager of child ring lists, and plays the ring chosen in
 * a child. The category list is requested when the fragment first becomes visible. A non-empty
 * reply fills classifyList and builds the pager and tabs, while an empty reply with nothing loaded
 * shows the failure view, whose refresh retries. Message 31 on the event bus starts playback
 * through one shared RingPlayer. Pausing, hiding, scrolling, searching or message 30 stop
 * playback, and any real stop posts message 29. Analytics events are reported for search, tab
 * selection and ring choice.
 */
package com.obraren.callshow.ring.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.base.view.LoadFailView;
import com.obraren.callshow.ring.activity.SearchRingActivity;
import com.obraren.callshow.ring.adapter.RingFragmentAdapter;
import com.obraren.callshow.ring.bean.ChooseRingResult;
import com.obraren.callshow.ring.bean.RingClassifyList;
import com.obraren.callshow.ring.widget.tablayout.TabLayout;
import com.obraren.callshow.util.RequestUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdReporter;
import unnamed.DisplayUtils;
import unnamed.EventBusHelper;
import unnamed.EventMessage;
import unnamed.RingPlayer;
import unnamed.StatusBarUtil;

public class RingListFragment extends BaseFragment
    implements View.OnClickListener, ViewPager.OnPageChangeListener, RingPlayer.PlayerCallback {

  @BindView(R.id.tv_search_ring)
  public TextView tvSearchRing;
  @BindView(R.id.tl_ring)
  public TabLayout mTabLayout;
  @BindView(R.id.vp_ring)
  public ViewPager mViewPager;
  @BindView(R.id.loadFailView)
  public LoadFailView mLoadFailView;

  /**
   * Holds the categories from the last non-empty reply, and setupTabs adds one page for each entry
   * that has both a name and an id.
   */
  public List<RingClassifyList.DataBean.ClassifyListBean> classifyList = new ArrayList<>();

  public RingFragmentAdapter pagerAdapter;
  /**
   * Set only after a non-empty reply, so every visibility retries the request until one succeeds.
   */
  public boolean dataLoaded = false;
  /**
   * Set at the first onResume and never cleared, so the page-entry analytics event cannot fire
   * before the fragment has resumed.
   */
  public boolean resumed;

  public RingPlayer ringPlayer = new RingPlayer();

  @Override
  public int getLayoutId() {
    return R.layout.ringsdk_fragment_ring_list;
  }

  @Override
  public void onFragmentVisible() {
    super.onFragmentVisible();
    if (!dataLoaded) {
      requestClassifyList();
    }
  }

  @Override
  public void initData2(Bundle savedInstanceState) {
    StatusBarUtil.setLightStatusBar(getActivity(),false);
    // Unregistered in onDestroy; without this, onSunbscribe receives no ring events.
    EventBusHelper.getInstance().register(this);

    tvSearchRing.setOnClickListener(this);
    // Retry re-requests the list and hides the failure view, and the reply shows it again if still
    // nothing has loaded.
    mLoadFailView.setOnRefreshListener(() -> {
      requestClassifyList();
      mLoadFailView.hide();
    });
  }

  @Override
  @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
  public void onClick(View v) {
    if (v.getId() == R.id.tv_search_ring) {
      // The current ring stops before the search screen opens with request code 1300.
      stopPlayback();
      startActivityForResult(new Intent(getActivity(), SearchRingActivity.class), 1300);
      AdReporter.reportEventWithValue("来电秀铃声模块", "点击搜索框", 7);
      AdReporter.reportEvent("铃声列表", "搜索框", "");
    }
    com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBusHelper.getInstance().unregister(this);
    // release runs after unregistering, so no later ring event can reach the released player.
    if (ringPlayer != null) {
      ringPlayer.release();
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (hidden) {
      stopPlayback();
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {
    // Any scroll-state change, including the start of a swipe, stops the current ring.
    stopPlayback();
  }

  @Override
  public void onPageSelected(int i) {
    // Ignores positions outside the loaded categories.
    if (i < 0 || i >= classifyList.size()) {
      return;
    }
    // The first child's onFragmentVisible is called directly, and setupTabs posts this call for
    // page 0 once the adapter is attached.
    if (i == 0) {
      ((BaseFragment) pagerAdapter.getItem(i)).onFragmentVisible();
    }
    AdReporter.reportEvent("铃声列表", "铃声-" + (TextUtils.isEmpty(pagerAdapter.getPageTitle(i)) ? ""
        : pagerAdapter.getPageTitle(i).toString()), "");
  }

  @Override
  public void onPause() {
    super.onPause();
    stopPlayback();
  }

  @Override
  public void onResume() {
    super.onResume();
    resumed = true;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSunbscribe(EventMessage msg) {
    // Message 31 with a ChooseRingResult plays its URL and reports the selected tab's title with
    // the ring name, though a negative position only stops playback. Message 30 only stops
    // playback.
    if (msg.getWhat() == 31) {
      if (msg.getData() != null && msg.getData() instanceof ChooseRingResult) {
        ChooseRingResult result = (ChooseRingResult) msg.getData();
        if (result.getPosition() < 0) {
          stopPlayback();
        } else {
          playRing(result.getRingUrl());

          if (pagerAdapter != null && mTabLayout != null) {
            // requireNonNull throws if the selected tab's page has no title.
            AdReporter.reportRingSelected(
                Objects.requireNonNull(pagerAdapter.getPageTitle(mTabLayout.getSelectedTabPosition()))
                    .toString(), result.getRingName());
          }
        }
      }
    } else if (msg.getWhat() == 30) {
      stopPlayback();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    // Losing the pager visibility hint stops playback, and gaining it reports entry only once the
    // fragment is attached and has resumed.
    if (!isVisibleToUser) {
      stopPlayback();
    } else {
      if (isAdded() && resumed) {
        AdReporter.reportEventWithValue("来电秀铃声模块", "进入铃声页面", 2);
      }
    }
  }

  private void playRing(String url) {
    // An empty URL is ignored, and whatever is playing keeps playing.
    if (TextUtils.isEmpty(url)) {
      return;
    }

    if (ringPlayer != null) {
      try {
        // reset runs before the new URL is set so a ring already playing is replaced; any
        // exception is printed and dropped.
        ringPlayer.reset();
        ringPlayer.setUrl(url);
        ringPlayer.play(this);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void stopPlayback() {
    // Message 29 is posted only when something was really playing, so repeated stops post nothing.
    if (ringPlayer != null && ringPlayer.isPlaying()) {
      ringPlayer.stop();
      EventBusHelper.getInstance().post(new EventMessage<>(29));
    }
  }

  private void requestClassifyList() {
    showLoadingDialog();
    RequestUtil.postRequest("/callshow-account/api/ring/classify_list", RingClassifyList.class,
        null, result -> {
          // The reply may arrive after the activity has gone, and then nothing is touched, not
          // even the loading dialog.
          if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()
              && mLoadFailView != null) {
            dismissLoadingDialog();
            RingClassifyList.DataBean dataBean =
                (RingClassifyList.DataBean) result.map(RingClassifyList::getData).orElse(null);
            // Categories are replaced only by a non-empty list, so a failed retry after a success
            // keeps the old tabs and shows no failure view.
            if (dataBean != null && dataBean.getClassifyList() != null
                && dataBean.getClassifyList().size() > 0) {
              classifyList.clear();
              classifyList.addAll(dataBean.getClassifyList());
              dismissLoadingDialog();
              setupTabs();
              dataLoaded = true;

              mLoadFailView.hide();
            } else if (classifyList.isEmpty()) {
              mLoadFailView.show();
            }
          }
        });
  }

  private void setupTabs() {
    pagerAdapter = new RingFragmentAdapter(getChildFragmentManager());

    for (RingClassifyList.DataBean.ClassifyListBean classifyBean : classifyList) {
      if (TextUtils.isEmpty(classifyBean.getName()) || TextUtils.isEmpty(classifyBean.getId())) {
        continue;
      }
      pagerAdapter.addFragment(
          RingChildListFragment.newInstance(classifyBean.getName(), classifyBean.getId()),
          classifyBean.getName());
    }

    // Keeps every page in memory: 6 categories give an offscreen limit of 5.
    int limit = classifyList.size() > 0 ? classifyList.size() - 1 : 1;
    mViewPager.setOffscreenPageLimit(limit);
    mViewPager.setAdapter(pagerAdapter);
    mViewPager.addOnPageChangeListener(this);

    // The indicator gradient spans 20dp and mirrors beyond that width.
    int width = DisplayUtils.dp2px(getActivity(), 20);
    mTabLayout.setSelectedTabIndicatorShader(
        new LinearGradient(0, 0, width, 0, Color.parseColor("#FF4545"),
            Color.parseColor("#F050BE"), Shader.TileMode.MIRROR));
    mTabLayout.setIsSelectedBold(true);
    mTabLayout.setTabSelectedTextSize(18);
    mTabLayout.setTextSelectedColor(Color.parseColor("#F65A95"));
    mTabLayout.setupWithViewPager(mViewPager);

    // Posted so it runs after the pager is attached, marking page 0 visible and reporting it.
    mViewPager.post(() -> onPageSelected(0));
    // get(0) is safe here because setupTabs runs only after a non-empty reply filled classifyList.
    AdReporter.reportEvent("铃声列表", "铃声-" + (classifyList.get(0).getName()), "");
  }

  @Override
  public void onPlaybackEnded() {
    // A ring that ends by itself posts the same message 29 as a manual stop.
    EventBusHelper.getInstance().post(new EventMessage<>(29));
  }
}
