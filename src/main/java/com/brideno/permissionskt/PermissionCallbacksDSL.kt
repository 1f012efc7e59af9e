/*
 * Records the caller's blocks through the setter overloads and replays them when the interface
 * methods are called; setting a block twice keeps only the last one.
 */
package com.brideno.permissionskt

/**
 * Holds the blocks set inside askPermissions { }; a block that is not set does nothing.
 */
class PermissionCallbacksDSL : PermissionCallbacks {
    private var grantedBlock: () -> Unit = {}
    private var deniedBlock: (List<String>) -> Unit = {}
    private var neverAskAgainBlock: (List<String>) -> Unit = {}
    private var showRationaleBlock: (PermissionRequest) -> Unit = {}

    fun onGranted(func: () -> Unit) {
        grantedBlock = func
    }

    fun onDenied(func: (List<String>) -> Unit) {
        deniedBlock = func
    }

    fun onNeverAskAgain(func: (List<String>) -> Unit) {
        neverAskAgainBlock = func
    }

    fun onShowRationale(func: (PermissionRequest) -> Unit) {
        showRationaleBlock = func
    }

    /**
     * Same name as the setter above: these overloads take no block and run the stored one, which
     * is the empty block if none was set.
     */
    override fun onGranted() = grantedBlock()

    override fun onDenied(permissions: List<String>) = deniedBlock(permissions)

    override fun onNeverAskAgain(permissions: List<String>) = neverAskAgainBlock(permissions)

    override fun onShowRationale(request: PermissionRequest) = showRationaleBlock(request)
}
