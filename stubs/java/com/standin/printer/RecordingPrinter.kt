// Stand-in for a POS device's printer (the host's part): records, in order, what is printed with
// the size, bold and alignment in force. A run or test registers a device with Robolectric as the
// service that the app binds.
package com.standin.printer

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.os.Binder
import android.os.IInterface

abstract class RecordingPrinter(descriptor: String, action: String, packageName: String) :
    Binder(), IInterface {

    /** kind is text, table, qr, barcode, bitmap or raw. */
    data class Printed(
        val kind: String,
        val content: String,
        val size: Float,
        val bold: Boolean,
        val alignment: Int,
        val bitmap: Bitmap? = null
    )

    val printed = mutableListOf<Printed>()
    /** The intent the app binds and the component that answers it. */
    val bindIntent: Intent = Intent(action).setPackage(packageName)
    val component = ComponentName(packageName, javaClass.name)

    protected var currentSize = DEFAULT_SIZE
    protected var currentBold = false
    protected var currentAlignment = 0

    init {
        attachInterface(this, descriptor)
    }

    override fun asBinder() = this

    protected fun record(kind: String, content: String, textSize: Float = currentSize, bitmap: Bitmap? = null) {
        printed += Printed(kind, content, textSize, currentBold, currentAlignment, bitmap)
    }

    protected fun reset() {
        currentSize = DEFAULT_SIZE
        currentBold = false
        currentAlignment = 0
    }

    protected fun table(texts: Array<String>) = record("table", texts.joinToString(" | "))

    protected fun qr(data: String, moduleSize: Int, errorLevel: Int) =
        record("qr", "$data size $moduleSize level $errorLevel")

    protected fun bitmap(bitmap: Bitmap) = record("bitmap", "${bitmap.width}x${bitmap.height}", bitmap = bitmap)

    companion object {
        const val DEFAULT_SIZE = 24f
    }
}
