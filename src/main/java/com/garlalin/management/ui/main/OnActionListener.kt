/*
 * Single-method callback carrying an optional string, used for bridge events.
 */
package com.garlalin.management.ui.main

@Suppress("unused")
interface OnActionListener{
    fun onAction(value: String?)
}
