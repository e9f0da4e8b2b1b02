/*
 * Hosts a SceneWebFragment child inside a tab and ties the child's visibility, resume and page URL
 * to this fragment's lifecycle. The child is created lazily the first time the tab becomes visible
 * while attached; loadRedirectUrl then picks one entry at random from the redirectDto argument,
 * loads its htmlUrl, and the title is reported as a page show. A WidgetTipTimer starts on
 * visibility when the remote switch allows, pauses on pause or hide, and is stopped at most once,
 * on the first hide after starting. StatsReporter registration spans onCreateView to
 * onDestroyView, and a bus event with code 12 resumes the child again.
 */
package com.obraren.callshow.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.sceneadsdk.adcore.web.SceneWebFragment;

import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdReporter;
import unnamed.EventMessage;
import unnamed.SdkSwitchHelper;
import unnamed.StatsReporter;
import unnamed.StatusBarUtil;
import unnamed.WidgetTipTimer;

public class SceneSdkWebFragment extends BaseFragment {

    /**
     * Created on the first setUserVisibleHint(true) call made while this fragment is added; it is
     * null before that, so each use checks for null.
     */
    public SceneWebFragment webFragment;

    /**
     * 是否已添加到父容器
     */
    public boolean webAdded = false;

    /**
     * The label is fixed for this fragment; the timer is started only when showWidgetTip is true.
     */
    public final WidgetTipTimer idiomTimer = new WidgetTipTimer(this, "成语答题");

    /**
     * widget 定时器是否已开启
     */
    public boolean timerStarted = false;
    /**
     * 定时器是否已关闭，只关闭一次
     */
    public boolean timerStopped = false;

    /**
     * Read once in the constructor from SdkSwitchHelper, defaulting to false; it gates both
     * starting and resuming the timer.
     */
    public boolean showWidgetTip;

    /**
     * Filled together with htmlUrl by loadRedirectUrl from the chosen entry's param object; if
     * nothing was loaded it stays null, yet it is still passed to trackPageShow.
     */
    public String title;

    public String htmlUrl;

    public SceneSdkWebFragment() {
        this.showWidgetTip = SdkSwitchHelper.getBoolean("key_show_widget_tip_in_idiom_frg", false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scenesdk_web;
    }

    private void resumeWebFragment() {
        if (webFragment != null) {
            webFragment.onResume();
        }
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        final View containerView = findViewById(R.id.fragment_scenesdk_web_container);
        // Posting defers the layout change until the container has been laid out; the activity
        // check skips the change if the fragment has detached by then.
        containerView.post(() -> {
            if (getActivity() == null) {
                return;
            }
            int topPadding = StatusBarUtil.getStatusBarHeight(getActivity().getResources());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The negative top margin pulls the container up under the status bar, and the equal
            // top padding keeps its content below it; for example, a 72px status bar gives a
            // margin of -72 and a padding of 72.
            params.topMargin = -topPadding;
            containerView.setLayoutParams(params);
            containerView.setPadding(0, topPadding, 0, 0);
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        StatsReporter.register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StatsReporter.unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show are forwarded to the child as the inverse visibility hint.
        if (webFragment != null) {
            webFragment.setUserVisibleHint(!hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (idiomTimer != null){
            idiomTimer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only if start ran earlier and the switch is on; otherwise the timer stays idle.
        if (timerStarted && showWidgetTip && idiomTimer != null) {
            idiomTimer.resume();
        }
    }

    @Subscribe
    public void onSunbscribe(EventMessage event) {
        // Only event code 12 triggers a resume of the child; all other events are ignored.
        if (event.getWhat() == 12) {
            resumeWebFragment();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isAdded prevents creating and committing the child before this fragment is attached, and
        // webAdded keeps it to a single child instance; commitAllowingStateLoss lets the add go
        // through even after the state has been saved.
        if (isVisibleToUser && !webAdded && isAdded()) {
            webFragment = SceneWebFragment.newInstance();
            // loadRedirectUrl runs before the add transaction, so loadUrl is called on the new
            // child before it is attached.
            loadRedirectUrl();
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_scenesdk_web_container, webFragment, "scenesdkweb")
                    .commitAllowingStateLoss();
            webAdded = true;
        }

        if (webFragment != null) {
            webFragment.setUserVisibleHint(isVisibleToUser);
            // Once the child exists, a page show is reported on every visibility change, including
            // hides.
            AdReporter.trackPageShow(title, "");
        }

        if (isVisibleToUser) {
            if (showWidgetTip && idiomTimer != null) {
                idiomTimer.start();
                timerStarted = true;
            }
        }else{
            if (null != idiomTimer){
                idiomTimer.pause();
            }
            // timerStopped limits stop(true) to a single call over the fragment's life; later
            // hides only pause the timer.
            if (timerStarted && !timerStopped && null!= idiomTimer){
                timerStopped = true;
                idiomTimer.stop(true);
            }
        }
    }

    private void loadRedirectUrl() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Expected shape: a JSON object whose redirectUrl array holds strings, each itself a
            // JSON object with a param object carrying title and htmlUrl.
            String redirectDto = bundle.getString("redirectDto");
            if (!TextUtils.isEmpty(redirectDto)) {
                try {
                    JSONObject jsonObject = new JSONObject(redirectDto);
                    JSONArray redirectUrlJA = jsonObject.optJSONArray("redirectUrl");
                    if (redirectUrlJA != null && redirectUrlJA.length() > 0) {
                        Random random = new Random();
                        // nextInt(length) yields 0..length-1, so with three entries each one is
                        // picked with a one-in-three chance per load.
                        String redirectUrlStr = redirectUrlJA.getString(random.nextInt(redirectUrlJA.length()));
                        JSONObject redirectUrlObject = new JSONObject(redirectUrlStr);
                        JSONObject paramJS = redirectUrlObject.optJSONObject("param");
                        if (paramJS != null) {
                            title = paramJS.optString("title");
                            htmlUrl = paramJS.optString("htmlUrl");
                            // optString yields an empty string when a key is absent, and that
                            // value is still passed to loadUrl.
                            webFragment.loadUrl(htmlUrl);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON at any level leaves title and htmlUrl unchanged and the child
                    // without a loaded URL.
                    e.printStackTrace();
                }
            }
        }
    }

}
