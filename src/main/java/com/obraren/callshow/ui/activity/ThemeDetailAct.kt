/*
 * Shows a theme detail screen by hosting ThemeShowFragment with the class and position from the
 * intent, and prepares an exit ad while it is open. On init it registers for EventBus messages,
 * derives a first-visit flag from AppPrefs, starts loading the ad and adds the fragment. Leaving
 * goes through the overridden finish, which on some exits shows the ad instead of closing. The
 * ad's close or video-finish callback then sets adClosed and calls finish again, which closes for
 * real. On a first visit, message 36 opens a page through PageLauncher, either at once or on the
 * next onResume.
 */
package com.obraren.callshow.ui.activity

import android.os.Bundle
import com.base.base.SimpleActivity
import com.obraren.callshow.App
import com.obraren.callshow.R
import com.obraren.callshow.common.AdManager
import com.obraren.callshow.databinding.ActivityThemeDetailBinding
import com.obraren.callshow.ui.fragment.ThemeShowFragment
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import kotlin.random.Random
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityValidator
import unnamed.AdTracker
import unnamed.AppPrefs
import unnamed.EventBusHelper
import unnamed.MessageEvent
import unnamed.PageLauncher
import unnamed.PositionHandler
import unnamed.om2
import unnamed.rk2

class ThemeDetailAct : SimpleActivity<ActivityThemeDetailBinding>(R.layout.activity_theme_detail) {
    private var position = 0
    private var videoClass: String = ""

    //是否失败 或并没有广告
    private var adFailed = false

    //广告是否被关闭
    private var adClosed = false

    //是否是第一次打开详情
    private var firstVisit = false

    //是否应该返回
    private var pendingReturn = false

    //是否被从widget返回
    private var widgetReturn = false

    /**
     * Created only after a non-empty redirect id is found; while it is null, showAd and destroyAd
     * do nothing with it.
     */
    private var splashAd: AdWorker? = null

    private fun destroyAd() {
        EventBusHelper.unregisterSubscriber(this)
        splashAd?.destroy()
    }

    /**
     * Both keys have defaults, so missing extras leave videoClass empty and position 0.
     */
    private fun readArguments() {
        intent.extras?.let {
            videoClass = it.getString("class", "")
            position = it.getInt("position", 0)
        }
    }

    private fun loadBackAd() {
        rk2.b(this, om2.e()) {
            // Stops without creating a worker if the validator returns null for this activity.
            ActivityValidator.validate(this@ThemeDetailAct) ?: return@b
            val adWorkerParams = AdWorkerParams()
            adWorkerParams.setBannerContainer(null)

            var codeId = AdManager.instance.getRedirectId("8")
            // With no redirect id for slot "8" the ad counts as failed, so finish always closes
            // directly.
            if (codeId.isEmpty()) {
                adFailed = true
                return@b
            }
            AdTracker.trackAdRequest("", codeId)

            val codeTitle = AdManager.instance.getRedirectTitle("8")
            splashAd = AdWorker(this@ThemeDetailAct, SceneAdRequest(codeId), adWorkerParams, object : SimpleAdListener() {
                override fun onAdClicked() {
                }

                // adClosed is set before finish so that this second pass through finish takes the
                // real-close branch instead of showing the ad again.
                override fun onAdClosed() {
                    AdTracker.trackAdClose("", codeId)
                    adClosed = true
                    finish()
                }

                // Any failure sets adFailed, so later exits skip the ad branch.
                override fun onAdFailed(errorMsg: String?) {
                    adFailed = true
                    AdTracker.trackAdResult(11, codeTitle, "", codeId, 0)
                }

                override fun onAdShowFailed() {
                    adFailed = true
                }

                override fun onAdShowed() {
                    AdTracker.trackAdResult(11, codeTitle, "", codeId, 1)
                }

                override fun onVideoFinish() {
                    adClosed = true
                    finish()
                }

                override fun onAdLoaded() {
                }

            })
            splashAd?.load()
        }
    }

    private fun showAd() {
        splashAd?.show(this)
    }

    override fun finish() {
        AdTracker.trackEvent("", "", "")
        EventBusHelper.unregisterSubscriber(this)
        //约40%的概率在退出前展示返回广告
        val randomInt = Random.nextInt(10)
        if (adClosed) {
            destroyAd()
            super.finish()
        } else if (randomInt <= 3 && !adFailed) {
            showAd()
        } else {
            destroyAd()
            super.finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMessage(event:MessageEvent){
        // Only message 36 is handled, and only while firstVisit is true; both paths below clear
        // firstVisit once the page is opened.
        if (event.what == 36) {
            if (firstVisit) {
                val path = event.data
                if (path == null || path != "") {
                    // Defers opening to the next onResume, which runs the same steps.
                    pendingReturn = true
                    return
                }
                App.getInstance().setRequestState(false)
                PageLauncher.open(this, "")
                    firstVisit = false
                    // Makes the next onResume call PositionHandler.
                    widgetReturn = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked before pendingReturn, so a widgetReturn set by the block below is acted on at
        // the following resume, not this one.
        if (widgetReturn) {
            widgetReturn = false
            PositionHandler.handle("20032", 53, this)
        }
        if (pendingReturn) {
            App.getInstance().setRequestState(false)
            PageLauncher.open(this, "")
            firstVisit = false
            pendingReturn = false
            widgetReturn = true
        }
    }

    override fun onInit(savedInstanceState: Bundle?) {
        EventBusHelper.registerSubscriber(this)
        // firstVisit is the negation of the stored guideline flag.
        firstVisit = !AppPrefs.getBoolean("key_ThemeDetailsGuidelines")

        if(firstVisit){
            AppPrefs.putBoolean("isMainRequestAddAppWidget", true)
        }

        readArguments()
        loadBackAd()
        // Adds the fragment synchronously and does not throw if state was already saved.
        supportFragmentManager.beginTransaction()
                .add(R.id.fc_container, ThemeShowFragment.newInstance(videoClass, position))
                .commitNowAllowingStateLoss()
    }

}
