package com.alvovo

import android.content.Context

import com.alvovo.model.Receipt

interface PrinterDeviceInterface {
    fun isExist(): Boolean
    fun startPrinter(context: Context)
    /**
     * Releases what startPrinter bound with the same context; a helper that binds app-wide keeps it.
     */
    fun stopPrinter(context: Context) {}
    /**
     * PrinterManager calls this only after the same helper's isExist returned true.
     */
    fun printReceipt(receipt: Receipt)
}
