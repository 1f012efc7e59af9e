/*
 * Callbacks for the three outcomes of a permission request.
 */
package com.garlalin.management.utils

interface OnPermissionsListener {
    fun onGranted()
    fun onDenied(permissions: List<String>)
    fun onNeverAskAgain(permissions: List<String>)
}
