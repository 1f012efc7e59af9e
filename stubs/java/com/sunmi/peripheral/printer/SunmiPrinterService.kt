// Stand-in for the Sunmi printer SDK (not served by any registry): the device's printer service
// interface, with only the calls the app makes. StandInSunmiPrinter plays the device.
package com.sunmi.peripheral.printer

import android.graphics.Bitmap
import android.os.IBinder
import android.os.IInterface

interface SunmiPrinterService : IInterface {
    /** 0 normal, 1 black label, 2 label. */
    val printerMode: Int
    /** The paper width the device reports: 1 for narrow paper, other values for wide. */
    val printerPaper: Int

    fun printerInit(callback: InnerResultCallback?)
    fun lineWrap(lines: Int, callback: InnerResultCallback?)
    /** Key 1002 is bold and 1003 underline; value 1 switches on, 2 off. */
    fun setPrinterStyle(key: Int, value: Int)
    fun sendRAWData(data: ByteArray, callback: InnerResultCallback?)
    fun setFontSize(size: Float, callback: InnerResultCallback?)
    fun setAlignment(alignment: Int, callback: InnerResultCallback?)
    fun printText(text: String, callback: InnerResultCallback?)
    fun printTextWithFont(text: String, typeface: String?, size: Float, callback: InnerResultCallback?)
    fun printColumnsString(texts: Array<String>, widths: IntArray, aligns: IntArray, callback: InnerResultCallback?)
    fun printBarCode(data: String, symbology: Int, height: Int, width: Int, textPosition: Int, callback: InnerResultCallback?)
    fun printQRCode(data: String, moduleSize: Int, errorLevel: Int, callback: InnerResultCallback?)
    fun printBitmap(bitmap: Bitmap, callback: InnerResultCallback?)
    fun enterPrinterBuffer(clean: Boolean)
    fun exitPrinterBufferWithCallback(commit: Boolean, callback: InnerResultCallback?)

    companion object {
        const val DESCRIPTOR = "com.sunmi.peripheral.printer.SunmiPrinterService"
        const val ACTION = "com.sunmi.peripheral.printer.PRINTER"
        const val PACKAGE = "com.sunmi.peripheral.printer"

        fun asInterface(binder: IBinder?): SunmiPrinterService? =
            binder?.queryLocalInterface(DESCRIPTOR) as? SunmiPrinterService
    }
}
