/*
 * Shows a restart prompt: a tap on vTvRestartApp calls doRestart with this activity, and back
 * presses are ignored, so the prompt stays up until the restart happens.
 */
package com.garlalin.management.ui.configupdates.restartapp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.garlalin.management.R
import com.garlalin.management.databinding.ActivityRestartAppBinding
import com.garlalin.management.ui.main.setSafeOnClickListener
import com.garlalin.management.utils.doRestart

class RestartAppActivity : AppCompatActivity() {
    private val binding: ActivityRestartAppBinding by viewBinding()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before binding is first read on the next line, because the delegate
        // binds to views already in the content view.
        setContentView(R.layout.activity_restart_app)
        binding.vTvRestartApp.setSafeOnClickListener { restartApp() }
    }

    private fun restartApp() {
        doRestart(this)
    }

    /** Ignore button back press  */
    override fun onBackPressed() {
    }
}
