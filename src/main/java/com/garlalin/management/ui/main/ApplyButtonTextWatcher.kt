/*
 * Enables the given apply button only while the watched text is non-empty, checked on every
 * change.
 */
package com.garlalin.management.ui.main

import android.widget.TextView

class ApplyButtonTextWatcher(private val vBtnApply: TextView) : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        vBtnApply.isEnabled = s?.toString().isNullOrEmpty().not()
    }
}
