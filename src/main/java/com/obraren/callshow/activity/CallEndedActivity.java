/*
 * Shows an end-of-call card with the call details and an ad, bound through ButterKnife. A static
 * isShowing flag and a check for a lock screen activity keep the card from opening twice or over
 * the lock screen. initViews reads the call data from the "data1" extra and finishes if it is
 * missing. The card's buttons redial or text that number, or simply close it, and each of dial,
 * message and ad clicks is tracked as a click.
 */
package com.obraren.callshow.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.bean.CallEndedData;
import com.obraren.callshow.call.IdleView;
import com.obraren.callshow.view.AdView;

import java.util.List;

import unnamed.AdReporter;
import unnamed.FeatureSwitches;
import unnamed.SpUtils;
import unnamed.StatusBarUtil;
import unnamed.VideoDataLoader;

public class CallEndedActivity extends BaseActivity {

    // 空实现，不启动页面
    public static void launch(Context context, CallEndedData callEndedData) {
    }

    @BindView(R.id.activity_call_ended_idleview)
    public IdleView mIdleView;
    @BindView(R.id.fry_ad_AdView)
    public AdView mAdView;

    /**
     * Static across instances: set when a card opens and cleared in onDestroy; onCreate reads it
     * to refuse a second card.
     */
    public static boolean isShowing;

    public CallEndedData callData;

    private IdleView.OnUserActionListener createUserActionListener() {
        return new IdleView.OnUserActionListener() {
            @Override
            public void onEndClick() {
                finishSelf();
            }

            @Override
            public void onCallClick() {
                // callData is non-null here, because initViews returns before setting this
                // listener when it is null.
                VideoDataLoader.dial(getActivity(), callData.getPhoneNumber());
                AdReporter.trackClick("通话结束页", "拨号", "");
            }

            @Override
            public void onMessageClick() {
                VideoDataLoader.sendSms(getActivity(), callData.getPhoneNumber());
                AdReporter.trackClick("通话结束页", "短信", "");
            }

            @Override
            public void onAdClick() {
                finishSelf();
                AdReporter.trackClick("通话结束页", "广告", "");
            }
        };
    }

    private void finishSelf() {
        finish();
    }

    @OnClick(R.id.activity_call_ended)
    public void hide(View view) {
        finishSelf();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens only when no card is already showing and no lock screen activity exists; otherwise
        // it finishes right away.
        if (!isShowing && !isLockScreenShowing()) {
            isShowing = true;
            AdReporter.trackPageView("通话结束页", "");
        } else {
            finish();
        }
    }

    public static boolean isLockScreenShowing() {
        List<Activity> list = ActivityUtils.getActivityList();
        for (Activity activity : list) {
            // Matches on the local class name, so any activity whose name contains
            // "LockScreenActivity" counts.
            if (activity.getLocalClassName().contains("LockScreenActivity")) {
                //锁屏页面显示中
                return true;
            }
        }
        return false;
    }

    public static boolean shouldShowAd() {
        // With any of the three switches on, the answer depends on the stored int read with 100
        // and default 1 being 3; with all three off it is always true.
        if (FeatureSwitches.isShowVisibility() || FeatureSwitches.isShowEnable() || FeatureSwitches.isAdAnotherCityOpen()) {
            return SpUtils.getInt(Utils.getApp(), 100, 1) == 3;
        }
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        isShowing = false;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucent(this);
        // A fully transparent window background lets the card appear over whatever lies beneath
        // it.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        callData = (CallEndedData) getIntent().getParcelableExtra("data1");
        // Missing data ends the screen before any view is used.
        if (callData == null) {
            finish();
            return;
        }
        mIdleView.setOnUserActionListener(createUserActionListener());
        mIdleView.setCallInfo(callData.getPhoneNumber(), callData.getCallTime());

        mAdView.showAd(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_ended;
    }
}
