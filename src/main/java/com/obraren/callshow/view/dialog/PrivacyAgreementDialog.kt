/*
 * Shows the privacy consent dialog in one of three forms chosen by type: the first-run notice with
 * agreement links, a second notice whose cancel button quits, and a plea shown after refusal.
 * initViews fills two TextViews from the layout and, for types 1 and 2, rebuilds HTML anchors as
 * clickable spans. Each span's href key, 'user_protocol' or 'privacy', picks the agreement page to
 * open and the event to report. showProtocolLinks and showRefuseMessage only change text once
 * initViews has set the view fields. Before that, their null-checked calls do nothing.
 */
package com.obraren.callshow.view.dialog

import android.annotation.SuppressLint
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
import android.view.View
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.obraren.callshow.R
import com.obraren.callshow.base.dialog.BaseDialog

import java.lang.ref.WeakReference

import unnamed.AdReporter
import unnamed.AgreementNavigator
import unnamed.AppUtils2
import unnamed.DisplayUtils

/**
 * 隐私政策弹窗
 */
class PrivacyAgreementDialog(
    val activity: Activity,
    /**
     * 弹窗类型:
     * 1:首次隐私弹窗,带用户协议和隐私政策链接
     * 2:二次隐私弹窗,取消按钮为退出APP
     * 3:拒绝后的提示弹窗
     */
    val type: Int
) :
    BaseDialog(activity) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_privacy_agreement
    }

    override fun getWindowWidth(): Int {
        // Screen width less a 76dp margin; for example, if dp2px gives 228 for 76dp on a
        // 1080px-wide screen, the window is 852px wide.
        return (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 76))
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(view: View) {
        // With both outside touches and back cancelling turned off, the dialog closes only through
        // its own buttons.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        contentView = view.findViewById(R.id.tv_content)
        privacyAgreementView = view.findViewById(R.id.tv_privacy_agreement)
        // Any type other than 1, 2 or 3 keeps whatever text the layout itself holds.
        when (type) {
            1 -> {
                contentView!!.setText(
                    "欢迎来到${
                        AppUtils2.getAppName(
                            getContext(),
                            getContext().packageName
                        )
                    }！\n" +
                            "1、为更好地提供浏览推荐、来电秀使用、购买商品等相关服务，我们会根据您使用服务的具体功能需要，收集必要的用户信息（可能涉及账户、交易、设备等相关信息）；\n" +
                            "2、未经您同意，我们不会从第三方获取、共享或对外提供您的信息；\n" +
                            "3、您可以访问、更改、删除您的个人信息，我们也将提供注销、投诉方式。"
                )
                privacyAgreementView?.let {
                    val text =
                        "<font color=\"#333333\">点击阅读</font>" +
                                "<a style=\"text-decoration:none;\" href='user_protocol'><font color=\"#D038D8\">用户协议</font></a>" +
                                "<font color=\"#333333\">与</font>" +
                                "<a style=\"text-decoration:none;\" href='privacy'><font color=\"#D038D8\">隐私政策</font></a>"
                    // fromHtml turns each anchor into a URLSpan whose url is the href, so the keys
                    // 'user_protocol' and 'privacy' survive for the loop below.
                    it.text = Html.fromHtml(text)
                    // A transparent highlight keeps a tapped link from flashing a colored box.
                    it.highlightColor = android.graphics.Color.TRANSPARENT
                    // Without LinkMovementMethod the TextView never passes taps to its
                    // ClickableSpans.
                    it.movementMethod = LinkMovementMethod.getInstance()
                    var strBuilder: SpannableStringBuilder? = null
                    val urlSpans: Array<URLSpan>
                    var start: Int
                    var end: Int
                    val len = it.text.toString().length
                    val spanText = it.text as Spannable
                    val span = spanText.getSpans(0, len, URLSpan::class.java)
                    strBuilder = SpannableStringBuilder(it.text)
                    urlSpans = span
                    // Clearing every span removes the URLSpans, whose own onClick would start a
                    // view intent for the bare href. It also removes the font color spans, so link
                    // color comes from updateDrawState.
                    strBuilder.clearSpans()

                    for (sp in urlSpans) {
                        val clickString = sp.url
                        // Offsets come from spanText because strBuilder has no spans left; both
                        // hold the same characters, so the positions match.
                        start = spanText.getSpanStart(sp)
                        end = spanText.getSpanEnd(sp)
                        strBuilder.setSpan(UnderlinedLinkSpan(clickString, activity), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    it.text = strBuilder
                }
            }
            2 -> {
                cancelButton = view.findViewById(R.id.btn_dialog_cancel)
                // Type 2 relabels the cancel button as refusing and quitting the app, then reuses
                // the type 2 link text.
                cancelButton!!.text = "不同意,退出APP"
                showProtocolLinks()
            }
            3 -> {
                showRefuseMessage()
            }
        }
    }

    /**
     * Link span for the type 1 text, drawn underlined in #D038D8. The context is held weakly so a
     * span kept by the TextView does not hold the activity.
     */
    class UnderlinedLinkSpan(clickString: String, mContext: Context) : ClickableSpan() {
        private val url = clickString
        private val contextRef = WeakReference(mContext)

        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            // If the activity has been collected, the click is still tracked but nothing opens.
            val context = contextRef.get() ?: run {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                return
            }
            // A url other than the two keys opens nothing and reports no event; the click is still
            // tracked below.
            when (url) {
                "user_protocol" -> {
                    AgreementNavigator.openUserProtocol(context)
                    AdReporter.reportEvent(
                        "启动页",
                        21,
                        "用户协议"
                    )
                }
                "privacy" -> {
                    AgreementNavigator.openPrivacyPolicy(context)
                    AdReporter.reportEvent(
                        "启动页",
                        21,
                        "隐私政策"
                    )
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = true
            ds.color = Color.parseColor("#D038D8")
        }
    }

    /**
     * Same click handling as UnderlinedLinkSpan, but drawn without underline in #2DA3FF;
     * showProtocolLinks uses it.
     */
    class PlainLinkSpan(clickString: String, mContext: Context) : ClickableSpan() {
        private val url = clickString
        private val contextRef = WeakReference(mContext)

        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            val context = contextRef.get() ?: run {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                return
            }
            when (url) {
                "user_protocol" -> {
                    AgreementNavigator.openUserProtocol(context)
                    AdReporter.reportEvent(
                        "启动页",
                        21,
                        "用户协议"
                    )
                }
                "privacy" -> {
                    AgreementNavigator.openPrivacyPolicy(context)
                    AdReporter.reportEvent(
                        "启动页",
                        21,
                        "隐私政策"
                    )
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
            ds.color = Color.parseColor("#2DA3FF")
        }
    }

    //展示用户协议和隐私协议文本
    fun showProtocolLinks() {
        // Same span rebuild as type 1, applied to the content view with PlainLinkSpan.
        contentView?.let {
            val text: CharSequence = HtmlCompat.fromHtml(
                "根据国家规定，需同意协议内容方可进入应用，您可以通过阅读完整版<a style=\"text-decoration:none;\" href='user_protocol'>" +
                        "<font color=\"#2DA3FF\">《用户协议》</font></a><a style=\"text-decoration:none;\" href='privacy'>" +
                        "<font color=\"#2DA3FF\">《隐私政策》</font></a>",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            it.text = text
            it.highlightColor = android.graphics.Color.TRANSPARENT
            it.movementMethod = LinkMovementMethod.getInstance()
            var strBuilder: SpannableStringBuilder? = null
            val urlSpans: Array<URLSpan>
            var start: Int
            var end: Int
            val len = it.text.toString().length
            val spanText = it.text as Spannable
            val span = spanText.getSpans(0, len, URLSpan::class.java)
            strBuilder = SpannableStringBuilder(it.text)
            urlSpans = span
            strBuilder.clearSpans()

            for (sp in urlSpans) {
                val clickString = sp.url
                start = spanText.getSpanStart(sp)
                end = spanText.getSpanEnd(sp)
                strBuilder.setSpan(PlainLinkSpan(clickString, activity), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            it.text = strBuilder
        }

        // The second view now tells the user to press agree, replacing the type 1 link line.
        privacyAgreementView?.text = "如您同意，请点击“同意”开始接受我们的服务。"
    }

    //展示不同意的提示
    @SuppressLint("SetTextI18n")
    fun showRefuseMessage() {
        contentView?.text = "T^T真的残忍拒绝吗？\n开启精彩来电秀就差这一步了！"
        // Type 3 centers the refusal message and hides the link line, so only this text and the
        // buttons remain.
        contentView?.textAlignment = View.TEXT_ALIGNMENT_CENTER
        privacyAgreementView?.visibility = View.GONE
    }

    /**
     * The start screen's names for the two buttons: agree is the confirm button, disagree the
     * cancel button. Each returns this dialog, so the calls chain.
     */
    fun setOnAgreeListener(listener: View.OnClickListener?): PrivacyAgreementDialog {
        setConfirmListener(listener)
        return this
    }

    fun setOnDisagreeListener(listener: View.OnClickListener?): PrivacyAgreementDialog {
        setCancelListener(listener)
        return this
    }

    /**
     * initViews turns outside touches off again when the dialog is created.
     */
    fun setOutsideCancelable(cancelable: Boolean): PrivacyAgreementDialog {
        setCanceledOnTouchOutside(cancelable)
        return this
    }

    /**
     * All three views are null until initViews runs; cancelButton is only looked up for type 2.
     */
    private var contentView: TextView? = null
    private var privacyAgreementView: TextView? = null
    private var cancelButton: TextView? = null
}
