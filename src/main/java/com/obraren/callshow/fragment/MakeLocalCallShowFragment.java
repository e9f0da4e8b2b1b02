/*
 * Shows the entry page for making a call show: an action bar with a back button, two upload views
 * that open VideoSelectActivity, and an image that opens a web page. Back clicks reach onClick
 * through the action bar listener, while onUploadClick and onToMakeClick are attached by the
 * ButterKnife binding class. Each action reports a click event, and initData2 reports a page view.
 */
package com.obraren.callshow.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.VideoSelectActivity;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.view.CommonActionBar;

import unnamed.AdReporter;
import unnamed.AgreementNavigator;
import unnamed.EnvUtil;

/**
 * @Description 自制来电秀
 */
public class MakeLocalCallShowFragment extends BaseFragment {

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_make_local_callshow;
    }


    @Override
    public void initData2(Bundle savedInstanceState) {
        initView();
        AdReporter.reportPageView("来电秀选择页","");
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // finish() does not end this method, so the click is still reported after it.
                getActivity().finish();
                AdReporter.reportClick("来电秀选择页", "返回", "");
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initView() {
        setupActionBar();
    }

    private void setupActionBar() {
        mActionBar.setTitle("自制来电秀");
        mActionBar.setBackButtonOnClickListener(this::onClick);
    }

    @OnClick({R.id.btn_upload_video, R.id.group_upload})
    public void onUploadClick(View view) {
        // Request code 1 on the host activity, the same as the reselect action in
        // LocalVideoSetCompleteFragment, so one result handler can serve both.
        getActivity().startActivityForResult(new Intent(getActivity(), VideoSelectActivity.class), 1);
        AdReporter.reportClick("来电秀选择页", "选择视频", "");
    }

    @OnClick(R.id.iv_to_make)
    public void onToMakeClick(View view) {
        // The host depends on EnvUtil.isTestHost(); the path and query match the swipe target in
        // LocalVideoSetCompleteFragment, so changing one means changing both.
        String url = (EnvUtil.isTestHost() ? "http://test.showpage.example" : "http://showpage.example") + "/frontend_callshow_service/common?appid=1&funid=12&shownav=0&hasnav=0";
        AgreementNavigator.openWebPage(getActivity(), url, true, true, Color.parseColor("#1C0F2D"));
        AdReporter.reportClick("来电秀选择页", "去体验", "");
    }

}
