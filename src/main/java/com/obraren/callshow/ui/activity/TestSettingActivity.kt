/*
 * Provides a debug screen for editing device id, channel, version code and test mode. The fields
 * are filled from the current device and channel values. Confirming writes every field into
 * AppPrefs, and the toast tells the user to kill and restart the process for the change to take
 * effect. Clicks on the switch, back icon, confirm button and action bar back button all go to one
 * onClick that dispatches on view id.
 */
package com.obraren.callshow.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.base.base.BaseActivity
import com.base.channel.ChannelConfig
import com.obraren.callshow.R
import com.obraren.callshow.databinding.ActivityTestSettingBinding
import unnamed.AppPrefs
import unnamed.DeviceInfo
import unnamed.StatusBarUtils

/**
 * 测试配置页面
 */
class TestSettingActivity : BaseActivity<ActivityTestSettingBinding>(), View.OnClickListener {

    override val layoutId: Int
        get() = R.layout.activity_test_setting

    override fun initView(savedInstanceState: Bundle?) {

        StatusBarUtils.setLightMode(this, true)
        initToolbar()

        mBinding.edtDeviceId.setText(
            DeviceInfo.getDeviceId(this)
        )
        mBinding.edtChannel.setText(
            ChannelConfig.instance.getChannel()
        )
        mBinding.edtVersionCode.setText(DeviceInfo.getVersionCode(this).toString())
        mBinding.switchTestMode.setChecked(
            AppPrefs.isTestMode()
        )

        // The switch's click reaches onClick, which has no branch for it; its checked state is
        // read only when saving.
        mBinding.switchTestMode.setOnClickListener(this)
        mBinding.ivBack.setOnClickListener(this)
        mBinding.btnSure.setOnClickListener(this)
    }

    /**
     * initToolBar
     */
    private fun initToolbar() {
        mBinding.actionBar.setTitle("修改测试信息")
        mBinding.actionBar.setTextColor(Color.WHITE)
        mBinding.actionBar.setBackButtonOnClickListener(this)
    }


    /**
     * Only the confirm button and the back icon ids are handled here; any other view id is
     * ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_sure -> saveSettings()
            R.id.iv_back -> finish()
        }
    }

    /**
     * 修改保存这些配置
     */
    private fun saveSettings() {
        if (AppPrefs.isTestMode() == mBinding.switchTestMode.isSwitchOn()
            && TextUtils.equals(
                AppPrefs.getChannel(),
                mBinding.edtChannel.text.toString().trim { it <= ' ' }
            )
            && TextUtils.equals(
                AppPrefs.getVersionCode().toString(),
                mBinding.edtVersionCode.text.toString().trim { it <= ' ' }
            )
        ) {
        }
        // The device id is saved as typed, while the channel and version code are trimmed of
        // spaces and control characters, meaning every char at or below ' '.
        AppPrefs.setDeviceId(
            mBinding.edtDeviceId.text.toString()
        )
        AppPrefs.setChannel(
            mBinding.edtChannel.text.toString().trim { it <= ' ' }
        )
        // Integer.valueOf throws NumberFormatException on empty or non-numeric text, and by then
        // the device id and channel have already been saved.
        AppPrefs.setVersionCode(
            Integer.valueOf(mBinding.edtVersionCode.text.toString().trim { it <= ' ' })
        )
        AppPrefs.setTestMode(mBinding.switchTestMode.isSwitchOn())

        Toast.makeText(this, "修改成功，请自行杀死进程再重启", Toast.LENGTH_SHORT).show()
    }
}
