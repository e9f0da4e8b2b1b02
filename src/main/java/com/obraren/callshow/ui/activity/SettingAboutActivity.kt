/*
 * Runs the About screen, which shows the installed version and routes taps to the privacy policy,
 * the user agreement and the update check. initView fills in the version row and makes this
 * activity the click listener for the back button and four rows. onClick dispatches on the view id
 * and reports every click to the auto-track helper at the end.
 */
package com.obraren.callshow.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.base.base.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.obraren.callshow.R
import com.obraren.callshow.databinding.ActivityAboutSettingBinding
import com.obraren.callshow.update.AppUpdateManager
import com.obraren.sceneadsdk.support.functions.FunctionEntrance
import kotlinx.coroutines.launch
import unnamed.AdTracker
import unnamed.AppVersionHelper

/**
 * @Description 关于
 */
class SettingAboutActivity : BaseActivity<ActivityAboutSettingBinding>(), View.OnClickListener {

    override fun getLayoutId() = R.layout.activity_about_setting

    private fun setupTitleBar() {
        mBinding.actionBar.setTitle("关于我们")
        mBinding.actionBar.setTextColor(Color.WHITE)
        mBinding.actionBar.setBackButtonOnClickListener(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupTitleBar()

        // If the version name is 1.2.0, the row reads 当前版本1.2.0.
        mBinding.itemAppVersion.setContent("当前版本" + AppVersionHelper.getVersionName(this))

        // itemAppInfo has no branch in onClick, so a tap on it is only reported.
        mBinding.itemAppInfo.setOnClickListener(this)
        mBinding.itemAppVersion.setOnClickListener(this)
        mBinding.itemPrivacyPolicy.setOnClickListener(this)
        mBinding.itemServiceList.setOnClickListener(this)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when(v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.item_privacy_policy -> {
                // 隐私政策
                FunctionEntrance.launchPolicyPage(this)
                // Each page launch is followed by an event under the 设置 category, with an empty
                // third argument.
                AdTracker.track("设置", "隐私政策", "")
            }
            R.id.item_service_list -> {
                // 用户协议
                FunctionEntrance.launchAgreementPage(this)
                AdTracker.track("设置", "用户协议", "")
            }
            R.id.item_app_version -> {
                // 检查更新
                launch {
                    // The update check runs in a coroutine launched with this activity as the
                    // scope, so onClick returns at once.
                    AppUpdateManager.checkUpdate(this@SettingAboutActivity)
                }
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
