/*
 * Shows a standalone splash ad. The ad is loaded into flAdContainer when the view initialises and
 * shown once it loads, and the launch source from the intent is reported. Every end state of the
 * ad (load failure, skip, video end, close or show failure) destroys the worker and finishes the
 * activity.
 */
package com.obraren.callshow.ui.activity

import android.os.Bundle
import com.base.base.BaseActivity
import com.obraren.callshow.R
import com.obraren.callshow.databinding.ActivitySplashAdBinding
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import unnamed.AdTracker
import unnamed.StatusBarUtils

/**
 * 闪屏广告页
 */
class SplashAdActivity : BaseActivity<ActivitySplashAdBinding>() {

    override val layoutId: Int
        get() = R.layout.activity_splash_ad

    var adWorker: AdWorker? = null

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setLightMode(this, false)

        loadSplashAd()
        reportStartSource()
    }

    private fun loadSplashAd() {
        val params: AdWorkerParams = AdWorkerParams()
        params.setBannerContainer(mBinding.flAdContainer)
        // The request uses the same ad position string as SplashActivity's splash ad.
        adWorker = AdWorker(this, SceneAdRequest("20"), params, object : SimpleAdListener() {
            override fun onAdLoaded() {
                // The worker is checked because the callback may fire after destroyAndFinish has
                // run.
                if (adWorker != null) {
                    adWorker?.show(this@SplashAdActivity)
                }
            }

            override fun onAdFailed(s: String) {
                destroyAndFinish()
            }

            override fun onSkippedVideo() {
                destroyAndFinish()
            }

            override fun onVideoFinish() {
                destroyAndFinish()
            }

            override fun onAdClosed() {
                destroyAndFinish()
            }

            override fun onAdShowFailed() {
                destroyAndFinish()
            }
        })
        adWorker?.load()
    }

    /**
     * The worker is released before finish so its resources do not outlive the screen.
     */
    private fun destroyAndFinish() {
        adWorker?.destroy()
        finish()
    }

    private fun reportStartSource() {
        val startSource: String = intent.getStringExtra("startSource")
        AdTracker.instance.trackLaunchSource(startSource)
    }

}
