/*
 * Renders the "mine" tab: it shows the app version, loads the user's avatar from the account
 * service, and routes taps on six menu rows to AgreementNavigator screens. initData2 sets the
 * version text and then posts the user-info request, whose callback loads headImg into the avatar
 * when present. Clicks reach onClick through the generated binding; four of the rows also report a
 * click event, and every tap ends with the auto-track call.
 */
package com.obraren.callshow.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.bean.UserData;
import com.obraren.callshow.util.RequestUtil;

import unnamed.AdReporter;
import unnamed.AgreementNavigator;
import unnamed.AppUtils2;
import unnamed.ImageLoader2;

public class SimpleMineFragment extends BaseFragment {

    public static final String TAG = SimpleMineFragment.class.getSimpleName();

    @BindView(R.id.item_mine_user_name)
    public TextView mNameTv;
    @BindView(R.id.item_mine_app_version)
    public TextView mTvAppVersion;
    @BindView(R.id.item_mine_avatar)
    public ImageView mAvatarIv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_simple_mine;
    }

    private void initView() {
        String version = AppUtils2.getVersionName(getContext());
        // For a version name of 1.2.3 this shows "v1.2.3 版本".
        mTvAppVersion.setText("v" + version + " 版本");
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        initView();
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        loadUserInfo();
    }

    private void loadUserInfo() {
        // Posted with null parameters; the response is mapped to its UserInfo or else null, so an
        // empty reply leaves the avatar unchanged.
        RequestUtil.postRequest("/callshow-account/api/user/userInfo", UserData.class, null, response -> {
            UserData.UserInfo info = response
                    .map(UserData::getData)
                    .orElse(null);
            if (info != null) {
                String headImg = info.getHeadImg();
                // An empty or missing headImg keeps the current avatar image.
                if (!TextUtils.isEmpty(headImg)) {
                    ImageLoader2.load(mAvatarIv, headImg, getActivity());
                }
            }
        });
    }

    @OnClick({R.id.item_faq,
            R.id.item_feedback,
            R.id.item_mine_fixtool,
            R.id.item_privacy_policy,
            R.id.item_service_list,
            R.id.item_mine_setting})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each row opens its screen with the current activity; fix tool and settings send no click
        // event, while the other four report one under "设置".
        switch (view.getId()) {
            case R.id.item_mine_fixtool:
                AgreementNavigator.openFixTool(getActivity());
                break;
            case R.id.item_mine_setting:
                AgreementNavigator.openSetting(getActivity());
                break;
            case R.id.item_faq:
                AgreementNavigator.openFaq(getActivity());
                AdReporter.trackClick("设置", "常见问题", "");
                break;
            case R.id.item_feedback:
                AgreementNavigator.openFeedback(getActivity());
                AdReporter.trackClick("设置", "反馈", "");
                break;
            case R.id.item_privacy_policy:
                AgreementNavigator.openPrivacyPolicy(getActivity());
                AdReporter.trackClick("设置", "隐私政策", "");
                break;
            case R.id.item_service_list:
                AgreementNavigator.openUserAgreement(getActivity());
                AdReporter.trackClick("设置", "用户协议", "");
                break;
            default:
                break;
        }
        // Auto-track runs for each click that reaches this method, including the default branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
