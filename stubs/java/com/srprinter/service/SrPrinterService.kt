// Stand-in for the printer service of an SR POS device, which no registry serves: the interface
// that SrPrinter binds to, with only the calls the app makes. StandInSrPrinter plays the device.
package com.srprinter.service

import android.graphics.Bitmap
import android.os.IBinder
import android.os.IInterface

interface SrPrinterService : IInterface {
    fun printText(text: String)
    fun setTextSize(size: Float)
    fun setTextBold(bold: Boolean)
    fun setAlignment(alignment: Int)
    fun printBitmap(bitmap: Bitmap)
    fun printTableText(texts: Array<String>, spans: IntArray, aligns: IntArray)
    fun printQRCode(data: String, moduleSize: Int, errorLevel: Int)

    companion object {
        const val DESCRIPTOR = "com.srprinter.service.SrPrinterService"
        const val ACTION = "com.srprinter.service.PRINTER"
        const val PACKAGE = "com.srprinter.service"

        /** The service behind a binder, or null where the binder is not a printer service. */
        fun asInterface(binder: IBinder?): SrPrinterService? =
            binder?.queryLocalInterface(DESCRIPTOR) as? SrPrinterService
    }
}
