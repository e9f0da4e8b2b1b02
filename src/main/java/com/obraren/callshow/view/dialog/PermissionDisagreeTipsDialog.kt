/*
 * Centered permission-denied tips dialog sized 305 by 340 dp. Its close icon and confirm text
 * share one click handler. Closing only dismisses, while confirming first forwards the click to
 * the optional listener; both report a tracking event.
 */
package com.obraren.callshow.view.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.obraren.callshow.R
import com.obraren.callshow.base.dialog.BaseDialog

import unnamed.AdReporter
import unnamed.DisplayUtils

/**
 * <br>================================================
 * <br> 描述：权限被拒绝提示
 * <br>================================================
 */
open class PermissionDisagreeTipsDialog(private val activity: Activity,
                                   private val confirmListener: View.OnClickListener?
                                   ) : BaseDialog(activity), View.OnClickListener {
    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun getLayoutId(): Int = R.layout.dialog_permission_disagree_tips

    /**
     * A view missing from the layout is skipped by the safe call and gets no listener.
     */
    override fun initViews(view: View) {
        findViewById<ImageView>(R.id.iv_dialog_close)?.run {
            setOnClickListener(this@PermissionDisagreeTipsDialog)
        }

        findViewById<TextView>(R.id.tv_dialog_confirm)?.run {
            setOnClickListener(this@PermissionDisagreeTipsDialog)
        }
    }

    override fun getWindowHeight(): Int {
        return DisplayUtils.dp2px(activity, 340)
    }

    override fun getWindowWidth(): Int {
        return DisplayUtils.dp2px(activity, 305)
    }

    /**
     * Clicks from views other than these two ids fall through and do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_dialog_close -> {
                dismissSafely()
                AdReporter.track("视频详情页", 77, "关闭")
            }
            R.id.tv_dialog_confirm -> {
                // The listener runs before the dialog is dismissed and receives the clicked view.
                confirmListener?.onClick(v)
                dismissSafely()
                AdReporter.track("视频详情页", 77, "我知道了")
            }
        }
    }
}
