/*
 * Shows a small dimmed loading dialog with an animated LoadingView and optional text; the
 * animation starts when the views are bound and stops whenever the dialog is dismissed.
 */
package com.obraren.callshow.base.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.obraren.callshow.base.R
import com.obraren.callshow.base.view.LoadingView

/**
 * 加载中的DIalog
 */
class LoadingDialog(
        activity: Activity,
        private val loadingText: String?,
        private val showBackground: Boolean
) : BaseDialog(activity) {

    private var loadingView: LoadingView? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_loading
    }

    override fun initViews(contentView: View) {
        window?.setDimAmount(0.2f)
        loadingView = contentView.findViewById(R.id.loading_view)
        if (showBackground) {
            loadingView?.setBackgroundResource(R.drawable.loading_bg)
        }
        loadingView?.startAnimations()
        contentView.findViewById<TextView>(R.id.dialog_video_loading_title)?.apply {
            // Null or empty text keeps whatever title the layout defines.
            if (!TextUtils.isEmpty(loadingText)) {
                setText(loadingText)
            }
        }
    }

    /**
     * Wrap content in both directions, replacing BaseDialog's full-width default.
     */
    override fun getWindowWidth(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun getWindowHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    /**
     * Because dismiss is overridden, dismissSafely and dismissDialog from BaseDialog also stop the
     * animation.
     */
    override fun dismiss() {
        super.dismiss()
        loadingView?.cancelAnimations()
    }
}
