/*
 * Full-screen dialog that offers recommended call-show themes in an endless horizontal carousel.
 * The list passed in is kept by reference; updateData refills it in place and then notifies the
 * wrapping InfiniteScrollAdapter, while the reload button asks the DialogClickListener for new
 * data. initViews records the show time, builds the carousel, and wires close and reload with
 * click reporting and an optional ad on close. It then shows a one-time Lottie guide that hides on
 * tap or after 4 s and stores a flag so it never shows again.
 */
package com.obraren.callshow.dialog

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.obraren.callshow.R
import com.obraren.callshow.adapter.OldUserCallShowRecommendAdapter
import com.obraren.callshow.base.base.BaseActivity
import com.obraren.callshow.base.base.BaseDialog
import com.obraren.callshow.base.bean.ThemeData
import com.yarolegovich.discretescrollview.DSVOrientation
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter

import unnamed.AdManager
import unnamed.AdReporter
import unnamed.CoinUtil
import unnamed.DialogClickListener
import com.yarolegovich.discretescrollview.transform.ScaleTransformer
import unnamed.SdkSwitchHelper
import unnamed.ThreadHelper

class OldUserCallShowRecommendDialog : BaseDialog, DiscreteScrollView.OnItemChangedListener<BaseViewHolder>, DiscreteScrollView.ScrollStateChangeListener<BaseViewHolder> {

    private var listener: DialogClickListener? = null
    /**
     * The same list instance is handed to the item adapter, so refilling it in place changes what
     * the carousel shows.
     */
    private var themeData: MutableList<ThemeData>? = null

    private var lottieGroup: Group? = null
    private var okButton: Button? = null
    private var guideView: LottieAnimationView? = null
    /**
     * Public so OldUserCallShowRecommendDialogSetCallShowListener can read realCurrentPosition. It
     * stays null until initViews finds the scroll view.
     */
    var adapter: InfiniteScrollAdapter<*>? = null

    /**
     * Leaves themeData and listener null, so initViews dismisses the dialog at once.
     */
    constructor() : super()

    constructor(themeData: MutableList<ThemeData>, activity: FragmentActivity, dialogClickListen: DialogClickListener) : super(activity) {
        this.themeData = themeData
        this.listener = dialogClickListen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
    }

    override fun getLayoutId() = R.layout.dialog_old_user_call_show_recommend

    /**
     * Does nothing to the data while themeData is null; otherwise it replaces the contents, and an
     * empty list leaves the carousel empty.
     */
    fun updateData(data: List<ThemeData>) {
        themeData?.run {
            clear()
            addAll(data)
        }

        adapter?.notifyDataSetChanged()
    }

    override fun initViews(view: View?) {
        // Dismisses without building anything when there is no list, the list is empty, or there
        // is no listener.
        if (themeData == null || themeData!!.isNullOrEmpty() || listener == null) {
            dismiss()
            return
        }
        // Saves the time of this showing under a fixed key.
        SdkSwitchHelper.putLong("DialogOldUserCallShowRecommendTime", System.currentTimeMillis())

        val scrollView = view?.findViewById<DiscreteScrollView>(R.id.item_picker)
        val closeButton = view?.findViewById<ImageView>(R.id.iv_dialog_old_user_call_show_recommend_close)
        okButton = view?.findViewById(R.id.btn_dialog_old_user_call_show_recommend_ok)
        lottieGroup = view?.findViewById(R.id.g_lottie)
        okButton?.isVerticalFadingEdgeEnabled = true
        okButton?.setFadingEdgeLength(100)
        val reload = view?.findViewById<TextView>(R.id.tv_dialog_old_user_call_show_recommend_reload)

        themeData?.let {
            if (scrollView != null) {
                scrollView.setOrientation(DSVOrientation.HORIZONTAL)
                // wrap makes the items loop endlessly; the adapter's realCurrentPosition maps the
                // looped position back to an index into themeData.
                adapter = InfiniteScrollAdapter.wrap(OldUserCallShowRecommendAdapter(it,
                        OldUserCallShowRecommendDialogSetCallShowListener(it, this, scrollView, view)))
                scrollView.adapter = adapter

                scrollView.setItemTransitionTimeMillis(200)
                // Items away from the centre shrink toward 78% of full size as they move off.
                scrollView.setItemTransformer(ScaleTransformer.Builder()
                        .setMinScale(0.78f)
                        .build())
            }
        }
        closeButton?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                AdReporter.reportClick("首页", 83, "关闭")
                // The 1158 ad is shown only if its switch is on and either CoinUtil.isOpen() is
                // false or the SDK is enabled. The dialog closes either way, and the empty
                // callback ignores the ad's result.
                if (SdkSwitchHelper.getBoolean("key_ad_show_1158")) {
                    if (!CoinUtil.isOpen() || SdkSwitchHelper.isSdkEnabled()) {
                        AdManager.getInstance().showAd("1158", 99, activity, OldUserCallShowRecommendDialogEmptyCallback)
                    }
                }
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        reload?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                AdReporter.reportClick("首页", 83, "换一批")
                (activity as BaseActivity).showLoadingDialog()
                listener?.reload()
                (activity as BaseActivity).dismissLoadingDialog()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })
        // The guide runs only if both the OK button and the reload view were found; the reload
        // text is passed in so the guide can hide it while it plays.
        okButton?.run {
            reload?.run {
                showGuide(this@run)
            }
        }
    }

    override fun onScroll(position: Float, currentIndex: Int, newIndex: Int, currentHolder: BaseViewHolder?, newHolder: BaseViewHolder?) {
    }

    override fun onScrollStart(currentItemHolder: BaseViewHolder, position: Int) {

    }

    override fun onCurrentItemChanged(holder: BaseViewHolder?, position: Int) {
    }

    override fun onScrollEnd(currentItemHolder: BaseViewHolder, position: Int) {

    }

    private fun showGuide(a: TextView) {
        // Returns early once hideGuide has stored the flag, which makes the guide one-time.
        if (SdkSwitchHelper.getBoolean("dialogOldUserCallShowRecommendNoNeedGuide")) return
        guideView = view?.findViewById<LottieAnimationView>(R.id.lv_dialog_old_user_call_show_recommend_guide)!!
        a.visibility = View.GONE
        lottieGroup?.visibility = View.VISIBLE
        guideView?.setAnimation("lottie/old_user_call_show_guide.json")
        // A repeatCount of 4 means up to five plays; the 4 s timer below may stop it sooner.
        guideView?.repeatCount = 4
        guideView?.playAnimation()

        // After 4000 ms the guide is hidden only if the animation is still running; if it has
        // already finished, the guide stays until it is tapped.
        ThreadHelper.postToMainDelayed(object : Runnable {
            override fun run() {
                guideView?.run {
                    if (isAnimating) {
                        hideGuide(a)
                    }
                }
            }
        }, 4000)

        guideView?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                guideView?.run {
                    hideGuide(a)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    /**
     * Restores the reload text, hides the Lottie group, and stops the animation.
     */
    private fun hideGuide(tv: TextView) {
        tv.visibility = View.VISIBLE
        lottieGroup?.visibility = View.GONE
        guideView?.run {
            pauseAnimation()
            cancelAnimation()
        }

        // Storing this flag makes later calls to showGuide return at once.
        SdkSwitchHelper.putBoolean("dialogOldUserCallShowRecommendNoNeedGuide", true)
    }

    override fun onViewClick(vId: Int) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
