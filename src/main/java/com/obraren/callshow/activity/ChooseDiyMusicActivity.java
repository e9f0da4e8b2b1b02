/*
 * Shows music categories as tabs and lets the user preview and pick a track. initViews registers
 * for EventBus events and requests the category list. A non-empty response fills classifyList and
 * builds one DiyMusicListFragment page per category, but only for categories that have both a name
 * and an id. Event 34 from the pages plays or stops a preview through the single shared
 * ringPlayer. Event 35 returns the chosen ChooseDiyMusicResult to the caller and closes the
 * screen. Playback is stopped on search, on drag, on pause and on destroy, and each stop posts
 * event 33.
 */
package com.obraren.callshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.DiyMusicFragmentAdapter;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.bean.ChooseDiyMusicResult;
import com.obraren.callshow.fragment.DiyMusicListFragment;
import com.obraren.callshow.ring.bean.RingClassifyList;
import com.obraren.callshow.ring.widget.tablayout.TabLayout;
import com.obraren.callshow.util.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DisplayUtils;
import unnamed.EventBusHelper;
import unnamed.EventMessage;
import unnamed.RingPlayer;
import unnamed.StatusBarUtil;

public class ChooseDiyMusicActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        RingPlayer.PlayerCallback {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_search_ring)
    public TextView tvSearchRing;

    @BindView(R.id.tl_ring)
    public TabLayout mTabLayout;
    @BindView(R.id.vp_ring)
    public ViewPager mViewPager;

    /**
     * Filled by loadClassifyList and read by setupViewPager and by the bounds check in
     * onPageSelected.
     */
    public List<RingClassifyList.DataBean.ClassifyListBean> classifyList = new ArrayList<>();

    /**
     * One player serves every page, so starting a new preview replaces the previous one. It is
     * released in onDestroy.
     */
    public RingPlayer ringPlayer = new RingPlayer();
    public DiyMusicFragmentAdapter adapter;

    /**
     * Uses the fixed request code 1300, the same code used when opening search. A null context
     * returns without doing anything.
     */
    public static void start(Activity context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ChooseDiyMusicActivity.class);
        context.startActivityForResult(intent,1300);
    }

    /**
     * The caller gets RESULT_OK with a "chooseRingResult" extra once a page posts event 35.
     */
    public static void startForResult(Activity context, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ChooseDiyMusicActivity.class);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_diy_music;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarStyle(this, false);
        // Registration is needed before any page can reach onSunbscribe; onDestroy removes it.
        EventBusHelper.getInstance().register(this);

        ivBack.setOnClickListener(this);
        tvSearchRing.setOnClickListener(this);

        // This is asynchronous; the tabs and pages are built only when the response arrives.
        loadClassifyList();
    }

    private void setupViewPager() {
        adapter = new DiyMusicFragmentAdapter(getSupportFragmentManager());
        for (RingClassifyList.DataBean.ClassifyListBean classifyListBean : classifyList) {
            // Categories missing a name or an id get no page and no tab.
            if (TextUtils.isEmpty(classifyListBean.getName())
                    || TextUtils.isEmpty(classifyListBean.getId())) {
                continue;
            }
            adapter.addFragmentWithTitle(DiyMusicListFragment.newInstance(classifyListBean.getName(), classifyListBean.getId()), classifyListBean.getName());
        }
        // Keeps all but one of the other pages alive off-screen, so their loaded lists survive tab
        // switches. For example, 5 categories give a limit of 4; an empty list gives 1.
        int pageLimit = classifyList.size() > 0 ? classifyList.size() - 1 : 1;
        mViewPager.setOffscreenPageLimit(pageLimit);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);

        int width = DisplayUtils.dp2px(this, 20);
        // The gradient spans 20dp; MIRROR repeats it back and forth across a wider indicator.
        LinearGradient linearGradient = new LinearGradient(0, 0, width, 0
                , Color.parseColor("#FFAA67"), Color.parseColor("#FE5F98"), Shader.TileMode.MIRROR);
        mTabLayout.setSelectedTabIndicatorShader(linearGradient);
        mTabLayout.setIsSelectedBold(true);
        mTabLayout.setTabSelectedTextSize(18);
        mTabLayout.setTextSelectedColor(Color.parseColor("#333333"));
        mTabLayout.setupWithViewPager(mViewPager);

        // ViewPager does not report its initial page to the listener, so page 0 is selected by
        // hand. Posting defers this until after the adapter has been attached.
        mViewPager.post(() -> onPageSelected(0));
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_search_ring:
                // Stops the preview before search takes over; search is opened with the same
                // request code 1300.
                stopPlayback();
                Intent intent = new Intent(this, SearchDiyMusicActivity.class);
                startActivityForResult(intent,1300);
                break;
        }
        // Runs for every click, after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
        // Releasing the player frees it for good; no later playback is possible on this instance.
        if (ringPlayer != null) {
            ringPlayer.release();
        }
    }

    /**
     * 停止播放
     */
    private void stopPlayback() {
        if (ringPlayer != null) {
            ringPlayer.stop();
        }
        // Every stop posts code 33, the same code onRingStateRefresh sends, whether or not a track
        // was playing.
        EventBusHelper.getInstance().post(new EventMessage<>(33));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Reacts only at the start of a drag, so a swipe silences the preview before the new page
        // shows.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            stopPlayback();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Ignores positions outside classifyList, including the call posted from setupViewPager
        // when no pages exist.
        if (position < 0 || position >= classifyList.size()) {
            return;
        }
        // Only the first page gets this explicit visibility call, made on the initial post and
        // whenever the user returns to it.
        if (position == 0) {
            ((BaseFragment) adapter.getItem(position)).onFragmentVisible();
        }
        if (!TextUtils.isEmpty(adapter.getPageTitle(position))) {
            adapter.getPageTitle(position).toString();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        stopPlayback();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSunbscribe(EventMessage event) {
        if (event.getWhat() == 34
                && event.getData() != null
                && event.getData() instanceof ChooseDiyMusicResult) {
            ChooseDiyMusicResult chooseRingResult = (ChooseDiyMusicResult) event.getData();
            if (chooseRingResult.getPosition() < 0) {
                stopPlayback();
            } else {
                playRingUrl(chooseRingResult.getRingUrl());
                if (adapter != null && mTabLayout != null) {
                    adapter.getPageTitle(mTabLayout.getSelectedTabPosition()).toString();
                }
            }
        }else if (event.getWhat() == 35
                && event.getData() != null
                && event.getData() instanceof ChooseDiyMusicResult) {
            ChooseDiyMusicResult chooseRingResult = (ChooseDiyMusicResult) event.getData();
            Intent data = new Intent();
            // The whole result object travels under the "chooseRingResult" key.
            data.putExtra("chooseRingResult",chooseRingResult);
            setResult(RESULT_OK, data);
            finish();
        }
    }


    private void playRingUrl(String ringUrl) {
        // An empty URL is ignored, so the current track keeps playing. Calling reset before play
        // makes the player drop the previous track.
        if (!TextUtils.isEmpty(ringUrl) && ringPlayer != null) {
            ringPlayer.reset();
            ringPlayer.play(ringUrl);
            // The callback is attached after play starts; later state changes arrive in
            // onRingStateRefresh.
            ringPlayer.setPlayerCallback(this);
        }
    }

    @Override
    public void onRingStateRefresh() {
        // Forwards each player state change to the pages as event 33.
        EventBusHelper.getInstance().post(new EventMessage<>(33));
    }

    private void loadClassifyList() {
        // The dialog is dismissed only on the success path below.
        showLoadingDialog();
        RequestUtil.postRequest("/callshow-account/api/ring/classify_list", RingClassifyList.class, null, baseData -> {
            // baseData is mapped to its data part; an absent value becomes null.
            RingClassifyList.DataBean data = (RingClassifyList.DataBean) baseData.map(RingClassifyList::getData)
                    .orElse(null);

            // If the data is missing or the list is empty, no pages are built and the dialog is
            // not dismissed here.
            if (data != null && data.getClassifyList() != null && data.getClassifyList().size() > 0) {
                // Clearing first keeps a repeated load from duplicating categories.
                classifyList.clear();
                classifyList.addAll(data.getClassifyList());
                dismissLoadingDialog();
                setupViewPager();
            }
        });
    }

}
