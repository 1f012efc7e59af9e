/*
 * The four outcomes that a permission request reports to its caller.
 */
package com.brideno.permissionskt

interface PermissionCallbacks {
    fun onGranted()
    fun onDenied(permissions: List<String>)
    fun onNeverAskAgain(permissions: List<String>)
    fun onShowRationale(request: PermissionRequest)
}
