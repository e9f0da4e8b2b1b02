/*
 * Collects feedback text and a contact detail, checks that both are filled in, and sends them
 * through CallShowViewModel.submitFeedback in a coroutine. The outcome comes back through
 * feedbackResult, which shows a toast and closes the screen on success. A live counter tracks the
 * feedback length, and a long press on submit shows the channel in a toast.
 */
package com.obraren.callshow.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.base.base.BaseActivity
import com.base.channel.ChannelConfig
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.obraren.callshow.R
import com.obraren.callshow.databinding.ActivityFeedBackBinding
import com.obraren.callshow.vm.CallShowViewModel
import kotlinx.coroutines.launch
import unnamed.ColorResolver

class FeedbackActivity : BaseActivity<ActivityFeedBackBinding>(), View.OnClickListener {

    companion object {
        private val TAG = FeedbackActivity::class.java.simpleName
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feed_back
    }

    private val callShowViewModel by lazy {
        obtainViewModel(CallShowViewModel::class.java)
    }

    private fun submit() {
        val content = mBinding.etContent.text.toString()
        val contact = mBinding.etContact.text.toString()
        // Content is checked before contact, so only the first missing field is reported.
        // TextUtils.isEmpty is true only for empty text, so whitespace alone passes.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(contact)) {
            Toast.makeText(this, "请输入您的联系方式", Toast.LENGTH_SHORT).show()
            return
        }
        // Only the submission is started here. The screen reacts to the outcome in the
        // feedbackResult observer set up in initView.
        launch {
            callShowViewModel.submitFeedback(content, contact)
        }

    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_submit -> {
                submit()
            }
        }
        // Runs for every click routed here, after the dispatch above, not only for submit.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setImmersive(false)
        mBinding.titleBar.setTitle("反馈")
        mBinding.titleBar.setBackIcon(R.mipmap.ic_back_white)
        mBinding.titleBar.setTitleColor(ColorResolver.getColor(R.color.white))
        mBinding.titleBar.setOnBackClickListener {
            finish()
        }
        mBinding.tvSubmit.setOnClickListener(this)
        // Returning true consumes the long press, so the normal click and its submit do not also
        // fire.
        mBinding.tvSubmit.setOnLongClickListener {
            Toast.makeText(this@FeedbackActivity, ChannelConfig.channel.toString(), Toast.LENGTH_SHORT).show()
            true
        }
        mBinding.etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val charSequence = s.length

                // Shows the length in characters over a fixed 250, e.g. 12 typed characters show
                // "12/250".
                mBinding.tvCount.text = charSequence.toString() + "/250"
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        callShowViewModel.feedbackResult.observe(this) {
            // On failure the screen stays open with its text intact, so the user can submit again.
            if (it == false) {
                Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "反馈成功", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }
}
