/*
 * Click handler object that opens the support email chooser through MainActivity on any click.
 */
package com.garlalin.management.ui.main

import android.view.View

internal class SendFeedbackClick(private val activity: MainActivity) :
    (View) -> Unit {
    override fun invoke(it: View) {
        activity.openSendFeedback()
    }
}
