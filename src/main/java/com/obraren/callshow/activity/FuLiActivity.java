/*
 * Hosts a sign-in fragment from the scene ad SDK under a white status bar and a custom action bar.
 * BaseActivity takes the layout from getLayoutId and then runs initViews. mActionBar must be bound
 * before initViews runs, because initActionBar calls methods on it straight away. The back
 * button's clicks come back to this activity's onClick, which closes the screen.
 */
package com.obraren.callshow.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.sceneadsdk.support.functions.sign_fuli.fragment.SceneSdkSignFragment;

public class FuLiActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fu_li;
    }

    private void initActionBar(){
        mActionBar.setTitle("现金签到");
        mActionBar.setTextColor(Color.parseColor("#333333"));
        mActionBar.setBackButtonImg(R.drawable.action_bar_back_black);
        // The activity itself is the back button's listener, so a back tap arrives in onClick
        // below and not in a separate handler.
        mActionBar.setBackButtonOnClickListener(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setStatusBarColor(Color.WHITE);
        initActionBar();

        SceneSdkSignFragment withdrawFragment = SceneSdkSignFragment.newInstance();
        // The fragment is added into fl_fragment rather than replacing it, so each run of
        // initViews adds one more instance. commitAllowingStateLoss lets the commit go through
        // even if the activity state has already been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment,withdrawFragment).commitAllowingStateLoss();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the iv_back view closes the screen. The click is reported to analytics whichever
        // view was tapped.
        if (v.getId() == R.id.iv_back){
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
