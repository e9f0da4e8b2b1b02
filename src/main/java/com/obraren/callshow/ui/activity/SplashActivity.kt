/*
 * Runs the launch splash screen, which plays an optional splash ad behind a progress bar and then
 * leaves. initView registers observers on the view model's readyEvent and jumpEvent. readyEvent
 * turning true calls showSplashAd, and startSplash decides in ad mode whether to skip the ad or
 * call startLoading. startLoading starts a 30-second progress countdown and the lazily started ad
 * coroutine. The timer end, ad failures, closes and a resume after a click all go through
 * jumpToNext, which sets jumpEvent; its observer releases the ad and finishes the activity.
 */
package com.obraren.callshow.ui.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModelProvider
import com.base.AppCore
import com.base.channel.ChannelActivity
import com.base.channel.ChannelConfig
import com.obraren.callshow.App
import com.obraren.callshow.R
import com.obraren.callshow.databinding.ActivitySplashBinding
import com.obraren.callshow.vm.SplashViewModel
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import kotlinx.coroutines.CoroutineStart
import org.json.JSONException
import org.json.JSONObject
import unnamed.ActivityNavigator
import unnamed.AdConfig
import unnamed.AdSwitch
import unnamed.AdTracker
import unnamed.AppPrefs
import unnamed.CoroutineDispatchers
import unnamed.CoroutineHelpers
import unnamed.LaunchState
import unnamed.Logger
import unnamed.RingSettings

/**
 * 启动页
 */
class SplashActivity : ChannelActivity<ActivitySplashBinding>(R.layout.activity_splash) {

    /**
     * The view model is scoped to this activity and created on first access, after the activity
     * exists.
     */
    private val viewModel: SplashViewModel by lazy {
        ViewModelProvider(this).get(SplashViewModel::class.java)
    }

    private var countDownTimer: CountDownTimer? = null
    /**
     * Starts at 10 and rises by one per countdown tick, capped at the step count passed to
     * startCountDown.
     */
    private var progress = 10
    private var adWorker: AdWorker? = null

    /**
     * Built with CoroutineStart.LAZY, so the ad is neither requested nor tracked until
     * startLoading calls start().
     */
    private val loadJob = CoroutineHelpers.launch(this,
        CoroutineDispatchers.main(), start = CoroutineStart.LAZY
    ) {
        AdTracker.instance.trackLoadStart(viewModel.getStartSource(), "20")
        val params = AdWorkerParams()
        // The ad renders into flAdContainer, which stays hidden until onAdLoaded decides to show
        // it.
        params.setBannerContainer(mBinding.flAdContainer)
        adWorker = AdWorker(this@SplashActivity, SceneAdRequest("20"), params,
            object : SimpleAdListener() {
                override fun onAdLoaded() {
                    Logger.log("SplashActivity", "onAdLoaded")
                    // The container becomes visible in ad mode, or when the channel does not hide
                    // ads; the progress bar and loading text are hidden either way.
                    if (viewModel.isShowAd() || !ChannelConfig.instance.isAdHidden()) {
                        mBinding.flAdContainer.visibility = View.VISIBLE
                    }
                    mBinding.progressBar.visibility = View.GONE
                    mBinding.tvLoading.visibility = View.GONE
                    // show is called only from this load callback, so nothing is displayed before
                    // the ad fills.
                    adWorker?.show(this@SplashActivity)

                    AdTracker.instance.trackEvent("launcher_splash_ad_fill")
                    AdTracker.instance.trackAdLoaded(viewModel.getStartSource(), "20")
                    AdTracker.instance.trackAdResult(2, "", "", "20", 1)
                }

                override fun onAdFailed(msg: String?) {
                    jumpToNext()

                    AdTracker.instance.trackAdResult(2, "", "", "20", 0)
                }

                override fun onAdShowed() {
                    // eCPM is recorded only when the worker exposes adInfo; otherwise the value is
                    // left unchanged.
                    adWorker?.adInfo?.let {
                        viewModel.setEcpm(it.ecpm)
                    }

                    AdTracker.instance.trackEvent("launcher_splash_ad_show")
                    AdTracker.instance.trackAdShow("", 2, 0, "20", 2, "")
                    AdTracker.instance.trackAdShown(viewModel.getStartSource(), "20")
                }

                override fun onAdShowFailed() {
                    jumpToNext()

                    AdTracker.instance.trackAdShowFailed(viewModel.getStartSource(), "20")
                }

                override fun onVideoFinish() {
                    // In ad mode with AdConfig disabled, a finished video does not leave the
                    // screen; the countdown's onFinish or a click followed by onResume ends it
                    // instead.
                    if (viewModel.isShowAd() && !AdConfig.instance.isEnabled) {
                        return
                    }
                    jumpToNext()
                }

                override fun onAdClosed() {
                    AdTracker.instance.trackAdClosed(viewModel.getStartSource(), "20")
                    if (viewModel.isShowAd() && !AdConfig.instance.isEnabled) {
                        return
                    }
                    jumpToNext()
                }

                override fun onAdClicked() {
                    // The flag is read in onResume, so returning from the ad's click-through ends
                    // the splash.
                    if (viewModel.isShowAd()) {
                        viewModel.setAdClicked(true)
                    }
                    AdTracker.instance.trackAdClick("", 2, 0, "20", 2, "")
                }
            })
        adWorker?.load()
        // This runs as soon as load() returns, not when the ad arrives; the fill is tracked
        // separately in onAdLoaded.
        AdTracker.instance.trackLoadEnd(viewModel.getStartSource(), "20")
    }

