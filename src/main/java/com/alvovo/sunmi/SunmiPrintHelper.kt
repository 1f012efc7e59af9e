/*
 * Drives a built-in Sunmi receipt printer through the vendor's bound service and lays out a full
 * order receipt on it. startPrinter binds the service through InnerPrinterManager; the
 * InnerPrinterCallback stores the SunmiPrinterService on connect and clears it on disconnect.
 * Every printing helper reads that shared nullable field and does nothing while it is null.
 * printReceipt walks a Receipt from top to bottom, calling small section printers that each funnel
 * into createPrintText, createPrintTable or the newline helpers. Helpers set font size, alignment
 * and bold on the printer before printing instead of passing them with the text, so the order of
 * these calls matters.
 */
package com.alvovo.sunmi

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.RemoteException
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.alvovo.PrinterDeviceInterface
import com.alvovo.model.OrderItem
import com.alvovo.model.Receipt
import com.sunmi.peripheral.printer.InnerPrinterCallback
import com.sunmi.peripheral.printer.InnerPrinterException
import com.sunmi.peripheral.printer.InnerPrinterManager
import com.sunmi.peripheral.printer.InnerResultCallback
import com.sunmi.peripheral.printer.SunmiPrinterService

/**
 * Callers must call startPrinter and wait for the asynchronous connection before printReceipt
 * prints anything; stopPrinter releases the binding.
 */
class SunmiPrintHelper : PrinterDeviceInterface {

    /**
     * Starts at CheckSunmiPrinter. It becomes NoSunmiPrinter if binding fails or the device
     * reports no printer, FoundSunmiPrinter after a successful hasPrinter check, and
     * LostSunmiPrinter after a disconnect or stopPrinter.
     */
    private var sunmiPrinter: Int = CheckSunmiPrinter

    /**
     * Null until onConnected fires, and null again after a disconnect or stopPrinter; every print
     * path checks it or safe-calls it, so output is dropped while it is null.
     */
    private var sunmiPrinterService: SunmiPrinterService? = null

    /**
     * The service handle arrives only through this callback, not as a return value of bindService.
     */
    private val innerPrinterCallback: InnerPrinterCallback = object : InnerPrinterCallback() {
        override fun onConnected(service: SunmiPrinterService) {
            Log.d("///////////2", "onConnected")
            sunmiPrinterService = service
            // A connected service alone is not enough: hasPrinter decides whether the state
            // becomes Found or No.
            checkSunmiPrinterService(service)
        }

        override fun onDisconnected() {
            Log.d("///////////2", "onDisconnected")
            sunmiPrinterService = null
            sunmiPrinter = LostSunmiPrinter
        }
    }

    /**
     * True only while a service handle is held, that is between onConnected and either
     * onDisconnected or stopPrinter; it does not consult sunmiPrinter.
     */
    override fun isExist(): Boolean {
        return sunmiPrinterService != null
    }

    /**
     * initPrinter returns early unless a service is already held, and the binding finishes later
     * through innerPrinterCallback.
     */
    override fun startPrinter(context: Context) {
        initPrinter()
        initSunmiPrinterService(context)
    }

    override fun stopPrinter(context: Context) = deInitSunmiPrinterService(context)

    /**
     * init sunmi print service
     */
    private fun initSunmiPrinterService(context: Context) {
        try {
            val printerManager: InnerPrinterManager = InnerPrinterManager.getInstance()
            // A false result from bindService means no connection will arrive, so the state is set
            // to NoSunmiPrinter at once. A true result leaves the state as it is until the
            // callback runs, and an InnerPrinterException is only logged.
            if (!printerManager.bindService(context, innerPrinterCallback)) sunmiPrinter = NoSunmiPrinter
        } catch (e: InnerPrinterException) {
            e.printStackTrace()
        }
    }

    /**
     * deInit sunmi print service
     */
    private fun deInitSunmiPrinterService(context: Context) {
        try {
            // Unbinding is skipped when no service is held, so calling stopPrinter twice, or
            // before any connection, does nothing.
            if (sunmiPrinterService != null) {
                val printerManager: InnerPrinterManager = InnerPrinterManager.getInstance()
                printerManager.unBindService(context, innerPrinterCallback)
                // Cleared here directly so that isExist returns false as soon as stopPrinter
                // returns.
                sunmiPrinterService = null
                sunmiPrinter = LostSunmiPrinter
            }
        } catch (e: InnerPrinterException) {
            e.printStackTrace()
        }
    }

