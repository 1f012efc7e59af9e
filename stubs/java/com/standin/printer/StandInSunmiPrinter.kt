// Stand-in for a Sunmi POS device's printer service (the host's part); see RecordingPrinter.
// printerPaper is the paper width it reports: 1 for narrow paper, other values for wide.
package com.standin.printer

import android.graphics.Bitmap
import com.sunmi.peripheral.printer.InnerResultCallback
import com.sunmi.peripheral.printer.SunmiPrinterService

class StandInSunmiPrinter(override val printerPaper: Int = 1) : RecordingPrinter(
    SunmiPrinterService.DESCRIPTOR, SunmiPrinterService.ACTION, SunmiPrinterService.PACKAGE
), SunmiPrinterService {
    override val printerMode = 0

    override fun printerInit(callback: InnerResultCallback?) = reset()

    override fun lineWrap(lines: Int, callback: InnerResultCallback?) = record("text", "\n".repeat(lines))

    override fun setPrinterStyle(key: Int, value: Int) {
        if (key == STYLE_BOLD) currentBold = value == 1
    }

    override fun sendRAWData(data: ByteArray, callback: InnerResultCallback?) =
        record("raw", data.joinToString(" ") { "%02x".format(it) })

    override fun setFontSize(size: Float, callback: InnerResultCallback?) {
        currentSize = size
    }

    override fun setAlignment(alignment: Int, callback: InnerResultCallback?) {
        currentAlignment = alignment
    }

    override fun printText(text: String, callback: InnerResultCallback?) = record("text", text)

    override fun printTextWithFont(text: String, typeface: String?, size: Float, callback: InnerResultCallback?) =
        record("text", text, size)

    override fun printColumnsString(texts: Array<String>, widths: IntArray, aligns: IntArray, callback: InnerResultCallback?) =
        table(texts)

    override fun printBarCode(data: String, symbology: Int, height: Int, width: Int, textPosition: Int, callback: InnerResultCallback?) =
        record("barcode", data)

    override fun printQRCode(data: String, moduleSize: Int, errorLevel: Int, callback: InnerResultCallback?) =
        qr(data, moduleSize, errorLevel)

    override fun printBitmap(bitmap: Bitmap, callback: InnerResultCallback?) = bitmap(bitmap)

    override fun enterPrinterBuffer(clean: Boolean) {}

    override fun exitPrinterBufferWithCallback(commit: Boolean, callback: InnerResultCallback?) {}

    private companion object {
        const val STYLE_BOLD = 1002
    }
}
