/*
 * Base for dialogs that inflate a layout from getLayoutId, size and place their window from
 * overridable hooks, and wire optional confirm, cancel and close buttons by fixed ids. onCreate
 * runs the setup in order: inflate, set content, apply window attributes, let the subclass bind
 * views, then attach listeners. Callers configure listeners through chained setters, and the
 * Safely methods check the owning activity before showing or dismissing.
 */
package com.obraren.callshow.base.dialog

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatDialog

import com.obraren.callshow.base.R

/**
 * Dialog的基类
 */
abstract class BaseDialog(private val activity: Activity) : AppCompatDialog(activity) {

    private var confirmListener: View.OnClickListener? = null
    private var closeListener: View.OnClickListener? = null
    private var cancelListener: View.OnClickListener? = null
    private var autoDismiss = true
    private var dismissListener: DialogInterface.OnDismissListener? = null

    abstract fun getLayoutId(): Int

    abstract fun initViews(contentView: View)

    /**
     * When getLayoutId returns 0, nothing below runs, so no content, window attributes or
     * listeners are set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layoutId = getLayoutId()
        if (layoutId != 0) {
            val contentView = LayoutInflater.from(context).inflate(layoutId, null)
            setContentView(contentView)
            applyWindowAttributes()
            initViews(contentView)
            initListeners()
        }
    }

    /**
     * Values of 0 or below mean no window animation, because applyWindowAttributes only sets
     * positive resource ids.
     */
    open fun getWindowAnimationsRes(): Int = 0

    open fun getWindowWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    open fun getWindowHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun getGravity(): Int = Gravity.CENTER

    open fun getWindowY(): Int = 0

    /**
     * Each button is looked up by id and skipped when the layout lacks it. The click lambdas read
     * the listener fields at click time, so button listeners can be set before or after show. The
     * dismiss listener is handed to the dialog only here, so it has to be set before the first
     * show.
     */
    private fun initListeners() {
        findViewById<View>(R.id.btn_dialog_confirm)?.setOnClickListener {
            confirmListener?.onClick(it)
            // With autoDismiss true (the default), each button closes the dialog after its
            // listener runs; false leaves closing to the listener.
            if(autoDismiss) dismissSafely()
        }
        findViewById<View>(R.id.btn_dialog_cancel)?.setOnClickListener {
            cancelListener?.onClick(it)
            if(autoDismiss) dismissSafely()
        }
        findViewById<View>(R.id.btn_dialog_close)?.setOnClickListener {
            closeListener?.onClick(it)
            if(autoDismiss) dismissSafely()
        }
        setOnDismissListener(dismissListener)
    }

    fun setConfirmListener(confirmListener: View.OnClickListener?): BaseDialog {
        this.confirmListener = confirmListener
        return this
    }

    fun setCloseListener(closeListener: View.OnClickListener?): BaseDialog {
        this.closeListener = closeListener
        return this
    }

    fun setCancelListener(cancelListener: View.OnClickListener?): BaseDialog {
        this.cancelListener = cancelListener
        return this
    }

    fun setAutoDismiss(autoDismiss: Boolean): BaseDialog {
        this.autoDismiss = autoDismiss
        return this
    }

    fun setDismissListener(dismissListener: DialogInterface.OnDismissListener?) : BaseDialog{
        this.dismissListener = dismissListener
        return this
    }

    open fun setBackgroundColor(@ColorInt color: Int) {
        window?.apply {
            setBackgroundDrawable(ColorDrawable(color))
        }
    }

    fun dismissSafely() {
        if (isShowing && !activity.isDestroyed && !activity.isFinishing) {
            dismiss()
        }
    }

    fun showSafely() {
        if (!isShowing && !activity.isDestroyed && !activity.isFinishing) {
            show()
        }
    }

    /**
     * The Java screens' names: showDialog is showSafely, dismissDialog a plain dismiss (so it also
     * closes the dialog while the activity is finishing).
     */
    fun showDialog() = showSafely()

    fun dismissDialog() = dismiss()

    /**
     * Copies the window attributes, overwrites width, height, gravity and y from the hooks, then
     * assigns them back so the window applies them. By default that gives full width, content
     * height, centred, no offset. The background is always made transparent here, and
     * setBackgroundColor can replace it afterwards.
     */
    open fun applyWindowAttributes() {
        window.let { window ->
            if (getWindowAnimationsRes() > 0) {
                window?.setWindowAnimations(getWindowAnimationsRes())
            }
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            val lp = window?.attributes
            lp?.width = getWindowWidth()
            lp?.height = getWindowHeight()
            lp?.gravity = getGravity()
            lp?.y = getWindowY()
            window?.attributes = lp
        }
    }
}
