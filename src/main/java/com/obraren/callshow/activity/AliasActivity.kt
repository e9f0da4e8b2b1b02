/*
 * Shrinks its own window to a 1×1 pixel pinned at the top-left corner, logs the launch as an event
 * and a page view, then starts StartActivity in a new task and finishes at once.
 */
package com.obraren.callshow.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import stats.EventStat
import stats.PageStat

/**
 * Invisible entry behind the secondary launcher icon; records the launch and forwards to [StartActivity].
 */
class AliasActivity : AppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setGravity(Gravity.TOP or Gravity.LEFT)
        val params: WindowManager.LayoutParams = window.attributes
        params.x = 0
        params.y = 0 // 为了不占位置，可以让位置在左上方向偏移出去

        params.width = 1
        params.height = 1

        window.attributes = params
        EventStat.track("showicon", "副图标跳转")
        PageStat.track("启动页-副图标")
        var intent = Intent(this, StartActivity::class.java)
        // CLEAR_TASK together with NEW_TASK clears the existing task stack before StartActivity
        // opens, so Back cannot return to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }



}
