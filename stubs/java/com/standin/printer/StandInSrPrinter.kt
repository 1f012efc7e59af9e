// Stand-in for an SR POS device's printer service (the host's part); see RecordingPrinter.
package com.standin.printer

import android.graphics.Bitmap
import com.srprinter.service.SrPrinterService

class StandInSrPrinter : RecordingPrinter(
    SrPrinterService.DESCRIPTOR, SrPrinterService.ACTION, SrPrinterService.PACKAGE
), SrPrinterService {
    override fun printText(text: String) = record("text", text)

    override fun setTextSize(size: Float) {
        currentSize = size
    }

    override fun setTextBold(bold: Boolean) {
        currentBold = bold
    }

    override fun setAlignment(alignment: Int) {
        currentAlignment = alignment
    }

    override fun printBitmap(bitmap: Bitmap) = bitmap(bitmap)

    override fun printTableText(texts: Array<String>, spans: IntArray, aligns: IntArray) = table(texts)

    override fun printQRCode(data: String, moduleSize: Int, errorLevel: Int) = qr(data, moduleSize, errorLevel)
}
