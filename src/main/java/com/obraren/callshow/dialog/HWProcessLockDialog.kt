/*
 * Guides the user through locking the app on the recent-tasks screen. show() builds a
 * non-cancelable full-screen dialog and stores the callback. initViews plays a Lottie animation
 * chosen by SDK level; when it ends, the matching text guide appears and a 500 ms RxJava timer
 * starts. Each tick number picks one step: open system settings, open recents twice through the
 * accessibility service, bring this task back to the front, then dismiss and run the callback. The
 * Disposable lives in the companion object, so every instance shares it.
 */
package com.obraren.callshow.dialog

import android.accessibilityservice.AccessibilityService
import android.animation.Animator
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.airbnb.lottie.LottieAnimationView
import com.obraren.callshow.R
import com.obraren.callshow.base.base.BaseDialog

import java.util.concurrent.TimeUnit

import unnamed.AccessibilityHelper
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HWProcessLockDialog(activity: FragmentActivity) : BaseDialog(activity) {

    companion object {

        /**
         * onSubscribe overwrites this field, so only the most recently started timer can be
         * disposed through it.
         */
        var disposable: Disposable? = null

        /**
         * 显示进程锁弹窗
         * 动效播放完毕后开始引导，引导结束时执行回调
         */
        fun show(activity: FragmentActivity, callback: () -> Unit) {

            val dialog = HWProcessLockDialog(activity)
            // Not cancelable, so back cannot end the sequence before the callback runs at tick 17.
            dialog.isCancelable = false
            dialog.callback = callback

            dialog.showDialog(HWProcessLockDialog::class.java.simpleName)
        }

    }

    /**
     * Invoked once at tick 17, after the dialog is dismissed; if it is null, nothing runs.
     */
    var callback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_hw_process_lock
    }

    override fun onViewClick(vId: Int) {

    }

    override fun initViews(view: View?) {
        view ?: return
        val animationView: LottieAnimationView = view.findViewById(R.id.animation_view)
        // Above API 26 the above-oreo animation plays; 26 and below get the other one, the same
        // threshold showGuide uses for its text.
        if (Build.VERSION.SDK_INT > 26) {
            animationView.setAnimation(R.raw.process_lock_above_oreo)
        } else {
            animationView.setAnimation(R.raw.process_lock_under_oreo)
        }

        animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            // The guide and the step timer start only after the animation ends, so the
            // demonstration comes first.
            override fun onAnimationEnd(animation: Animator?) {
                animationView.visibility = View.GONE
                showGuide(view)
                startProcessLockCheck()
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }
        })
        animationView.playAnimation()
    }

    /**
     * 每 500 毫秒计数一次，按计数依次执行各步操作，超过 20 次后停止
     */
    private fun startProcessLockCheck() {
        // If the dialog is no longer attached to an activity, no timer starts and the callback
        // never runs.
        activity ?: return
        // interval(0, 500) emits 0 at once and n at n×500 ms, so step 2 runs at 1 s, 3 at 1.5 s,
        // 13 at 6.5 s, 14 at 7 s and 17 at 8.5 s.
        Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {

                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(status: Long) {

                        // interval never completes by itself, so this check at tick 21 (10.5 s) is
                        // what stops the timer in the normal case.
                        if (status > 20) {
                            disposable?.dispose()
                            return
                        }

                        // Ticks not listed (0, 1, 4–12, 15, 16, 18–20) do nothing, which gives the
                        // user time between steps.
                        when (status) {
                            2L -> {
                                // 打开系统设置
                                activity?.startActivity(Intent(android.provider.Settings.ACTION_SETTINGS))
                            }
                            // If the helper or its service is null, this recents step is skipped
                            // without error.
                            3L -> {
                                // 打开最近任务
                                AccessibilityHelper.getInstance()?.service?.performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS)
                            }
                            13L -> {
                                // 再次打开最近任务
                                AccessibilityHelper.getInstance()?.service?.performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS)
                            }
                            // Brings this app's task back to the foreground after the user has had
                            // ticks 4–12 on the recents screen.
                            14L -> {
                                // 将当前任务移到前台
                                val manager = activity!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                                manager.moveTaskToFront(activity!!.taskId, 0)
                            }
                            // dismissAllowingStateLoss avoids an exception if the tick arrives
                            // after the activity has saved its state; the callback runs only after
                            // the dismiss.
                            17L -> {
                                // 关闭弹窗并执行回调
                                dismissAllowingStateLoss()
                                callback?.invoke()
                            }
                        }
                    }

                    // An interval timer does not complete on its own; these handlers just release
                    // the shared subscription on any terminal event.
                    override fun onComplete() {
                        disposable?.dispose()
                    }

                    override fun onError(e: Throwable) {
                        disposable?.dispose()
                    }

                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer if the dialog is destroyed before tick 21. Because the field is shared,
        // this also stops a timer that another instance stored there.
        disposable?.dispose()
    }

    /**
     * 显示锁定引导
     */
    private fun showGuide(view: View) {
        // Uses the same API 26 threshold as the animation. The app name is coloured through an
        // HTML font tag.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            val clAboveOreo = view.findViewById<View>(R.id.cl_above_oreo)
            val tvGuideAboveOreo = view.findViewById<TextView>(R.id.tv_guide_above_oreo)
            tvGuideAboveOreo.text = Html.fromHtml("下拉锁定<font color=\"#FF3063\">如意来电秀</font>")
            clAboveOreo.visibility = View.VISIBLE
        } else {
            val clUnderOreo = view.findViewById<View>(R.id.cl_under_oreo)
            val tvGuideUnderOreo = view.findViewById<TextView>(R.id.tv_guide_under_oreo)
            tvGuideUnderOreo.text = Html.fromHtml("点击右上角图标锁定<font color=\"#FF3063\">如意来电秀</font>")
            clUnderOreo.visibility = View.VISIBLE
        }
    }
}
