/*
 * Debounces clicks by dropping any click within defaultInterval milliseconds (1000 by default) of
 * the last accepted one; the View extension installs it with that default.
 */
package com.garlalin.management.ui.main

import android.view.View

class SafeClickListener(
    private var defaultInterval: Long=1000L,
    private val onSafeClick: (View) -> Unit
): View.OnClickListener {
    private var lastTimeClicked: Long = 0

    override fun onClick(v: View){
        // The first click is always accepted, since lastTimeClicked starts at 0. Example: with
        // 1000, clicks at 0 and 600 ms after an accepted one are dropped, and one at 1200 ms
        // passes.
        if(System.currentTimeMillis()-lastTimeClicked<defaultInterval)
            return
        lastTimeClicked=System.currentTimeMillis()
        onSafeClick(v)
    }
}

fun View.setSafeOnClickListener(
    onSafeClick: (View) -> Unit
) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}
