/*
 * Shows a reward guide dialog driven by a JSON parameter object. The dialog fills in reward
 * figures, loads a native feed ad into two layout areas, and on the reward button loads a second
 * ad and shows it once it arrives. initViews drives setup: with no parameter object it dismisses
 * at once, otherwise it binds views, wires clicks, renders the agreement links and starts the feed
 * ad load. The close button dismisses directly, while on the reward path only the second ad's
 * close notifies the web page and dismisses. The agreement text has its HTML anchors replaced by
 * UrlClickableSpan instances that dispatch on the href key.
 */
package com.obraren.callshow.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.talsalin.something.utils.XmossGlideUtils
import com.obraren.callshow.R
import com.obraren.callshow.base.dialog.BaseDialog
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest

import java.lang.ref.WeakReference

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import org.json.JSONObject

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import unnamed.AdReporter
import com.obraren.sceneadsdk.adcore.core.AdWorker
import unnamed.AgreementNavigator
import unnamed.DisplayUtils
import unnamed.ToastUtils2

/**
 * The activity is kept as the host for both ad workers and for link navigation; a null paramData
 * makes the dialog close itself in initViews.
 */
class SceneSdkGuideDialogNew(
    mActivity: Activity,
    mParamData: JSONObject?
) : BaseDialog(mActivity), View.OnClickListener {

    private var topLayout: ConstraintLayout? = null
    private var bottomLayout: ConstraintLayout? = null

    private var closeButton: ImageView? = null
    private var rewardCashView: TextView? = null
    private var withdrawCashView: TextView? = null
    private var userAgreementView: TextView? = null
    private var rewardButton: ImageView? = null

    private var adCoverView: ImageView? = null
    private var adTitleView: TextView? = null
    private var adTagView: ImageView? = null

    /**
     * Created in loadFeedAd and read back inside its own listener, then destroyed and cleared in
     * onStop.
     */
    private var feedAd: AdWorker? = null
    /**
     * Recreated on every reward click, so a second tap replaces the reference with a new worker.
     */
    private var doubleAd: AdWorker? = null

    private val hostActivity: Activity = mActivity
    private val paramData: JSONObject? = mParamData

    override fun getLayoutId() = R.layout.dialog_scene_sdk_guide_new

    override fun initViews(view: View) {

        // Without parameters there is no ad position or reward value, so the dialog dismisses
        // before any view lookup and skips the rest of setup.
        if (paramData == null) {
            dismissSafely()
            return
        }

        // Back presses and outside touches are ignored, leaving the close button or the reward
        // ad's close as the only exits.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        topLayout = view.findViewById(R.id.cl_scene_sdk_guide_top)
        bottomLayout = view.findViewById(R.id.cl_scene_sdk_guide_bottom)

        closeButton = view.findViewById(R.id.iv_close)
        rewardCashView = view.findViewById(R.id.tv_reward_cash)

        userAgreementView = findViewById(R.id.tv_user_agreement)
        withdrawCashView = findViewById(R.id.tv_withdraw_cash)

        rewardButton = findViewById(R.id.iv_reward)

        adCoverView = findViewById(R.id.iv_ad_cover)
        adTitleView = findViewById(R.id.tv_ad_title)
        adTagView = findViewById(R.id.iv_ad_tag)

        closeButton?.setOnClickListener(this)
        rewardButton?.setOnClickListener(this)

        // optInt and optString fall back when a key is missing or unconvertible, e.g.
        // {"reward":500} shows "500" while {} shows 3888 and the default tip.
        val reward = paramData.optInt("reward", 3888)
        val rewardTip = paramData.optString("rewardTip", "约0.39元")

        rewardCashView?.text = reward.toString()
        withdrawCashView?.text = rewardTip

        initUserAgreement()

        // The load starts last so the views that the listener writes into are already bound.
        loadFeedAd();
    }

    private fun loadFeedAd() {
        paramData ?: return

        val adWorkerParams = AdWorkerParams()
        adWorkerParams.bannerContainer = null
        // A missing key yields an empty position string, which is still passed to SceneAdRequest.
        val flowPosition = paramData.optString("flowPosition", "")
        feedAd = AdWorker(hostActivity, SceneAdRequest(flowPosition),
            adWorkerParams, object : SimpleAdListener() {
                override fun onAdLoaded() {
                    val nativeAd = feedAd?.nativeAd
                    // The ad is rendered only when it has a description, an icon URL and at least
                    // one image; otherwise the layout keeps its static content and nothing is
                    // registered.
                    if (nativeAd == null || TextUtils.isEmpty(nativeAd.description)
                        || TextUtils.isEmpty(nativeAd.iconUrl)
                        || nativeAd.imageUrlList.isNullOrEmpty()
                    ) {
                        return
                    }

                    adCoverView?.run {
                        // Uses the first image with all corners rounded by 6dp, and the grey color
                        // resource as the placeholder.
                        XmossGlideUtils.loadCustRoundCircleImage(
                            context, nativeAd.imageUrlList[0],
                            this,
                            R.color.color_9e9e9e,
                            DisplayUtils.dp2px(hostActivity.applicationContext, 6), 0,
                            RoundedCornersTransformation.CornerType.ALL
                        )
                    }

                    adTitleView?.run {
                        text = nativeAd.description
                    }

                    // adTag is used as a drawable resource id, so zero or a negative value leaves
                    // the tag image unchanged.
                    if (nativeAd.adTag > 0) {
                        adTagView?.setImageResource(nativeAd.adTag)
                    }

                    // Registering both containers ties the whole top and bottom areas to the same
                    // native ad.
                    topLayout?.let {
                        nativeAd.registerView(it, it)
                    }

                    bottomLayout?.let {
                        nativeAd.registerView(it, it)
                    }
                }

                // These callbacks are empty, so a failed feed ad leaves the dialog open with its
                // static content.
                override fun onAdShowFailed() {
                }

                override fun onAdClicked() {
                }

                override fun onAdFailed(errMsg: String?) {
                }
            });

        feedAd?.loadAd()
    }

    /**
     * Runs on each reward tap; the ad is loaded on demand, not preloaded.
     */
    private fun loadDoubleAd() {
        paramData ?: return

        val adWorkerParams = AdWorkerParams()
        adWorkerParams.bannerContainer = null
        val doublePosition = paramData.optString("doublePosition", "")
        doubleAd = AdWorker(hostActivity, SceneAdRequest(doublePosition),
            adWorkerParams, object : SimpleAdListener() {
                override fun onAdLoaded() {
                    doubleAd?.showAd(hostActivity)

                    // Reads the reward with the same default of 3888, so the toast matches the
                    // number shown in the dialog.
                    val reward = paramData.optInt("reward", 3888)

                    ToastUtils2.showToast("观看完整视频，马上领取${reward}现金豆")
                }

                override fun onAdFailed(errMsg: String?) {
                    // On failure the dialog stays open, so the user can tap the reward button
                    // again.
                    ToastUtils2.showToast("领取失败，请重试")
                }

                override fun onAdClosed() {
                    // Closing the reward ad sends the page message with an empty payload, then
                    // dismisses.
                    SceneAdSdk.notifyWebPageMessage("AppNewUserRewardDialog", "");
                    dismissSafely()
                }
            });
        doubleAd?.loadAd()
    }


    /**
     * Clearing feedAd means a late onAdLoaded finds feedAd?.nativeAd null and returns early.
     */
    override fun onStop() {
        super.onStop()
        feedAd?.destroy()
        feedAd = null
    }

    private fun initUserAgreement() {
        if (userAgreementView == null) {
            return
        }
        // The hrefs are keys, not URLs; each must match a branch in UrlClickableSpan.onClick, or
        // tapping it does nothing.
        val userProtocolHtml = StringBuilder()
            .append("<a style=\"text-decoration:none;\" ")
            .append("href='user_protocol'><font color=\"#ffffff\">《服务协议》</font></a>")
            .append("<font color=\"#707070\"> </font>")
            .append("<a style=\"text-decoration:none;\" href='privacy'><font color=\"#ffffff\">《隐私政策》</font></a>")
            .append("<font color=\"#707070\">及</font>")
            .append("<a style=\"text-decoration:none;\" ")
            .append("href='withdrawal_rules'><font color=\"#ffffff\">《提现规则》</font></a>")

        userAgreementView?.run {
            text = Html.fromHtml(userProtocolHtml.toString())
            // A transparent highlight avoids a background flash on tap, and LinkMovementMethod is
            // what lets the clickable spans receive touches.
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()

            // Replace the HTML link spans with spans that open the matching page in the app
            val text = text
            // Despite its name, urlSpans holds the text length and serves as the end of the span
            // search.
            val urlSpans = text.length
            val spannableString = getText() as Spannable
            val spans = spannableString.getSpans(0, urlSpans, URLSpan::class.java)
            val spannableStringBuilder = SpannableStringBuilder(text)
            // clearSpans drops every span from the copy, including the HTML font colors, so link
            // appearance comes only from UrlClickableSpan.updateDrawState.
            spannableStringBuilder.clearSpans()
            // Start and end are read from the original text so each new span covers exactly the
            // characters of the anchor it replaces.
            for (span in spans) {
                val url = span.url
                spannableStringBuilder.setSpan(
                    UrlClickableSpan(
                        url,
                        hostActivity
                    ),
                    spannableString.getSpanStart(span),
                    spannableString.getSpanEnd(span),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            setText(spannableStringBuilder)
        }
    }

    override fun onClick(v: View?) {
        // Close dismisses and then reports; the reward tap starts the ad load and then reports,
        // without dismissing.
        if (v != null && v.id == R.id.iv_close) {
            dismissSafely()
            AdReporter.reportEvent("赚现金", 24, "关闭")
        } else if (v != null && v.id == R.id.iv_reward) {
            loadDoubleAd()
            AdReporter.reportEvent("赚现金", 24, "领取奖励")
        }
    }

    /**
     * Holds the context weakly so the text view that keeps this span does not keep the activity
     * alive.
     */
    class UrlClickableSpan(private val url: String, mContext: Context) :
        ClickableSpan() {
        private val contextRef: WeakReference<Context>

        init {
            contextRef = WeakReference(mContext)
        }

        override fun onClick(widget: View) {
            // If the context has been collected, the tap is ignored.
            if (contextRef.get() == null) {
                return
            }
            // Any other key matches no branch, so the tap has no effect.
            when (url) {
                "user_protocol" -> {
                    AgreementNavigator.openUserProtocol(contextRef.get())
                    AdReporter.reportEvent("赚现金", 24, "用户协议")
                }
                "privacy" -> {
                    AgreementNavigator.openPrivacy(contextRef.get())
                    AdReporter.reportEvent("赚现金", 24, "隐私政策")
                }
                "withdrawal_rules" -> {
                    AgreementNavigator.openWithdrawalRules(contextRef.get())
                    AdReporter.reportEvent("赚现金", 24, "提现规则")
                }
            }
        }

        /**
         * Draws every link white with no underline, whatever the HTML styling was.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
            ds.color = Color.parseColor("#ffffff")
        }
    }
}
