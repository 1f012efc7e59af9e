/*
 * Shows an update screen whose button sends the user either to a given link or to this app's store
 * listing. Callers build the launch intent with getIntent, which stores the description, button
 * title, link and a custom-screen flag as extras. Lazy properties read these extras back when
 * updateUI runs from onCreate. Without the flag, the texts are left unchanged and the button opens
 * the store. Back presses are ignored.
 */
package com.garlalin.management.ui.configupdates.updateapp

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import androidx.appcompat.app.AppCompatActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.garlalin.management.R
import com.garlalin.management.databinding.ActivityUpdateAppBinding
import com.garlalin.management.ui.main.setSafeOnClickListener

/**
 * Extra keys shared by getIntent, which writes them, and the lazy properties, which read them.
 */
private const val IS_CUSTOM_SCREEN = "IS_CUSTOM_SCREEN"
private const val BTN_LINK = "BTN_LINK"
private const val BTN_TITLE = "BTN_TITLE"
private const val DESCRIPTION = "DESCRIPTION"

class UpdateAppActivity : AppCompatActivity() {
    private val binding: ActivityUpdateAppBinding by viewBinding()

    /**
     * Defaults to false when the extra is absent, for example in an intent not built by getIntent.
     */
    private val isCustomScreen: Boolean? by lazy {
        intent.getBooleanExtra(
            IS_CUSTOM_SCREEN,
            false
        )
    }
    private val description: String? by lazy {
        intent.getStringExtra(DESCRIPTION)
    }
    private val btnName: String? by lazy {
        intent.getStringExtra(BTN_TITLE)
    }
    private val btnLink: String? by lazy {
        intent.getStringExtra(BTN_LINK)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_app)
        updateUI()
    }

    /**
     * With the flag set, an empty or missing description or button title falls back to a string
     * resource. Without it, only the click listener is installed.
     */
    private fun updateUI() {
        if (isCustomScreen == true) {
            binding.vTvDescription.text =
                if (description.isNullOrEmpty()) getString(R.string.update_app_info) else description
            binding.vTvUpdateApp.text =
                if (btnName.isNullOrEmpty()) getString(R.string.update_app) else btnName
            binding.vTvUpdateApp.setSafeOnClickListener {
                // An empty, missing or non-URL link, or one that no app opens, falls back to the
                // store page instead of failing.
                if (isValidUrl(btnLink)) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(btnLink)))
                    } catch (e: ActivityNotFoundException) {
                        openPlayMarket()
                    }
                } else {
                    openPlayMarket()
                }
            }
        } else
            binding.vTvUpdateApp.setSafeOnClickListener { openPlayMarket() }
    }

    /**
     * matches() needs the whole string to be a web URL, so "see example.com" fails. A scheme-less
     * "example.com" passes, and if no app opens it, the catch falls back to the store.
     */
    private fun isValidUrl(link: String?): Boolean =
        !link.isNullOrEmpty() && Patterns.WEB_URL.matcher(link).matches()

    private fun openPlayMarket() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    /** Ignore button back press  */
    override fun onBackPressed() {
    }

    companion object {
        /**
         * Always sets IS_CUSTOM_SCREEN to true. Empty strings passed here are replaced by the
         * fallbacks in updateUI, and an empty link opens the store.
         */
        fun getIntent(context: Context, description: String, btnTitle: String, btnLink: String) =
            Intent(context, UpdateAppActivity::class.java).apply {
                putExtra(DESCRIPTION, description)
                putExtra(BTN_TITLE, btnTitle)
                putExtra(BTN_LINK, btnLink)
                putExtra(IS_CUSTOM_SCREEN, true)
            }
    }
}
