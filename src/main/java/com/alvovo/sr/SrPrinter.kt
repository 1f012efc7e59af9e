/*
 * Wraps the SR printer service behind one shared instance: getInstance binds the service through
 * the application context and returns that instance, the connection callback stores the service's
 * interface in a companion field, and each print method forwards to that field. A call made before
 * the connection arrives, or after it drops, finds the field null and does nothing, so no print is
 * queued or reported.
 */
package com.alvovo.sr

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.os.IBinder
import com.srprinter.service.SrPrinterService

/**
 * Binds the SR device's printer service and passes each print call on to it.
 */
class SrPrinter private constructor() {

    fun printText(text: String) {
        printerInterface?.printText(text)
    }

    fun setTextSize(size: Float) {
        printerInterface?.setTextSize(size)
    }

    fun setTextBold(bold: Boolean) {
        printerInterface?.setTextBold(bold)
    }

    fun setAlignment(alignment: Int) {
        printerInterface?.setAlignment(alignment)
    }

    fun printBitmap(bitmap: Bitmap) {
        printerInterface?.printBitmap(bitmap)
    }

    fun printTableText(texts: Array<String>, spans: IntArray, aligns: IntArray) {
        printerInterface?.printTableText(texts, spans, aligns)
    }

    fun printQRCode(data: String, moduleSize: Int, errorLevel: Int) {
        printerInterface?.printQRCode(data, moduleSize, errorLevel)
    }

    companion object {
        /**
         * The connected service; null until it connects and again once it drops.
         */
        var printerInterface: SrPrinterService? = null

        private val instance = SrPrinter()

        private val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                // Every bind from getInstance uses this one connection object, so each new
                // connection replaces the stored interface.
                printerInterface = SrPrinterService.asInterface(service)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                printerInterface = null
            }
        }

        /**
         * Binds again on each call and returns at once, before the service can have connected, so
         * print calls made straight after the first getInstance are dropped.
         */
        fun getInstance(context: Context): SrPrinter {
            val intent = Intent(SrPrinterService.ACTION).setPackage(SrPrinterService.PACKAGE)
            context.applicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)
            return instance
        }
    }
}
