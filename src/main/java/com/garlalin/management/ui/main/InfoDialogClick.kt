/*
 * Click handler object that opens MainActivity's info dialog on any view click.
 */
package com.garlalin.management.ui.main

import android.view.View

internal class InfoDialogClick(private val activity: MainActivity) :
    (View) -> Unit {
    override fun invoke(it: View) {
        activity.showInfoDialog()
    }
}
