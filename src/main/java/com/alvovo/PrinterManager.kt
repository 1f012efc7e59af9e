/*
 * Combines two printer helpers behind one interface: start and stop are forwarded to both, and
 * printing goes to the first helper that reports its device exists.
 */
package com.alvovo

import android.content.Context

import com.alvovo.model.Receipt
import com.alvovo.sr.SrPrintHelper
import com.alvovo.sunmi.SunmiPrintHelper

class PrinterManager : PrinterDeviceInterface {

    private val srPrintHelper:PrinterDeviceInterface = SrPrintHelper()
    private val sunmiPrintHelper:PrinterDeviceInterface = SunmiPrintHelper()

    override fun isExist(): Boolean {
        return srPrintHelper.isExist() || sunmiPrintHelper.isExist()
    }

    override fun startPrinter(context: Context) {
        srPrintHelper.startPrinter(context)
        sunmiPrintHelper.startPrinter(context)
    }

    override fun stopPrinter(context: Context) {
        srPrintHelper.stopPrinter(context)
        sunmiPrintHelper.stopPrinter(context)
    }

    override fun printReceipt(receipt: Receipt) {
        // The sr helper is checked first, so it wins when both exist; if neither exists, the
        // receipt is not printed.
        if (srPrintHelper.isExist()) {
            srPrintHelper.printReceipt(receipt)
        } else if (sunmiPrintHelper.isExist()) {
            sunmiPrintHelper.printReceipt(receipt)
        }
    }

}
