/*
 * Provides the call-show customization page with three paths. Uploading a local video goes to a
 * picker, whose result, request code 1, is passed as "path" to LocalVideoUploadActivity. The two
 * edit entries open EditCustomCallViewActivity with edit_type 2 or 1. The make entry opens a web
 * page. Click handlers are wired by CustomSettingFragment_ViewBinding. The make entry is hidden
 * when the application's store-check flag is set. Each time the page becomes visible, five
 * exposure events are reported.
 */
package com.obraren.callshow.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.obraren.callshow.R;
import com.obraren.callshow.activity.EditCustomCallViewActivity;
import com.obraren.callshow.activity.LocalVideoUploadActivity;
import com.obraren.callshow.activity.VideoSelectActivity;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseFragment;

import unnamed.AdReporter;
import unnamed.AgreementNavigator;
import unnamed.EnvUtil;

/**
 * @Description 来电秀个性化定制
 */
public class CustomSettingFragment extends BaseFragment {

    public static final String TAG = CustomSettingFragment.class.getSimpleName();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_custom_setting;
    }

    @Override
    public void initData2(Bundle bundle) {
        initView();
    }

    private void initView() {
        // When the store-check flag is true, both the text and the icon of the make entry are
        // GONE, so iv_to_make cannot be clicked.
        boolean isStoreHide = CallShowApplication.getCallShowApplication().isStoreCheckHide();
        View tvToMake = findViewById(R.id.tv_to_make);
        View ivToMake = findViewById(R.id.iv_to_make);
        tvToMake.setVisibility(isStoreHide ? View.GONE : View.VISIBLE);
        ivToMake.setVisibility(isStoreHide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code 1 used in onUploadClick. It needs RESULT_OK and a non-empty
        // video_path before starting the upload screen, so a cancelled pick does nothing.
        if (requestCode == 1) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                String videoPath = data.getStringExtra("video_path");
                if (!TextUtils.isEmpty(videoPath)) {
                    Intent toLocalVideoUpload = new Intent(getActivity(), LocalVideoUploadActivity.class);
                    toLocalVideoUpload.putExtra("path", videoPath);
                    startActivity(toLocalVideoUpload);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports the five exposure events every time the page becomes visible, not only the first
        // time.
        if (isVisibleToUser) {
            AdReporter.reportEvent("来电秀个性接挂模块",  "个性定制页面曝光", 2);
            AdReporter.reportEvent("来电秀个性接挂模块",  "上传本地视频做成来电秀功能TAB曝光", 3);
            AdReporter.reportEvent("来电秀个性接挂模块",  "个性按钮TAB曝光", 4);
            AdReporter.reportEvent("来电秀个性接挂模块",  "个性接挂TAB曝光", 5);
            AdReporter.reportEvent("来电秀个性接挂模块",  "体验趣味玩法TAB曝光", 6);
        }
    }

    @OnClick({R.id.btn_local_video})
    public void onUploadClick(View view) {
        startActivityForResult(new Intent(getActivity(), VideoSelectActivity.class), 1);
        AdReporter.reportPageShow("来电秀选择页", "选择视频", "");
        AdReporter.reportEvent("来电秀个性接挂模块",  "点击上传本地视频TAB", 19);
    }

    @OnClick({R.id.custom_button, R.id.custom_way})
    public void onCusotmClick(View view) {
        Intent toEditCustomCallView = new Intent(getActivity(), EditCustomCallViewActivity.class);
        if (view.getId() == R.id.custom_button) {
            AdReporter.reportEvent("来电秀个性接挂模块",  "个性按钮TAB点击", 7);
            toEditCustomCallView.putExtra("edit_type", 2);
        } else if (view.getId() == R.id.custom_way) {
            AdReporter.reportEvent("来电秀个性接挂模块",  "个性接挂TAB点击", 13);
            toEditCustomCallView.putExtra("edit_type", 1);
        }
        startActivity(toEditCustomCallView);
    }

    @OnClick({R.id.iv_to_make})
    public void onToMakeClick(View view) {
        String productID = "15216";
        // EnvUtil.isTestEnv() picks the test or regular base; the path and query, including prdId,
        // are fixed. The page opens with two true flags and a dark background color.
        String baseUrl = EnvUtil.isTestEnv() ? "http://test.service.example" : "http://service.example";
        String url = baseUrl + "/frontend_callshow_service/common?appid=1&funid=12&shownav=0&hasnav=0&prdId=" + productID;
        AgreementNavigator.openWebPage(getActivity(), url, true, true, Color.parseColor("#1C0F2D"));
        AdReporter.reportPageShow("来电秀选择页", "去体验", "");
        AdReporter.reportEvent("来电秀个性接挂模块",  "点击体验趣味玩法TAB", 20);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



}
