/*
 * The launcher: shows activity_splash for a moment, then runDeferred opens the home screen and
 * closes the splash.
 */
package com.example.sa2200.ui

import android.content.Intent
import android.os.Bundle
import com.example.sa2200.base.BaseActivity
import com.example.sa2200.databinding.ActivitySplashBinding

class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySplashBinding.inflate(layoutInflater).root)
        // After the splash delay, hand over to the home screen.
        mainHandler.postDelayed({ runDeferred(this) }, SPLASH_DELAY_MS)
    }

    companion object {
        private const val SPLASH_DELAY_MS = 1000L

        @JvmStatic
        fun runDeferred(activity: SplashActivity) {
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        }
    }
}
