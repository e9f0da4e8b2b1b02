/*
 * Shows a finger-guide layout, using a separate layout on Vivo ROMs, with no transition animation.
 * It closes itself after three seconds or on the first touch anywhere.
 */
package com.obraren.callshow.devicetool.activity

import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ThreadUtils
import com.obraren.callshow.R

class DeviceGuideActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero for both resources turns off the enter animation so the guide appears at once.
        overridePendingTransition(0, 0)
        setContentView(if (RomUtils.isVivo()) R.layout.layout_finger_toast_v else R.layout.layout_finger_toast)
        initView()
    }

    private fun initView() {
        // Close the guide on its own after three seconds
        ThreadUtils.runOnUiThreadDelayed({
            finish()
        }, 3000);
    }

    override fun finish() {
        // The timer and both touch handlers close through here, so every exit skips the animation.
        overridePendingTransition(0, 0)
        super.finish()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        finish()
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        finish()
        return false
    }

}
