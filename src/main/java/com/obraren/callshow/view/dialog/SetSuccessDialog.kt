/*
 * Shows a ringtone-set success dialog with an optional custom title and a banner ad beneath it.
 * initViews binds the views, reports a close event through the close listener and starts loading
 * the ad. The ad is picked at random from the config's banner list under key "4". Its redirectId
 * and title are stored in fields that every ad report reads. The ad group becomes visible only
 * after a load succeeds, and dismiss destroys the ad worker so it does not outlive the dialog.
 */
package com.obraren.callshow.view.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.obraren.callshow.R
import com.obraren.callshow.base.dialog.BaseDialog
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import unnamed.AdReporter
import com.obraren.sceneadsdk.adcore.core.AdWorker
import unnamed.DisplayUtils
import unnamed.ConfigManager
import unnamed.Logger
import unnamed.RandomUtil

/**
 * 铃声设置成功弹窗
 */
class SetSuccessDialog(
    val activity: Activity,
) :
    BaseDialog(activity) {

    // adWorker for banner ad
    private var adWorker: AdWorker? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_set_success
    }

    override fun getWindowWidth(): Int {
        return DisplayUtils.dp2px(activity, 305)
    }

    override fun initViews(view: View) {
        titleView = view.findViewById(R.id.dialog_successfulsetup_title)
        adContainer = view.findViewById(R.id.dialog_successfulsetup_ad)
        adGroup = view.findViewById(R.id.gp_ad_group)
        // Applies a title that setCustomText stored before the views existed.
        if (!TextUtils.isEmpty(customText)) {
            titleView?.text = customText
        }
        setCloseListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                reportRingEvent("关闭")
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        loadBannerAd()
    }

    /**
     * 加载Banner广告
     * */
    private fun loadBannerAd() {
        val bannerManager = ConfigManager.getInstance()
        // If there is no "4" entry, the list is empty, or the chosen item has no redirectId, no ad
        // is requested and the ad group keeps its layout visibility.
        bannerManager.getBannerMap()["4"]?.run {
            if (this.isEmpty()) return
            val random = RandomUtil.randomInt(this.size)
            val item = this[random]
            val obj = item.redirectDto
            // redirectId and title are set before the worker exists, so every report made from its
            // callbacks names this chosen item.
            redirectId = obj.redirectId
            if (TextUtils.isEmpty(redirectId)) return
            title = item.title
            adWorker = AdWorker(
                activity,
                SceneAdRequest(redirectId),
                AdWorkerParams().apply {
                    // The banner is rendered into the dialog's FrameLayout.
                    bannerContainer = adContainer
                },
                object : SimpleAdListener() {

                    override fun onAdLoaded() {
                        Logger.d("*** onAdLoaded")
                        // Showing and revealing the group wait until load succeeds, so a failed
                        // load leaves no empty ad area.
                        adWorker?.show(activity)
                        adGroup?.visibility = View.VISIBLE
                        reportAdResult(true)
                    }

                    override fun onAdShowed() {
                        Logger.d("*** onAdShowed")
                        //展示上报
                        reportAdShowed()
                    }


                    override fun onAdClicked() {
                        Logger.d("*** onAdClicked")
                        //上报
                        reportAdClicked()
                        reportRingEvent("点击广告")
                        // An ad click closes the dialog after logging both the ad click and a
                        // ringtone event.
                        dismissSafely()
                    }

                    override fun onAdFailed(s: String?) {
                        Logger.d("*** onAdFailed = $s")
                        reportAdResult(false)
                    }


                })
            adWorker?.load()
        }

    }

    private fun reportAdShowed() {
        AdReporter.reportAdShow(
            title,
            2,
            0,
            redirectId,
            5,
            ""
        )
    }

    private fun reportAdClicked() {
        AdReporter.reportAdClick(
            title,
            2,
            0,
            redirectId,
            5,
            ""
        )
    }

    private fun reportAdResult(isSuccess: Boolean) {
        AdReporter.reportAdLoad(
            3,
            title,
            null,
            redirectId,
            if (isSuccess) 1 else 0
        )
    }

    private fun reportRingEvent(event: String?) {
        //事件上报：来电铃声
        AdReporter.reportEvent(
            "铃声",
            17,
            event
        )
    }

    /**
     * Works before or after creation: it sets the title now if the view exists and otherwise
     * leaves the value for initViews.
     */
    fun setCustomText(customText: String?) {
        this.customText = customText
        if (!TextUtils.isEmpty(customText)) {
            titleView?.text = customText
        }
    }

    override fun dismiss() {
        // Destroying and clearing the worker first means a late onAdLoaded calls show on null and
        // does nothing.
        adWorker?.destroy()
        adWorker = null
        super.dismiss()
    }

    private var titleView: TextView? = null
    private var adContainer: FrameLayout? = null
    private var adGroup: Group? = null
    private var customText: String? = null
    private var redirectId: String? = null
    private var title: String? = null
}
