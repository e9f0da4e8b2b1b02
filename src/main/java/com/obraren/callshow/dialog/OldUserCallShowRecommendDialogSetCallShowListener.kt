/*
 * When the user sets the current carousel theme as the call show, reports the click and opens
 * theme details. It passes a source tag and the real position from the dialog's infinite adapter.
 */
package com.obraren.callshow.dialog

import android.view.View
import com.obraren.callshow.activity.ThemeDetailsActivity
import com.obraren.callshow.base.bean.ThemeData
import com.obraren.callshow.bean.VideoActivityData
import com.yarolegovich.discretescrollview.DiscreteScrollView

import unnamed.AdReporter
import unnamed.SetAsCallShowListener

class OldUserCallShowRecommendDialogSetCallShowListener(val themeData: List<ThemeData>, val dialog: OldUserCallShowRecommendDialog, val scrollView: DiscreteScrollView, val rootView: View?): SetAsCallShowListener {
    override fun onSetAsCallShow() {
        // Does nothing until the dialog has built its adapter.
        if (dialog.adapter != null) {
            AdReporter.reportClick("首页", 83, "设为来电秀")
            ThemeDetailsActivity.start(rootView!!.context, VideoActivityData("recommend_call_show", "老用户推荐弹窗"), dialog.adapter!!.realCurrentPosition)
        }
    }
}
