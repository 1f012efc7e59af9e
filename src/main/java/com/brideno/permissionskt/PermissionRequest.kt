package com.brideno.permissionskt

import android.app.Activity
import androidx.core.app.ActivityCompat

/**
 * A request held back to show a rationale; retry asks for the same permissions under the same
 * request code, so the answer reaches the callbacks registered for it.
 */
class PermissionRequest(
    private val activity: Activity,
    private val permissions: List<String>,
    private val requestCode: Int
) {
    fun retry() {
        ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), requestCode)
    }
}
