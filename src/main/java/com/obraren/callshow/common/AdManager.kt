/*
 * Loads and shows splash ads through AdWorker, reports loads, shows and clicks to AdTracker, and
 * tells the caller through a BooleanConsumer whether the ad closed normally (true) or failed to
 * load or show (false). Only showSplashAdWithToast stores its worker in adWorkers under the
 * position key, so destroyAd and destroyAll reach those workers alone, while a worker from
 * showSplashAd is held only by its own listener. The redirect helpers read the first banner cached
 * under a key in BannerCache and fall back to an empty string.
 */
package com.obraren.callshow.common

import android.app.Activity
import android.text.TextUtils
import com.annimon.stream.function.BooleanConsumer
import com.obraren.callshow.App
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import unnamed.AdTracker
import unnamed.BannerCache
import unnamed.ToastHelper

object AdManager {
    // 可使用广告的推荐位
    private val allowedPositions = arrayListOf("742", "718", "719", "744", "747", "200", "230", "566")
    // key = 推荐位
    val adWorkers: MutableMap<String, AdWorker> = HashMap()

    fun isAllowedPosition(position: String): Boolean {
        return allowedPositions.contains(position)
    }

    /**
     * 显示开屏广告
     */
    fun showSplashAd(
        position: String,
        type: Int,
        activity: Activity,
        consumer: BooleanConsumer
    ) {
        // In these early returns the consumer is never called, so the caller gets no callback when
        // the activity is going away or the position is empty.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (TextUtils.isEmpty(position)) {
            return
        }
        val param = AdWorkerParams()
        param.bannerContainer = null
        // The worker is declared as a nullable var before it is built so that the listener passed
        // to its constructor can refer back to it once the load finishes.
        var adWorker:AdWorker?=null
         adWorker =
            AdWorker(activity, SceneAdRequest(position), param, object : SimpleAdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    AdTracker.instance.trackAdClick("", 2, 0, position, type, "")
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    consumer.accept(true)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // Loading is asynchronous, so the activity is checked again here, and if it is
                    // gone nothing is shown, tracked or reported to the consumer.
                    if (activity.isFinishing || activity.isDestroyed) {
                        return
                    }
                    adWorker?.show(activity)

                    // The last argument records the outcome: 1 for a successful load here and 0 in
                    // onAdFailed.
                    AdTracker.instance.trackAdLoad(
                        type, "", "",
                        position, 1
                    )
                }

                override fun onAdFailed(msg: String) {
                    super.onAdFailed(msg)
                    consumer.accept(false)

                    AdTracker.instance.trackAdLoad(
                        type, "", "",
                        position, 0
                    )
                }

                // This overload only forwards to the superclass and does not call the consumer,
                // while the no-argument onAdShowFailed reports false.
                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    super.onAdShowFailed(errorInfo)
                }

                override fun onAdShowed() {
                    super.onAdShowed()
                    AdTracker.instance.trackAdShow("", 2, 0, position, type, "")
                }

                override fun onAdShowFailed() {
                    super.onAdShowFailed()
                    consumer.accept(false)
                }
            })


        // This starts the request, and from here the listener drives every later step, since this
        // worker is not stored in adWorkers.
        adWorker.load()

    }

    /**
     * 显示开屏广告 并且显示 toast
     */
    fun showSplashAdWithToast(
        position: String,
        type: Int,
        activity: Activity,
        showToast: Boolean,
        consumer: BooleanConsumer
    ) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (TextUtils.isEmpty(position)) {
            return
        }
        val param = AdWorkerParams()
        param.bannerContainer = null
        var adWorker: AdWorker? = null
        adWorker =
            AdWorker(activity, SceneAdRequest(position), param, object : SimpleAdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    AdTracker.instance.trackAdClick("", 2, 0, position, type, "")
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    consumer.accept(true)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // The app-wide ad-loading flag is cleared as soon as the ad has arrived,
                    // before the toast and the show.
                    App.getInstance().setAdLoading(false)
                    // The toast appears only when showToast is true, and always before the ad is
                    // shown.
                    if (showToast) {
                        ToastHelper.showPeriodicToast("来电秀设置中\n倒计时结束前请勿退出")
                    }
                    adWorker?.show(activity)

                    AdTracker.instance.trackAdLoad(
                        type, "", "",
                        position, 1
                    )
                }

                override fun onAdFailed(msg: String) {
                    super.onAdFailed(msg)
                    consumer.accept(false)

                    AdTracker.instance.trackAdLoad(
                        type, "", "",
                        position, 0
                    )
                }

                override fun onAdShowed() {
                    super.onAdShowed()
                    AdTracker.instance.trackAdShow("", 2, 0, position, type, "")
                }

                override fun onAdShowFailed() {
                    super.onAdShowFailed()
                    consumer.accept(false)
                }
            })
        // The worker is stored before load so that destroyAd(position) can release it while the
        // request is still pending.
        adWorkers[position] = adWorker
        adWorker.load()
    }

    fun destroyAd(position: String) {
        if (TextUtils.isEmpty(position)) {
            return
        }
        // An unknown position is ignored, and that includes any worker created by showSplashAd.
        val adWorker = adWorkers[position]
        if (adWorker != null) {
            adWorker.destroy()
            adWorkers.remove(position)
        }
    }

    fun destroyAll() {
        // Each stored worker is destroyed, and the map is cleared once after the loop instead of
        // removing entries while iterating.
        for (value in adWorkers.entries) {
            val adWorker: AdWorker = value.value
            adWorker.destroy()
        }
        adWorkers.clear()
    }


    /**
     * 从banner中获取redirectId
     */
    fun getRedirectId(index: String): String {
        // Only the first banner in the list for this key is used, and a missing list, an empty
        // list, a null redirectDto or an empty redirectId each produce an empty string.
        val banners = BannerCache.instance.banners
        val bannerInfoList = banners[index]
        if (bannerInfoList != null && bannerInfoList.isNotEmpty()) {
            val redirectDto = bannerInfoList[0].redirectDto
            if (redirectDto != null) {
                if (redirectDto.redirectId.isNotEmpty()) {
                    return redirectDto.redirectId
                }
            }
        }
        return ""

    }
    /**
     * 从banner中获取banner标题
     */
    fun getRedirectTitle(index: String?): String {
        val banners = BannerCache.instance.banners
        // The key may be null and is passed to the lookup unchanged, and a null title becomes an
        // empty string, but unlike getRedirectId an empty title is returned as it is.
        val bannerInfoList = banners.get(index)
        if (bannerInfoList != null && !bannerInfoList.isEmpty()) {
            val redirectDto = bannerInfoList[0].redirectDto
            if (redirectDto != null) {
                return redirectDto.title ?: ""
            }
        }

        return ""
    }
}
