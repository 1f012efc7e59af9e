/*
 * Shows the launch splash and opens MainActivity after a fixed delay. The AndroidX splash API is
 * installed before super.onCreate. A build flag chooses between dismissing the system splash
 * straight away so this activity's own layout shows, and keeping the system splash on screen until
 * the activity finishes.
 */
package com.garlalin.management.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.garlalin.management.BuildConfig
import com.garlalin.management.R
import com.garlalin.management.ui.main.MainActivity

class SplashScreen : AppCompatActivity(R.layout.activity_splash_screen) {

    private val timer = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)

        if (BuildConfig.CUSTOM_SPLASH_ENABLED) {
            splashScreen.setOnExitAnimationListener {
                // Removing the system splash at once reveals activity_splash_screen for the rest
                // of the delay.
                it.remove()
            }
        } else {
            splashScreen.setKeepOnScreenCondition { true }
        }

        startTimer()
    }

    private fun startTimer() {
        // MainActivity opens after 3000 ms. Finishing here keeps Back from returning to the
        // splash; leaving the splash earlier cancels it in onDestroy.
        timer.postDelayed({
            startActivity(MainActivity.getIntent(this))
            finish()
        }, 3000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token clears every pending callback on this handler, so a destroyed splash never
        // starts MainActivity.
        timer.removeCallbacksAndMessages(null)
    }
}
