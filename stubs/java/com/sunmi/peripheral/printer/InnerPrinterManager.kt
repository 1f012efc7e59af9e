// Stand-in for the Sunmi printer SDK (not served by any registry): binds the device's printer
// service. On a device without one, bindService returns false.
package com.sunmi.peripheral.printer

import android.content.Context
import android.content.Intent

class InnerPrinterManager private constructor() {

    fun bindService(context: Context, callback: InnerPrinterCallback): Boolean {
        val intent = Intent(SunmiPrinterService.ACTION).setPackage(SunmiPrinterService.PACKAGE)
        return context.applicationContext.bindService(intent, callback.connection, Context.BIND_AUTO_CREATE)
    }

    fun unBindService(context: Context, callback: InnerPrinterCallback) {
        context.applicationContext.unbindService(callback.connection)
    }

    /** A printer is there while its service is alive. */
    fun hasPrinter(service: SunmiPrinterService): Boolean = service.asBinder().isBinderAlive

    companion object {
        private val instance = InnerPrinterManager()

        @JvmStatic
        fun getInstance(): InnerPrinterManager = instance
    }
}
