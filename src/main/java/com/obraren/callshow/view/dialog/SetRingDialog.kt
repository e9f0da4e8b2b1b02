/*
 * A fixed-size 276 by 206 dp ringtone dialog built from its layout.
 */
package com.obraren.callshow.view.dialog

import android.app.Activity
import android.view.View

import com.obraren.callshow.R
import com.obraren.callshow.base.dialog.BaseDialog

import unnamed.DisplayUtils

/**
 * 设置铃声弹窗
 */
class SetRingDialog(
    activity: Activity
) :
    BaseDialog(activity) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_set_ring
    }

    override fun getWindowHeight(): Int {
        return DisplayUtils.dp2px(getContext(), 206)
    }

    override fun getWindowWidth(): Int {
        return DisplayUtils.dp2px(getContext(), 276)
    }

    override fun initViews(view: View) {
        // Outside touches leave the dialog open; back is left as configured.
        setCanceledOnTouchOutside(false)
    }

}
