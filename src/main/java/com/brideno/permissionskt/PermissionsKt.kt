/*
 * Requests Android runtime permissions from an Activity and routes the outcome to callbacks built
 * with PermissionCallbacksDSL. askPermissions registers the callbacks in PermissionsMap under a
 * request code. It then either hands a rationale request to the caller or asks the system
 * directly. handlePermissionsResult must then be given the Activity's result for that code, so it
 * can look the callbacks up and sort each answer.
 */
package com.brideno.permissionskt

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

public fun Activity.askPermissions(
    vararg permissions: String,
    callbacks: PermissionCallbacksDSL.() -> Unit
) {
    val permissionCallbacks: PermissionCallbacks = PermissionCallbacksDSL().apply(callbacks)

    val notGrantedPermissions = permissions
        .filterNot(::isPermissionGranted)

    if (notGrantedPermissions.isNotEmpty()) {
        val deniedPermissions = mutableListOf<String>()
        val rationalPermissions = mutableListOf<String>()

        notGrantedPermissions.forEach {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, it)) {
                rationalPermissions.add(it)
            } else {
                deniedPermissions.add(it)
            }
        }

        // Registered before either branch, so the code can come back to handlePermissionsResult
        // from requestPermissions below or through the PermissionRequest given to onShowRationale.
        val permissionRequestId = PermissionsMap.put(permissionCallbacks)

        // a rationale takes precedence; the request is then left to the callback
        if (rationalPermissions.isNotEmpty()) {
            // The held request carries the plain-denied permissions of this call as well.
            permissionCallbacks.onShowRationale(PermissionRequest(this, notGrantedPermissions, permissionRequestId))
            return
        }

        if (deniedPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, deniedPermissions.toTypedArray(), permissionRequestId)
        }
    } else {
        permissionCallbacks.onGranted()
    }
}

public fun Activity.handlePermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
) {
    // An unknown code yields null, and every callback below is skipped.
    val permissionCallbacks = PermissionsMap.get(requestCode)
    val deniedPermissions = mutableListOf<String>()
    val neverAskAgainPermissions = mutableListOf<String>()
    val grantedPermissions = permissions.filterIndexed { i, permission ->
        (grantResults[i] != PackageManager.PERMISSION_DENIED).also {
            if (!it) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    neverAskAgainPermissions.add(permission)
                } else {
                    deniedPermissions.add(permission)
                }
            }
        }
    }

    // Empty arrays (a cancelled request) report nothing. onNeverAskAgain below can fire together
    // with onDenied.
    if (permissions.isNotEmpty() && permissions.size == grantedPermissions.size) {
        permissionCallbacks?.onGranted()
    } else if (deniedPermissions.isNotEmpty()) {
        permissionCallbacks?.onDenied(deniedPermissions)
    }

    // With one granted and one never-ask-again result, neither onGranted nor onDenied fires; only
    // this callback does.
    if (neverAskAgainPermissions.isNotEmpty()) {
        permissionCallbacks?.onNeverAskAgain(neverAskAgainPermissions)
    }
}

public fun Activity.isPermissionGranted(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}
