package com.alvovo

import android.content.Context

import com.alvovo.model.Receipt

interface PrinterDeviceInterface {
    fun isExist(): Boolean
    fun startPrinter(context: Context)
    /**
     * PrinterManager calls this only after the same helper's isExist returned true.
     */
    fun printReceipt(receipt: Receipt)
}
