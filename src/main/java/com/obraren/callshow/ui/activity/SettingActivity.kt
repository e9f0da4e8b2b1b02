/*
 * Runs the main settings screen and keeps the keep-alive widget switch in step with whether the
 * widget has been added. initView registers with EventBus first, so the widget-added event can
 * reach handleSubscribe, and onDestroy unregisters it. initView also decides whether the widget
 * switch is shown, sets the voice switch and wires every row to onClick. onClick dispatches on the
 * view id: most rows open another screen and record an analytics event, while the voice, widget
 * and environment rows change state directly.
 */
package com.obraren.callshow.ui.activity

import android.app.ActivityManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.base.base.BaseActivity
import com.base.channel.ChannelConfig
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.obraren.callshow.R
import com.obraren.callshow.databinding.ActivitySettingBinding
import org.greenrobot.eventbus.Subscribe
import unnamed.ActivityNavigator
import unnamed.AppPrefs
import unnamed.Analytics
import unnamed.BaseResult
import unnamed.EnvironmentSwitcher
import unnamed.EventBusHelper
import unnamed.KeepAliveWidgetHelper
import unnamed.ThemeNavigator
import unnamed.VoiceHelper

/**
 * @Description 设置
 */

class SettingActivity : BaseActivity<ActivitySettingBinding>(), View.OnClickListener{

    override fun getLayoutId() = R.layout.activity_setting

    private fun setupTitleBar() {
        mBinding.actionBar.setTitle("设置")
        mBinding.actionBar.setTextColor(Color.WHITE)
        mBinding.actionBar.setBackButtonOnClickListener(this)
        // A long press on the tv_coin_tip view in the action bar shows the channel name.
        mBinding.actionBar.findViewById<TextView>(R.id.tv_coin_tip).setOnLongClickListener{
            onTitleLongClick(it)
        }
    }

    /**
     * The switch and its tip are shown only on API 26 or above and only while the stored flag is
     * false; on API 25 both stay hidden whatever the flag says.
     */
    private fun updateAppWidgetSwitch() {
        val isAdded = AppPrefs.getBoolean("isKeepAliveAppWidgetAdded")
        //android 8.0以上 未添加防丢失小组件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isAdded) {
            //展示小组件开关和 防丢失说明
            mBinding.itemAppwidget.visibility = View.VISIBLE
            mBinding.tvAppwidgetTip.visibility = View.VISIBLE
            mBinding.itemAppwidget.setChecked(false)
        } else {
            //隐藏小组件开关和 防丢失说明
            mBinding.itemAppwidget.visibility = View.GONE
            mBinding.tvAppwidgetTip.visibility = View.GONE
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        //注册EventBus
        EventBusHelper.registerSubscriber(this)

        setupTitleBar()

        updateAppWidgetSwitch()

        // The switch is the inverse of VoiceHelper.isEnabled, so it reads on when voice is
        // disabled.
        mBinding.itemVoice.setChecked(!VoiceHelper.isEnabled(this))
        mBinding.itemVoice.setOnClickListener(this)

        mBinding.itemFaq.setOnClickListener(this)
        mBinding.itemFeedback.setOnClickListener(this)
        mBinding.itemCommon.setOnClickListener(this)
        mBinding.itemAppwidget.setOnClickListener(this)
        mBinding.itemAbout.setOnClickListener(this)
        mBinding.itemSwitchEnvironment.setOnClickListener(this)
        mBinding.itemTestSetting.setOnClickListener(this)
    }

    @Subscribe
    fun handleSubscribe(event: BaseResult<*>) {
        // Event 10 is handled only while the switch is visible and the data is a Boolean. True
        // hides the switch and the tip, while false leaves them visible. The toast is shown in
        // either case.
        when (event.what) {
            //接收到桌面控件添加成功的事件
            10 -> if (mBinding.itemAppwidget.visibility == View.VISIBLE && event.data is Boolean) {
                //根据该值判断开关是否显示
                val status = event.data as Boolean
                mBinding.itemAppwidget.setChecked(status)
                //展示小组件开关和 防丢失说明
                mBinding.itemAppwidget.visibility =
                    if (status) View.GONE else View.VISIBLE
                //展示小组件开关和 防丢失说明
                mBinding.tvAppwidgetTip.visibility =
                    if (status) View.GONE else View.VISIBLE
                Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show()
            }
        }
    }


    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when(v.id) {
            R.id.iv_back -> finish()
            R.id.item_about -> {
                // 关于
                ActivityNavigator.open(this, SettingAboutActivity::class.java)
            }
            R.id.item_common -> {
                // 通用设置
                ActivityNavigator.open(this, SettingCommonActivity::class.java)
                Analytics.track("设置页","通用设置","")
            }
            R.id.item_faq -> {
                // 常见问题
                ThemeNavigator.openFaq(this)
                Analytics.track("设置", "常见问题", "")
            }
            R.id.item_feedback -> {
                // 反馈
                ActivityNavigator.open(this, FeedbackActivity::class.java)
                Analytics.track("设置", "反馈", "")
            }
            R.id.item_voice -> //静音开关
                VoiceHelper.setEnabled(!mBinding.itemVoice.isSwitchOn(),this)
            R.id.item_test_setting -> {
                ActivityNavigator.open(this, TestSettingActivity::class.java)
            }
            R.id.item_appwidget -> {
                // The switch is set back to off right after the request; only event 10 can hide it
                // or turn it on.
                KeepAliveWidgetHelper.add(this,"设置")
                mBinding.itemAppwidget.setChecked(false)
                Analytics.track("设置","来电秀防丢失","")
            }
            R.id.item_switch_environment -> {
                // The test environment flag is set to the opposite of the current switch state,
                // and then restartPackage is called for this app's own package.
                val isChecked = mBinding.itemSwitchEnvironment.isSwitchOn()
                EnvironmentSwitcher.setTestEnvironment(!isChecked)
                val am: ActivityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                am.restartPackage(packageName)
            }
        }
        // Every click, whatever its id, is reported after the branch runs.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This matches the registration in initView, so the destroyed activity no longer receives
        // events.
        EventBusHelper.unregisterSubscriber(this)
    }

    // 长按标题栏提示当前渠道
    fun onTitleLongClick(view: View): Boolean{
         Toast.makeText(this,ChannelConfig.getChannelName(),Toast.LENGTH_LONG).show()
        // Returning false leaves the long press unconsumed, so the view's normal click handling
        // can still follow.
        return false
    }


}
