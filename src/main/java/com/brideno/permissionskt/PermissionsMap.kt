package com.brideno.permissionskt

/**
 * Keeps the callbacks of each pending request under its request code. Codes stay within the
 * lower 16 bits that FragmentActivity accepts.
 */
object PermissionsMap {
    private var lastRequestCode = 0
    private val callbacks = mutableMapOf<Int, PermissionCallbacks>()

    fun put(permissionCallbacks: PermissionCallbacks): Int {
        lastRequestCode = lastRequestCode % 0xFFFF + 1
        callbacks[lastRequestCode] = permissionCallbacks
        return lastRequestCode
    }

    /**
     * The result of a request arrives once, so its callbacks are handed back and forgotten.
     */
    fun get(requestCode: Int): PermissionCallbacks? = callbacks.remove(requestCode)
}
