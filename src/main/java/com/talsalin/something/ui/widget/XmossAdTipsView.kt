/*
 * A FrameLayout that inflates the ad tips layout as its only child and lets callers set the text
 * of its tv_content view.
 */
package com.talsalin.something.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.talsalin.something.R

class XmossAdTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var tvContent: TextView? = null

    init {
        init()
    }

    private fun init() {
        // Inflating with a null parent drops the root's XML layout params, so addView gives it
        // FrameLayout's default match-parent params.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.xmoss_layout_ad_tips, null)
        tvContent = view?.findViewById(R.id.tv_content)
        addView(view)
    }

    fun setContent(content: String) {
        tvContent?.text = content
    }
}