    override fun startSplash() {
        RingSettings.instance.isEnabled = true

        // Falls back to the normal-launch label when the intent has no startSource extra.
        viewModel.setStartSource(intent.getStringExtra("startSource") ?: "启动页-正常启动")
        viewModel.setLaunchType(intent.getBooleanExtra("type", false))

        AdTracker.instance.trackLaunchSource(viewModel.getStartSource())

        // Any "phone" extra, whatever its value, marks the launch as a phone launch with mode 2.
        if (intent.hasExtra("phone")) {
            LaunchState.setPhoneLaunch(true)
            LaunchState.setMode(2)
        }

        if (viewModel.isShowAd()) {
            // ObservableBoolean notifies only when its value changes, so resetting to false lets
            // the later set(true) fire the jump observer.
            viewModel.jumpEvent().set(false)
            setSplashAdEnabled(true)
            setCountDownEnabled(true)
            viewModel.onSplashStart()
            // The key defaults to 1 when unset, which falls through to startLoading.
            if (
                (AppPrefs.getInt("key_open_screen_ad_config", 1) == 3
                        && !AppPrefs.splashConfig.isEnabled)
                || AppPrefs.getInt("key_open_screen_ad_config", 1) == 4
            ) {
                // 不展示
                jumpToNext()
            } else {
                // 启动倒计时和广告加载
                startLoading()
            }
        }
    }

    override fun startLoading() {
        // The period is 30000 / 98 = 306 ms, so the progress value climbs from 10 and reaches the
        // cap of 98 after 88 ticks, about 27 seconds in.
        startCountDown(30 * 1000L, 98)
        loadJob.start()
    }

    /**
     * The click flag is set only in ad mode; when it is set, coming back to this screen ends the
     * splash at once.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.isShowAd()) {
            if (viewModel.isAdClicked()) {
                jumpToNext()
                return
            }
        }
    }

    override fun initData() {
        App.instance.initSdk()
        viewModel.prepare()
    }

    override fun showSplashAd() {
        // 配置为 3 且开关关闭，或配置为 4 时不展示广告
        val skipAd = (AppPrefs.getInt("key_open_screen_ad_config", 1) == 3
                && !AppPrefs.splashConfig.isEnabled)
                || AppPrefs.getInt("key_open_screen_ad_config", 1) == 4
        // The ad container is shown only when the global AdSwitch is on and the stored config does
        // not skip the ad; otherwise the splash ends immediately.
        if (AdSwitch.instance.isEnabled && !skipAd) {
            CoroutineHelpers.launch(this, CoroutineDispatchers.main()) {
                mBinding.flAdContainer.visibility = View.VISIBLE
            }
        } else {
            jumpToNext()
        }
        // The request event, carrying the channel's realload flag, is tracked on the IO dispatcher
        // whichever branch ran above.
        CoroutineHelpers.launch(this, CoroutineDispatchers.io()) {
            val json = JSONObject()
            try {
                json.put("realload", ChannelConfig.instance.isRealLoad())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AdTracker.instance.trackEvent("launcher_splash_ad_request", json)
        }
    }

    /**
     * Every exit path calls this method, possibly more than once. Setting an already true
     * ObservableBoolean does not notify, so the jump observer runs once for each change from false
     * to true, and only when isJumpAllowed passes.
     */
    override fun jumpToNext() {
        if (!isJumpAllowed()) {
            return
        }
        viewModel.jumpEvent().set(true)
    }

    /**
     * 倒计时，更新进度条
     */
    private fun startCountDown(times: Long, step: Int) {
        // No timer is started once the activity is destroyed, because the ticks touch binding
        // views.
        if (isDestroyed) return
        // Cancels any earlier timer so that only one instance updates progress at a time.
        cancelCountDown()
        val period: Long = times / step
        countDownTimer = object : CountDownTimer(times, period) {
            override fun onFinish() {
                // When the full duration elapses without an earlier exit, the splash leaves
                // through the same gate as the ad callbacks.
                jumpToNext()
            }

            override fun onTick(millisUntilFinished: Long) {
                if (isDestroyed) return
                val countDown = mBinding.tvLoading.text.toString()
                countDown.length - countDown.replace(".", "").length
                progress += 1
                if (progress > step) {
                    progress = step
                }
                mBinding.progressBar.progress = progress
            }
        }
        countDownTimer?.start()
    }

    /**
     * 关闭倒计时
     */
    private fun cancelCountDown() {
        // Does nothing when there is no timer, so onDestroy can call it after the timer has
        // already finished or been cancelled.
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        AppCore.instance.setInSplash(true)
        // Both observers are registered before super.initView runs, so they already exist for
        // whatever the base initialisation sets off.
        viewModel.readyEvent().addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                if ((sender as ObservableBoolean).get()) {
                    showSplashAd()
                }
            }
        })
        viewModel.jumpEvent().addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                if ((sender as ObservableBoolean).get()) {
                    AdTracker.instance.trackLaunchEnd(viewModel.getStartSource())
                    // In ad mode the observer only turns the global AdSwitch on before finishing;
                    // otherwise it opens MainActivity first.
                    if (viewModel.isShowAd()) {
                        AdSwitch.instance.isEnabled = true
                    } else {
                        ActivityNavigator.startActivity(this@SplashActivity, MainActivity::class.java, emptyArray())
                    }
                    // The ad worker is released before finish, and onDestroy releases it again.
                    adWorker?.destroy()

                    AdTracker.instance.trackLaunchEnd(viewModel.getStartSource())

                    finish()
                }
            }
        })
        super.initView(savedInstanceState)
    }

    /**
     * super is not called, so the back key cannot dismiss the splash.
     */
    override fun onBackPressed() {
        // 闪屏页回退禁用
    }

    override fun onDestroy() {
        // Releases the ad and stops the timer so that no callbacks reach the binding after
        // teardown.
        adWorker?.destroy()
        cancelCountDown()
        super.onDestroy()
    }
}
