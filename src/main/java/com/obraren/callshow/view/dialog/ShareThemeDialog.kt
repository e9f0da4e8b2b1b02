/*
 * Shows a bottom dialog that shares a theme to WeChat or QQ through the share SDK, copies a share
 * text to the clipboard, or cancels. initViews gets the share API handle and routes all four
 * buttons to onClick. Each branch of onClick reports the action through AdReporter and dismisses
 * the dialog. The two share branches first run canShare, which blocks sharing and shows a toast
 * when data is missing. The share API handle created in initViews is released when the dialog
 * leaves the window.
 */
package com.obraren.callshow.view.dialog

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.obraren.callshow.R
import com.obraren.callshow.base.bean.ThemeData
import com.obraren.callshow.base.dialog.BaseDialog

import unnamed.AdReporter
import unnamed.ShareHelper

/**
 * 分享主题dialog
 */
class ShareThemeDialog(activity: Activity,
        private val themeData: ThemeData,
        private val pageTitle: String): BaseDialog(activity), View.OnClickListener {

    private val activity: Activity = activity

    /**
     * One listener instance is passed to every share call; its callbacks do nothing.
     */
    private val listener: ShareResultListener = ShareResultListener()

    /**
     * Stays null until initViews runs, so any share before that is skipped by the safe call in
     * onClick.
     */
    var shareApi: UMShareAPI? = null

    var wechatView: TextView? = null
    var qqView: TextView? = null
    var linkView: TextView? = null
    var cancelView: TextView? = null

    override fun getLayoutId(): Int = R.layout.dialog_share_theme

    /**
     * 分享数据是否完整
     */
    private fun canShare(): Boolean {
        // A share needs all three of share URL, image URL and title; if any of them is null or
        // empty, the user sees a toast and nothing is shared.
        if (TextUtils.isEmpty(themeData.shareUrl) || TextUtils.isEmpty(themeData.imageUrl) || TextUtils.isEmpty(themeData.title)) {
            Toast.makeText(activity, "分享失败，请重试", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * 拼接复制文案
     */
    private fun buildLinkText(): String {
        // The clipboard text puts the theme title and share URL inside fixed promotional wording.
        return "#设置专属来电秀# #${themeData.title} 送你免费专属来电视频，点击此链接设置>>${themeData.shareUrl} 我已经设置了，你还等什么"
    }

    /**
     * 拼接分享文案
     */
    private fun buildShareText(): String {
        // The app name is read from resources, so the message follows the app's label.
        return "我在${activity.getString(R.string.app_name)}看到这个视频太棒了，免费送给你设置！"
    }

    override fun initViews(view: View) {
        shareApi = UMShareAPI.get(activity)

        wechatView = findViewById(R.id.tv_wechat)
        qqView = findViewById(R.id.tv_qq)
        linkView = findViewById(R.id.tv_link)
        cancelView = findViewById(R.id.tv_cancel)

        // Every button uses this dialog as its listener, so onClick tells the buttons apart by
        // view id.
        wechatView?.setOnClickListener(this)
        qqView?.setOnClickListener(this)
        linkView?.setOnClickListener(this)
        cancelView?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_wechat -> {
                if (canShare()) {
                    shareApi?.let {
                        // The share only runs if initViews has set shareApi, but the report and
                        // dismiss below still run if it has not.
                        ShareHelper.share(activity, it, SHARE_MEDIA.WEIXIN,
                                themeData.shareUrl, themeData.title, themeData.imageUrl, buildShareText(), listener)
                    }
                    // 上报分享
                    AdReporter.reportShare(themeData.id, themeData.title, 1, 1)
                    // 上报
                    AdReporter.reportClick(pageTitle, 25, "微信")
                    dismissSafely()
                }
            }
            R.id.tv_qq -> {
                if (canShare()) {
                    shareApi?.let {
                        ShareHelper.share(activity, it, SHARE_MEDIA.QQ,
                                themeData.shareUrl, themeData.title, themeData.imageUrl, buildShareText(), listener)
                    }
                    // 上报分享
                    AdReporter.reportShare(themeData.id, themeData.title, 1, 2)
                    // 上报
                    AdReporter.reportClick(pageTitle, 25, "QQ")
                    dismissSafely()
                }
            }
            R.id.tv_link -> {
                // 拷贝到剪切板
                val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The app name is used as the clip label, and the text is a plain-text clip.
                val clipData = ClipData.newPlainText(activity.getString(R.string.app_name), buildLinkText())
                clipboardManager.setPrimaryClip(clipData)
                Toast.makeText(activity, "已复制到剪贴板，去分享吧", Toast.LENGTH_SHORT).show()
                // 上报分享
                AdReporter.reportShare(themeData.id, themeData.title, 1, 3)
                // 上报
                AdReporter.reportClick(pageTitle, 25, "复制链接")
                dismissSafely()
            }
            R.id.tv_cancel -> {
                dismissSafely()
                // 上报
                AdReporter.reportClick(pageTitle, 25, "取消")
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Frees the share API handle when the dialog leaves the window.
        shareApi?.release()
    }

    override fun getWindowAnimationsRes() = R.style.ShareDialogStyle

    /**
     * Opens at the bottom of the screen with the share dialog animation style.
     */
    override fun getGravity() = Gravity.BOTTOM

}
