/*
 * Runs a three-step reward walkthrough in a fixed-size dialog, with the integer step as the only
 * state deciding which layout, texts, button label and indicator dot appear. initViews binds every
 * view, installs the clickable agreement links and draws step 1. showCurrentStep redraws the
 * dialog from step and reloads the bottom flow ad on each call. Confirm moves step 1 to 2 only
 * after the reward POST calls back, moves step 2 to 3 at once, and dismisses at step 3. A separate
 * ad behind the double icon animates the step 2 reward and repeats the reward request when it
 * closes.
 */
package com.obraren.callshow.dialog

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.obraren.callshow.R
import com.obraren.callshow.base.base.BaseModel
import com.obraren.callshow.base.dialog.BaseDialog
import com.obraren.callshow.util.RequestUtil
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest

import java.lang.ref.WeakReference

import org.json.JSONObject

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import unnamed.AdReporter
import com.obraren.sceneadsdk.adcore.core.AdWorker
import unnamed.AgreementNavigator
import com.annimon.stream.function.Consumer
import unnamed.DisplayUtils
import unnamed.Observables
import unnamed.StatsReporter

/**
 * 场景SDK新手引导弹窗
 *
 * 三个步骤：
 * - 第1步：新人奖励
 * - 第2步：首次签到奖励，可看广告翻倍
 * - 第3步：次日签到提示
 *
 * 每步加载底部广告位，点击确认按钮进入下一步，最后一步关闭弹窗
 */
