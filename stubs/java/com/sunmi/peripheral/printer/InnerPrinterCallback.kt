// Stand-in for the Sunmi printer SDK (not served by any registry): told when the device's
// printer service connects and drops.
package com.sunmi.peripheral.printer

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

abstract class InnerPrinterCallback {
    abstract fun onConnected(service: SunmiPrinterService)

    abstract fun onDisconnected()

    internal val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            SunmiPrinterService.asInterface(binder)?.let { onConnected(it) }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            onDisconnected()
        }
    }
}
