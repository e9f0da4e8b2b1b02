/*
 * Launcher entry that records the icon start through EntryRecorder and AdTracker, then forwards to
 * SplashActivity and closes itself.
 */
package com.obraren.callshow.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import unnamed.AdTracker
import unnamed.EntryRecorder

class TransferActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        EntryRecorder.record("showicon", "")

        AdTracker.trackEntry("\u542f\u52a8\u9875-\u4e3b\u56fe\u6807")
        startActivity(Intent(this, SplashActivity::class.java))
        // Finishing right after startActivity keeps this activity off the back stack.
        finish()
    }
}
