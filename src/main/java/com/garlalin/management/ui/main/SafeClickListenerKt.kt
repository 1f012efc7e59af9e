@file:JvmName("SafeClickListenerKt")

package com.garlalin.management.ui.main

import android.view.View

fun View.setSafeOnClickListener(
    onSafeClick: (View) -> Unit
) {
    // Uses the default 1000 ms interval between accepted clicks.
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}