    /**
     * check sunmi print service
     */
    private fun checkSunmiPrinterService(service: SunmiPrinterService) {
        // Starts as false, so a thrown InnerPrinterException leads to NoSunmiPrinter rather than
        // Found.
        var ret = false
        try {
            val printerManager: InnerPrinterManager = InnerPrinterManager.getInstance()
            ret = printerManager.hasPrinter(service)
        } catch (e: InnerPrinterException) {
            e.printStackTrace()
        }
        sunmiPrinter = if (ret) FoundSunmiPrinter else NoSunmiPrinter
    }

    /**
     * init printer
     */
    private fun initPrinter() {
        if (sunmiPrinterService == null) return
        try {
            sunmiPrinterService?.printerInit(null)
        } catch (e: RemoteException) {
            handleRemoteException(e)
        }
    }

    private fun print3Line() {
        if (sunmiPrinterService == null) return
        try {
            // Feeds three lines through lineWrap and is guarded like the other helpers.
            sunmiPrinterService!!.lineWrap(3, null)
        } catch (e: RemoteException) {
            handleRemoteException(e)
        }
    }

    private fun printText(
        content: String,
        size: Float,
        isBold: Boolean,
        isUnderLine: Boolean,
        typeface: String
    ) {
        if (sunmiPrinterService == null) return
        try {
            // The style call uses key 1002 with value 1 or 2, chosen by isBold. If the raw ESC
            // fallback below also throws, the method returns without printing the text.
            sunmiPrinterService!!.setPrinterStyle(1002, if (isBold) 1 else 2)
        } catch (e: RemoteException) {
            // fall back to raw ESC commands when the style can't be set
            if (isBold) {
                try {
                    sunmiPrinterService!!.sendRAWData(ESCUtil.boldOn(), null)
                } catch (e1: RemoteException) {
                    e1.printStackTrace()
                    return
                }
            } else {
                try {
                    sunmiPrinterService!!.sendRAWData(ESCUtil.boldOff(), null)
                } catch (e1: RemoteException) {
                    e1.printStackTrace()
                    return
                }
            }
        }
        try {
            try {
                // Follows the same pattern with key 1003 for underline, falling back to ESCUtil's
                // one-dot underline or underline-off bytes. If that fallback throws, control jumps
                // to the outer catch and the text is not printed.
                sunmiPrinterService!!.setPrinterStyle(1003, if (isUnderLine) 1 else 2)
            } catch (e: RemoteException) {
                if (isUnderLine) {
                    sunmiPrinterService!!.sendRAWData(ESCUtil.underlineWithOneDotWidthOn(), null)
                } else {
                    sunmiPrinterService!!.sendRAWData(ESCUtil.underlineOff(), null)
                }
            }
            sunmiPrinterService!!.printTextWithFont(content, typeface, size, null)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    private fun printBarCode(
        data: String,
        symbology: Int,
        height: Int,
        width: Int,
        textposition: Int
    ) {
        if (sunmiPrinterService == null) return
        try {
            sunmiPrinterService!!.printBarCode(data, symbology, height, width, textposition, null)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    private fun printQr(data: String, modulesize: Int, errorlevel: Int) {
        if (sunmiPrinterService == null) return
        try {
            // printReceiptOnSunmi calls this with module size 10 and error level 3. It sets no
            // alignment, so the caller has to centre the code first.
            sunmiPrinterService?.printQRCode(data, modulesize, errorlevel, null)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    private fun printBitmap(bitmap: Bitmap, orientation: Int) {
        if (sunmiPrinterService == null) return
        try {
            sunmiPrinterService!!.printBitmap(bitmap, null)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Reads printerMode on every access. It yields false when no service is held or the remote
     * call throws, so false does not tell "other mode" apart from "unavailable".
     */
    private val isBlackLabelMode: Boolean
        get() {
            var result = false
            if (sunmiPrinterService != null) {
                try {
                    result = sunmiPrinterService!!.printerMode == 1
                } catch (e: RemoteException) {
                }
            }
            return result
        }
    /**
     * Same as isBlackLabelMode, but compares printerMode with 2.
     */
    private val isLabelMode: Boolean
        get() {
            var result = false
            if (sunmiPrinterService != null) {
                try {
                    result = sunmiPrinterService!!.printerMode == 2
                } catch (e: RemoteException) {
                }
            }
            return result
        }

    private fun printTrans(context: Context, callback: InnerResultCallback) {
        if (sunmiPrinterService == null) return
        try {
            // Enters buffering with true and leaves it immediately through
            // exitPrinterBufferWithCallback with true. The outcome reaches callback rather than
            // being returned.
            sunmiPrinterService!!.enterPrinterBuffer(true)
            sunmiPrinterService!!.exitPrinterBufferWithCallback(true, callback)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Without a held service the receipt is only logged as skipped; nothing is kept for a later
     * retry.
     */
    override fun printReceipt(receipt: Receipt) {
        if (sunmiPrinterService != null) {
            printReceiptOnSunmi(receipt)
        } else {
            Log.d("/////////////////", "sunmiPrinterService == null")
        }
    }

    private fun printReceiptOnSunmi(receipt: Receipt) {
        try {
            if (sunmiPrinterService != null) {
                // The paper code is read before printerInit and passed to both addDelimiter calls,
                // which use it to pick the length of the dash line.
                val paper = sunmiPrinterService!!.printerPaper
                // Resets the printer at the start of each receipt, then sets 30 as the base font
                // size for the leading spacer lines.
                sunmiPrinterService!!.printerInit(null)
                sunmiPrinterService!!.setFontSize(30f, null)
                printNewlineWithSpace(3)

                //print logo
                if (sunmiPrinterService != null) {
                    // Alignment 1 centres the logo bitmap.
                    sunmiPrinterService?.setAlignment(1, null)
                }
                sunmiPrinterService?.printBitmap(receipt.appLogoWhite, null)

                // print vendor name
                printVendorNameWithAddress(receipt.vendorNameWithAddress)
                // print order created date
                printOrderCreatedDate(receipt.createdAt)
                // print order id
                printOrderId(receipt.orderId)
                // print item count
                printItemCount(receipt.itemCountText)
                // print date of receipt generated
                printReceiptText(receipt.receiptTime)

                // The courier block prints only when showCourierInfo is set and its text is
                // non-empty.
                if (receipt.showCourierInfo) {
                    printCourierInfo(receipt.courierInfo)
                }

                // print customer info
                printCustomerInfo(receipt.customerInfo)
                // print order comment
                printOrderComment(receipt.orderComment)

                printNewLine(1)
                // add delimiter
                addDelimiter(paper)

                // print order products
                printOrderProducts(receipt.orders)

                // print cutlery
                printCutleryCount(receipt.cutleryName, receipt.cutleryCount)

                // add delimiter
                addDelimiter(paper)

                // print total price
                printTotalPrice(receipt.totalName, receipt.totalPrice)

                printNewlineWithSpace(1)
                // print order payment description
                if (sunmiPrinterService != null) {
                    sunmiPrinterService?.setAlignment(1, null)
                }
                printPayInfo(receipt.payInfoTitle, receipt.payInfoDescription)

                if (sunmiPrinterService != null) {
                    // printPayInfo leaves alignment at 0 because its text calls are left-aligned,
                    // and printQr sets none, so alignment is set back to 1 here to centre the QR
                    // code.
                    sunmiPrinterService?.setAlignment(1, null)
                }

                // The QR code is printed only when takeAwayCode is non-null.
                receipt.takeAwayCode?.let { code -> printQr(code, 10, 3) }
                printOrderCode(receipt.codeText)
                printThanksText(receipt.thanksText)
                // print support
                printSupportText(receipt.supportText)
                printNewlineWithSpace(4)
            }
        } catch (e: RemoteException) {
            // Only a RemoteException from the direct service calls or the newline helpers lands
            // here, and it stops the rest of the receipt. Section helpers built on createPrintText
            // and createPrintTable catch Throwable themselves, so a failure there lets the next
            // section continue.
            e.printStackTrace()
            Log.d("/////////////////", "Error $e")
        }
    }

    /**
     * Each section printer that checks for empty text skips its spacing along with the text, so a
     * missing field leaves no blank gap. Alignment codes follow the 0/1/2 mapping noted at
     * createPrintLogo.
     */
    private fun printVendorNameWithAddress(text: String) {
        if (text.isNotEmpty()) {
            printNewlineWithSpace(2)
            createPrintText(text, 24f, 1, false, false)
        }
    }

    private fun printOrderCreatedDate(date: String) {
        if (date.isNotEmpty()) {
            printNewlineWithSpace(1)
            createPrintText(date, 24f, 1, false, false)
            printNewlineWithSpace(2)
        }
    }

    private fun printOrderId(orderId: String) {
        if (orderId.isNotEmpty()) {
            // The order id is the largest text on the receipt: size 64, bold and centred.
            createPrintText(orderId, 64f, 1, false, true)
            printNewlineWithSpace(1)
        }
    }

    private fun printItemCount(text: String) {
        if (text.isNotEmpty()) {
            createPrintText(text, 32f, 1, false, false)
            printNewlineWithSpace(1)
        }
    }

    private fun printReceiptText(text: String) {
        if (text.isNotEmpty()) {
            printNewLine(1)
            // From here on the info blocks are left-aligned (0), size 24 to 26, and each is
            // preceded by a plain line feed.
            createPrintText(text, 26f, 0, false, false)
        }
    }

    private fun printCourierInfo(text: String) {
        if (text.isNotEmpty()) {
            printNewLine(1)
            createPrintText(text, 24f, 0, false, false)
        }
    }

    private fun printCustomerInfo(text: String) {
        if (text.isNotEmpty()) {
            printNewLine(1)
            createPrintText(text, 24f, 0, false, false)
        }
    }

    private fun printOrderComment(text: String) {
        if (text.isNotEmpty()) {
            printNewLine(1)
            // The comment is prefixed with a fixed Unicode escape and a space; item comments use
            // the same prefix.
            createPrintText("\uD83D\uDCAC $text", 24f, 0, false, false)
        }
    }

    /**
     * Each item prints a bold size-26 row of name and "count x price", for example count 2 and
     * price "4.00" give "2 x 4.00" on the right. Its additionals follow as non-bold size-22 rows,
     * then its comment, if any.
     */
    private fun printOrderProducts(list: List<OrderItem>) {
        list.forEach { item ->
            // print product name and price
            createPrintTable(item.name, "${item.count} x ${item.price}", 26f, true)
            // print product additional
            if (item.additional.isNotEmpty()) {
                item.additional.forEach { additional ->
                    createPrintTable(
                        additional.name,
                        if (additional.isParam) additional.price else "${additional.count} x ${additional.price}",
                        22f,
                        false
                    )
                }
            }
            // print product comment
            if (item.comment.isNotEmpty()) {
                // createPrintText sets bold off explicitly and adds no line break here, so
                // printNewLine ends the comment line.
                createPrintText("\uD83D\uDCAC ${item.comment}", 22f, 0, false, false)
                printNewLine(1)
            }
        }
    }

    private fun printCutleryCount(text: String, count: Int) {
        // Printed even when text is empty, with count turned into its decimal string, for example
        // 0 becomes "0". Bold is then switched off so the delimiter that follows is not bold.
        createPrintTable(text, "$count", 26f, true)
        changeTextStyle(false)
    }

    private fun printTotalPrice(text: String, price: String) {
        // Same layout as the cutlery row; bold is switched off again before the pay info.
        createPrintTable(text, price, 26f, true)
        changeTextStyle(false)
    }

    private fun printPayInfo(text: String, description: String) {
        printNewLine(1)
        // The title is always printed at size 36, bold and left-aligned. The description is
        // printed only when non-empty, and two spacer lines close the block.
        createPrintText(text, 36f, 0, false, true)
        if (description.isNotEmpty()) {
            printNewLine(1)
            createPrintText(description, 22f, 0, false, false)
        }
        printNewlineWithSpace(2)
    }

    private fun printThanksText(text: String) {
        // Unlike most sections, this prints its spacing and text even when text is empty.
        printNewlineWithSpace(2)
        createPrintText(text, 28f, 1, false, true)
        printNewlineWithSpace(2)
    }

    private fun printOrderCode(text: String) {
        if (text.isNotEmpty()) {
            createPrintText(text, 32f, 1, false, false)
        }
    }

    private fun printSupportText(text: String) {
        if (text.isNotEmpty()) {
            createPrintText(text, 22f, 1, false, false)
        }
    }

    /**
     * Sends plain line feeds, for example 2 becomes "\n\n" and 0 sends an empty string. There is
     * no catch here, so a RemoteException goes up to printReceiptOnSunmi.
     */
    private fun printNewLine(lines: Int) {
        sunmiPrinterService?.printText("\n".repeat(lines), null)
    }

    /**
     * Each line is "\n " rather than "\n", so 3 sends "\n \n \n " and every break is followed by a
     * space character.
     */
    private fun printNewlineWithSpace(lines: Int) {
        sunmiPrinterService?.printText("\n ".repeat(lines), null)
    }

    /* This parameter allowed to set the thermal printer alignment:
     * 0 --> left
     * 1 --> center
     * 2 --> right
     * */
    private fun createPrintLogo(context: Context, pictureId: Int, alignment: Int) {
        try {
            if (sunmiPrinterService != null) {
                sunmiPrinterService!!.setAlignment(alignment, null)
                // Equal inDensity and inTargetDensity give a scale factor of 1, so the resource
                // decodes at its stored pixel size instead of being scaled to the screen density.
                val option = BitmapFactory.Options().apply {
                    inTargetDensity = 40
                    inDensity = 40
                }

                val logo = BitmapFactory.decodeResource(context.resources, pictureId, option)
                sunmiPrinterService!!.printBitmap(logo, null)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun createPrintLogo(
        context: Context,
        url: String,
        alignment: Int,
        onNext: () -> Unit
    ) {
        try {
            // When no service is held, apply is skipped and onNext is not called.
            sunmiPrinterService?.apply {
                setAlignment(alignment, null)
                // Glide loads the image asynchronously and resizes it to 160 by 160. The bitmap is
                // printed from the target callback after this method has returned, with the
                // alignment set above.
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .override(160, 160)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            sunmiPrinterService?.printBitmap(resource, null)
                            // onNext runs after a successful print, a failed load or a thrown
                            // exception, so a caller chaining further output continues in each of
                            // these cases; onLoadCleared does not call it.
                            onNext()
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            onNext()
                        }
                    })
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            onNext()
        }
    }

    private fun addStampToImage(originalBitmap: Bitmap, context: Context): Bitmap {
        // The stamp strip is 15% of the original height, placed below it. For example, a 200 px
        // image gets a 30 px strip, a 230 px result, and text sized to 20 px tall (10%).
        val stampHeight = (originalBitmap.height * 0.15).toInt()
        val newWidth = originalBitmap.width
        val newHeight = originalBitmap.height + stampHeight

        val newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        // The white fill comes first so the strip, which the original bitmap does not cover, is
        // white rather than transparent.
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(originalBitmap, 0f, 0f, null)

        val resources = context.resources
        val scale: Float = resources.displayMetrics.density
        var paint = Paint()
        paint.color = Color.BLACK
        val text =
            "Tester jb jb jb jb jbj jbjbjbj jbj b jbjbjjbj jbjbjb jbjbjbj 123"

        paint = setTextSizeForWidth(paint, (originalBitmap.height * 0.10).toFloat(), text)
        val textBounds = Rect()
        paint.getTextBounds(text, 0, text.length, textBounds)

        val stampBounds = Rect()
        paint.getTextBounds(text, 0, text.length, stampBounds)

        // centre the text inside the stamp strip below the original image
        canvas.drawText(
            text,
            (canvas.width / 2 - stampBounds.width() / 2).toFloat(),
            (originalBitmap.height + stampHeight / 2 + stampBounds.height() / 2).toFloat(),
            paint
        )

        return newBitmap
    }

    /**
     * Measures the text at size 48 and scales linearly so the height of its bounds matches
     * desiredHeight. For example, bounds 36 px tall at 48 with a desired height of 20 give
     * 48*20/36, about 26.7. It returns the same Paint it changed.
     */
    private fun setTextSizeForWidth(paint: Paint, desiredHeight: Float, text: String): Paint {
        val testTextSize = 48f
        paint.textSize = testTextSize
        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)

        val desiredTextSize: Float = testTextSize * desiredHeight / bounds.height()
        paint.textSize = desiredTextSize
        return paint
    }

    /**
     * print text
     *
     * @param text
     * @param fontSize
     * @param needNextLine
     */
    private fun createPrintText(
        text: String,
        fontSize: Float,
        alignment: Int,
        needNextLine: Boolean,
        bold: Boolean
    ) {
        // Bold is set first, falling back to raw ESC bytes if setPrinterStyle throws, then
        // alignment. The font size goes with the text and the typeface is null. Every call site in
        // this class passes needNextLine as false, so line breaks come from the newline helpers.
        // Any Throwable is only logged.
        try {
            sunmiPrinterService?.apply {
                try {
                    setPrinterStyle(1002, if (bold) 1 else 2)
                } catch (e: RemoteException) {
                    if (bold) {
                        sunmiPrinterService?.sendRAWData(ESCUtil.boldOn(), null)
                    } else {
                        sunmiPrinterService?.sendRAWData(ESCUtil.boldOff(), null)
                    }
                }
                sunmiPrinterService?.setAlignment(alignment, null)

                var textToPrint = text
                if (needNextLine) {
                    textToPrint += "\n"
                }
                sunmiPrinterService?.printTextWithFont(textToPrint, null, fontSize, null)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun createPrintTable(value1: String, value2: String, size: Float?, bold: Boolean) {
        try {
            if (sunmiPrinterService != null) {
                // Two columns with equal width weights of 1 and 1; the first is left-aligned (0)
                // and the second right-aligned (2). A null size falls back to 30.
                val content = arrayOf(value1, value2)
                val width = intArrayOf(1, 1)
                val align = intArrayOf(0, 2)
                if (size != null) {
                    sunmiPrinterService?.setFontSize(size, null)
                } else {
                    sunmiPrinterService?.setFontSize(30f, null)
                }
                // Bold is applied before the row prints. Callers that print a bold row follow it
                // with changeTextStyle(false).
                changeTextStyle(bold)
                sunmiPrinterService?.printColumnsString(
                    content,
                    width,
                    align,
                    null
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun addDelimiter(paper: Int) {
        // Font size 30 is set first, so the line's printed length does not depend on the size the
        // previous section used. Paper code 1 gets 25 dashes and any other code gets 41.
        sunmiPrinterService?.setFontSize(30f, null)
        try {
            sunmiPrinterService?.apply {
                if (paper == 1) {
                    printText("-------------------------\n", null)
                } else {
                    printText("-----------------------------------------\n", null)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same ESC fallback as createPrintText, with style value 1 for bold and 2 otherwise.
     * A failure of the fallback itself is caught and logged by the outer catch.
     */
    private fun changeTextStyle(bold: Boolean) {
        try {
            sunmiPrinterService?.apply {
                if (bold) {
                    try {
                        setPrinterStyle(1002, 1)
                    } catch (e: RemoteException) {
                        sunmiPrinterService!!.sendRAWData(ESCUtil.boldOn(), null)
                    }
                } else {
                    try {
                        setPrinterStyle(1002, 2)
                    } catch (e: RemoteException) {
                        sunmiPrinterService!!.sendRAWData(ESCUtil.boldOff(), null)
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun handleRemoteException(e: RemoteException) {
    }

    /**
     * The four state codes, 0 to 3, that are stored in sunmiPrinter.
     */
    companion object {
        var NoSunmiPrinter = 0x00000000
        var CheckSunmiPrinter = 0x00000001
        var FoundSunmiPrinter = 0x00000002
        var LostSunmiPrinter = 0x00000003

    }
}