class SceneSdkGuideDialog(
    private val mActivity: Activity,
    private val mParamData: JSONObject?
) : BaseDialog(mActivity), View.OnClickListener {

    // 当前步骤（从1开始）
    private var step: Int = 1

    // ========== Step 1: 新人奖励获取 ==========
    private var stepNumImage: ImageView? = null
    private var tipsText: TextView? = null
    private var rewardStep1Layout: RelativeLayout? = null
    private var rewardStep1Text: TextView? = null
    private var exchangeMoneyText: TextView? = null

    // ========== Step 2: 首次签到奖励 ==========
    private var rewardStep2Layout: RelativeLayout? = null
    private var rewardStep2Text: TextView? = null
    private var doubleRewardImage: ImageView? = null

    // ========== Step 3: 次日签到引导 ==========
    private var rewardStep3Layout: RelativeLayout? = null

    // ========== 通用（所有步骤共享）==========
    private var adContainer: FrameLayout? = null
    private var privacyText: TextView? = null
    private var confirmButton: Button? = null
    private var dot1Image: ImageView? = null
    private var dot2Image: ImageView? = null
    private var dot3Image: ImageView? = null
    private var closeButton: ImageView? = null

    /**
     * Bottom flow ad worker, replaced with a new instance on every showCurrentStep call.
     */
    private var adWorker: AdWorker? = null
    /**
     * Worker for the ad behind the double icon, replaced on every tap of that icon.
     */
    private var doubleAdWorker: AdWorker? = null

    /**
     * Parses the agreement line as HTML, then swaps each URLSpan from Html.fromHtml for a
     * UrlClickableSpan keyed by its href, so a tap reaches UrlClickableSpan.onClick rather than
     * URLSpan's own handling.
     */
    private fun setupPrivacyText() {
        privacyText?.run {
            val descp = StringBuilder()
                .append("<font color=\"#707070\">继续即表示同意</font>")
                .append("<a style=\"text-decoration:none;\" href='user_protocol'><font color=\"#B644F2\">《用户协议》</font></a>")
                .append("<font color=\"#707070\"> </font>")
                .append("<a style=\"text-decoration:none;\" href='privacy'><font color=\"#B644F2\">《隐私政策》</font></a>")
                .append("<font color=\"#707070\">及</font>")
                .append("<a style=\"text-decoration:none;\" href='withdrawal_rules'><font color=\"#B644F2\">《提现规则》</font></a>")
            this.text = Html.fromHtml(descp.toString())
            // A transparent highlight hides the background LinkMovementMethod would draw behind a
            // pressed link.
            this.highlightColor = Color.TRANSPARENT
            // The movement method routes touches on the text to ClickableSpan.onClick, and setting
            // it here also makes TextView hold its text as a Spannable, which the cast below
            // relies on.
            this.movementMethod = LinkMovementMethod.getInstance()
            // 将链接替换为自定义的点击span
            val plainText = this.text
            val length = plainText.length
            val obj = this.text as Spannable
            val spans = obj.getSpans(0, length, URLSpan::class.java)
            // The copy has the same characters, so offsets read from obj still fit it.
            val sp = SpannableStringBuilder(plainText)
            // clearSpans drops every span on the copy, the font color spans included, so only the
            // spans added below remain.
            sp.clearSpans()
            for (span: URLSpan in spans) {
                val url = span.url
                // For example, href 'privacy' becomes a span over 《隐私政策》; exclusive ends keep text
                // typed beside it out of the link.
                sp.setSpan(UrlClickableSpan(url, mActivity), obj.getSpanStart(span), obj.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            this.setText(sp)
        }
    }

    /**
     * Maps a fixed key to an in-app agreement page and reports the tap; the context is held only
     * through a WeakReference, so text holding the span does not by itself keep the activity
     * reachable.
     */
    class UrlClickableSpan(clickString: String, mContext: Context) : ClickableSpan() {
        private val url = clickString
        private var contextRef: WeakReference<Context>? = WeakReference(mContext)

        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            // If the context has been collected, the tap is still tracked but no page is opened or
            // reported.
            if (contextRef?.get() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                return
            }
            // Any key other than the three below opens and reports nothing, yet still reaches the
            // click tracking.
            when (url) {
                "user_protocol" -> {
                    AgreementNavigator.openUserAgreement(contextRef?.get())
                    AdReporter.report("赚现金", 8, "用户协议")
                }
                "privacy" -> {
                    AgreementNavigator.openPrivacyPolicy(contextRef?.get())
                    AdReporter.report("赚现金", 8, "隐私政策")
                }
                "withdrawal_rules" -> {
                    AgreementNavigator.openWithdrawalRules(contextRef?.get())
                    AdReporter.report("赚现金", 8, "提现规则")
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }

        /**
         * Forces an underline and a fixed purple on every link, overriding the paint's default
         * link color.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = true
            ds.setColor(Color.parseColor( "#B644F2"))
        }
    }

    /**
     * 根据当前步骤刷新UI
     */
    private fun showCurrentStep() {
        // With no parameters the dialog closes the first time it would be drawn, before any view
        // is touched.
        if (mParamData == null) {
            dismiss()
            return
        }

        // 清除所有动画
        rewardStep1Layout!!.clearAnimation()
        rewardStep2Layout!!.clearAnimation()
        rewardStep3Layout!!.clearAnimation()

        // 默认隐藏所有独有布局
        rewardStep1Layout!!.visibility = View.GONE
        // Hiding all three layouts first leaves the branch below as the only thing deciding
        // visibility, whatever step was shown before.
        rewardStep2Layout!!.visibility = View.GONE
        rewardStep3Layout!!.visibility = View.GONE

        // A step outside 1 to 3 leaves every step layout hidden, yet still loads the ad and
        // selects the third dot.
        when (step) {
            1 -> {
                // ===== 第1步：新人奖励获取 =====
                val tips = mParamData.optString("tips", "获得新人奖励")
                // Missing keys fall back to defaults; for example {"reward":100} with no tips key
                // shows "+100" under the default tips text.
                val reward = mParamData.optInt("reward", 3888)
                val rewardTip = mParamData.optString("rewardTip", "约0.39元")

                stepNumImage!!.setImageResource(R.mipmap.ic_scene_sdk_guide_step_1)
                tipsText!!.text = tips
                rewardStep1Text!!.text = "+$reward"
                exchangeMoneyText!!.text = rewardTip
                rewardStep1Layout!!.clearAnimation()
                rewardStep1Layout!!.visibility = View.VISIBLE

                confirmButton!!.text = "下一步"
                AdReporter.report("赚现金", 8)
            }
            2 -> {
                // ===== 第2步：获得首次签到奖励 =====
                stepNumImage!!.setImageResource(R.mipmap.ic_scene_sdk_guide_step_2)
                tipsText!!.text = "获得首次签到奖励"
                rewardStep2Layout!!.clearAnimation()
                rewardStep2Layout!!.visibility = View.VISIBLE

                confirmButton!!.text = "下一步"
                AdReporter.report("赚现金", 9)
            }
            3 -> {
                // ===== 第3步：次日签到引导 =====
                stepNumImage!!.setImageResource(R.mipmap.ic_scene_sdk_guide_step_3)
                tipsText!!.text = "明天再签到即可获得"
                rewardStep3Layout!!.clearAnimation()
                rewardStep3Layout!!.visibility = View.VISIBLE
                rewardStep3Layout!!.requestLayout()

                confirmButton!!.text = "好的"
                AdReporter.report("赚现金", 10)
            }
        }

        // 加载当前步骤的广告位
        val flowPosition = mParamData.optString("flowPosition", "")
        // Every step reads the same flowPosition key, which is empty when absent.
        loadFlowAd(flowPosition)

        // 更新步骤指示器圆点
        updateStepDots()
    }

    /**
     * 确认获取奖励
     */
    private fun requestNewUserReward() {
        // Disabling the button blocks a second POST while one is in flight; only the callback
        // enables it again.
        confirmButton!!.isEnabled = false
        // The callback never reads its argument, so the step advances whatever the response holds.
        RequestUtil.postRequest(
            "/callshow-account/api/point/new_three_award",
            BaseModel::class.java, null,
            Consumer { baseModelObservables: Observables<BaseModel?>? ->
                if (step != 2) {
                    // The guard means a call made at step 2, from the double-ad close, only
                    // re-enables the button without redrawing.
                    step = 2
                    showCurrentStep()
                }
                confirmButton!!.isEnabled = true
            })
    }

    private fun loadDoubleAd() {
        val workerParams = AdWorkerParams()
        // With no banner container this ad is not placed in the dialog layout; it is shown through
        // show(mActivity) once loaded.
        workerParams.bannerContainer = null
        doubleAdWorker = AdWorker(mActivity, SceneAdRequest("205"), workerParams, object : SimpleAdListener() {
            override fun onAdLoaded() {
                doubleAdWorker!!.show(mActivity)
            }

            override fun onAdClosed() {
                // 广告关闭后直接隐藏翻倍按钮
                doubleRewardImage!!.visibility = View.INVISIBLE
                // Counts the step 2 reward text from "+500" up to "+1000" over one second,
                // updating on each animation frame.
                val animator = ValueAnimator.ofInt(500, 1000)
                animator.duration = 1000
                animator.addUpdateListener { animation ->
                    rewardStep2Text!!.text = "+${animation.animatedValue}"
                }
                animator.start()
                // At step 2 this POSTs the reward again, and the guard in its callback keeps the
                // step unchanged.
                requestNewUserReward()
            }

            override fun onAdFailed(msg: String?) {
                Log.e("aaa", "*** showClickDoubleAd onAdFailed = $msg   adPosition = 205")
                // The double icon stays visible after a failure, so another tap builds a fresh
                // worker and retries.
                Toast.makeText(mActivity, "翻倍失败，请重试", Toast.LENGTH_SHORT).show()
            }
        })
        doubleAdWorker!!.load()
    }


    /**
     * 更新步骤指示器圆点
     */
    private fun updateStepDots() {
        // 全部重置
        dot1Image!!.setImageResource(R.drawable.ic_scene_sdk_guide_dot_normal)
        // Reset then select, so exactly one dot ends up selected; any step other than 1 or 2
        // selects the third.
        dot2Image!!.setImageResource(R.drawable.ic_scene_sdk_guide_dot_normal)
        dot3Image!!.setImageResource(R.drawable.ic_scene_sdk_guide_dot_normal)

        when (step) {
            1 -> dot1Image!!.setImageResource(R.drawable.ic_scene_sdk_guide_dot_selected)
            2 -> dot2Image!!.setImageResource(R.drawable.ic_scene_sdk_guide_dot_selected)
            else -> dot3Image!!.setImageResource(R.drawable.ic_scene_sdk_guide_dot_selected)
        }
    }

    /**
     * Every view is bound before setupPrivacyText and showCurrentStep run, since both dereference
     * these fields with !! and would throw on a null.
     */
    override fun initViews(view: View) {
        // 第1步 + 第2步 + 第3步共享公共视图
        stepNumImage = view.findViewById(R.id.iv_step_num)
        tipsText = view.findViewById(R.id.tv_tips)

        // 第1步独有
        rewardStep1Layout = view.findViewById(R.id.rl_reward_step_1)
        rewardStep1Text = view.findViewById(R.id.tv_reward_step_1)
        exchangeMoneyText = view.findViewById(R.id.tv_reward_step_1_exchange_money)

        // 第2步独有
        rewardStep2Layout = view.findViewById(R.id.rl_reward_step_2)
        rewardStep2Text = view.findViewById(R.id.tv_reward_step_2)
        doubleRewardImage = view.findViewById(R.id.iv_reward_step_2_double)

        // 第3步独有
        rewardStep3Layout = view.findViewById(R.id.rl_reward_step_3)

        // 通用
        adContainer = view.findViewById(R.id.fl_ad_container)
        privacyText = view.findViewById(R.id.tv_privacy_agreement)
        confirmButton = view.findViewById(R.id.btn_confirm)

        dot1Image = view.findViewById(R.id.iv_dot_step_1)
        dot2Image = view.findViewById(R.id.iv_dot_step_2)
        dot3Image = view.findViewById(R.id.iv_dot_step_3)

        closeButton = view.findViewById(R.id.close_btn)

        closeButton!!.setOnClickListener(this)

        // 第2步翻倍图标点击
        doubleRewardImage!!.setOnClickListener(this)

        // 确认按钮统一处理
        confirmButton!!.setOnClickListener(this)

        // Back presses and outside touches cannot close the dialog, leaving the close button, the
        // step 3 confirm and missing parameters as the dismiss paths here.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        setupPrivacyText()

        showCurrentStep()
    }

    /**
     * 加载指定广告位的广告
     */
    private fun loadFlowAd(flowPosition: String) {
        val workerParams = AdWorkerParams()
        workerParams.bannerContainer = adContainer
        adWorker = AdWorker(mActivity, SceneAdRequest(flowPosition), workerParams, object : SimpleAdListener() {
            override fun onAdLoaded() {
                // Empties the container before show(mActivity), so views from an earlier step's ad
                // are removed first.
                adContainer!!.removeAllViews()
                adWorker!!.show(mActivity)
            }
        })
        adWorker!!.load()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_scene_sdk_guide
    }

    override fun getWindowWidth(): Int {
        // The window is 305 by 520 dp, converted to pixels for the screen density.
        return DisplayUtils.dp2px(mActivity, 305)
    }

    override fun getWindowHeight(): Int {
        return DisplayUtils.dp2px(mActivity, 520)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (v.id == R.id.btn_confirm) {
            // 确认按钮 —— 根据当前步骤执行不同操作
            when (step) {
                // Step 1 does not change step here; the move to step 2 happens in the request
                // callback once RequestUtil invokes it.
                1 -> {
                    // 第1步 → 请求新人奖励，回调后进入第2步
                    requestNewUserReward()
                    AdReporter.report("赚现金", 8, "下一步")
                }
                2 -> {
                    // 第2步 → 进入第3步
                    step = 3
                    showCurrentStep()
                    AdReporter.report("赚现金", 9, "下一步")
                }
                else -> {
                    // 第3步 → 完成引导
                    dismiss()

                    // Code 12 is reported only when the guide ends through the final confirm,
                    // never through the close button.
                    StatsReporter.report(12)
                    AdReporter.report("赚现金", 10, "下一步")

                }
            }
        } else if (v.id == R.id.iv_reward_step_2_double) {
            // 翻倍图标点击（第2步）
            loadDoubleAd()
            // Each tap builds a new AdWorker for position 205, so repeated taps can each load and
            // show an ad.
            AdReporter.report("赚现金", 9, "点击翻倍")
        } else if (v.id == R.id.close_btn) {
            dismiss()
        }
        // Tracking runs for every clicked view, including the close button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
