/*
 * Shows a full-screen update dialog with the version name and description from an
 * AppUpdateConfigInfo, and hides its close button when the update is forced.
 */
package com.obraren.callshow.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.obraren.callshow.R
import com.obraren.callshow.base.dialog.BaseDialog
import com.obraren.callshow.bean.AppUpdateConfigInfo

class CheckVersionDialog(activity: Activity, versionInfo: AppUpdateConfigInfo): BaseDialog(activity) {

    private val updateInfo = versionInfo

    override fun getLayoutId(): Int = R.layout.dialog_check_version

    override fun getWindowWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initViews(view: View) {

        // Neither outside taps nor the back key close it, so it can only be closed by controls in
        // the layout.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // 强制升级
        val visibility = if (updateInfo.forceUpdate == 1) {
            // forceUpdate == 1 hides the close button with INVISIBLE rather than GONE, so it keeps
            // its space in the layout; any other value shows the button.
            View.INVISIBLE
        } else {
            View.VISIBLE
        }

        view.findViewById<ImageView>(R.id.btn_dialog_close).visibility = visibility

        view.findViewById<TextView>(R.id.tv_version_name)?.text = updateInfo.versionName
        view.findViewById<TextView>(R.id.tv_version_desc)?.text = updateInfo.description

    }

}
