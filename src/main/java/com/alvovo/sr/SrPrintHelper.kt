/*
 * Prints an order receipt on an SrPrinter obtained through startPrinter, as the
 * PrinterDeviceInterface implementation. printReceipt hands off to printReceiptOnSr, which walks
 * the Receipt top to bottom with one private helper per section; most helpers skip empty strings
 * and then go through createPrintText or createPrintTable. Text size, alignment and bold stay in
 * effect on the printer between calls, so each helper sets them before printing and a few reset
 * bold afterwards. Every print call uses a safe call on srPrinter, so nothing prints while it is
 * null.
 */
package com.alvovo.sr

import android.content.Context
import android.os.RemoteException
import android.util.Log
import com.alvovo.PrinterDeviceInterface
import com.alvovo.model.OrderItem
import com.alvovo.model.Receipt

class SrPrintHelper : PrinterDeviceInterface {

    /**
     * Null until startPrinter runs; printReceipt checks it before printing anything.
     */
    private var srPrinter: SrPrinter? = null

    /**
     * Checks SrPrinter's shared printerInterface rather than srPrinter, so it can answer before
     * startPrinter has been called.
     */
    override fun isExist(): Boolean = SrPrinter.printerInterface != null

    override fun startPrinter(context: Context) {
        srPrinter = SrPrinter.getInstance(context)
    }

    private fun printQr(data: String, modulesize: Int, errorlevel: Int) {
        srPrinter?.printQRCode(data, modulesize, errorlevel)
    }

    override fun printReceipt(receipt: Receipt) {
        if (srPrinter != null) {
            printReceiptOnSr(receipt)
        } else {
            Log.d("/////////////////", "srPrinter == null")
        }
    }

    /**
     * Only RemoteException is caught here. The text, table and delimiter helpers catch Throwable
     * themselves, but the direct calls in this block and the newline helpers do not, so an
     * exception from them ends the receipt at that point and later sections are skipped.
     */
    private fun printReceiptOnSr(receipt: Receipt) {
        try {
            srPrinter?.also {
                it.setTextSize(30f)
                printNewlineWithSpace(3)
                it.setAlignment(1)
                it.printBitmap(receipt.appLogoBlack)

                printVendorNameWithAddress(receipt.vendorNameWithAddress)
                printOrderCreatedDate(receipt.createdAt)
                printOrderId(receipt.orderId)

                printItemCount(receipt.itemCountText)

                printReceiptText(receipt.receiptTime)

                // Courier info prints only when the receipt flag allows it, even if the text is
                // non-empty.
                if (receipt.showCourierInfo) {
                    printCourierInfo(receipt.courierInfo)
                }

                printCustomerInfo(receipt.customerInfo)

                printOrderComment(receipt.orderComment)

                printNewLine(1)
                addDelimiter(1)
                printOrderProducts(receipt.orders)
                // Cutlery and total rows print unconditionally, even with an empty name or a count
                // of 0.
                printCutleryCount(receipt.cutleryName, receipt.cutleryCount)
                addDelimiter(1)
                printTotalPrice(receipt.totalName, receipt.totalPrice)

                printNewlineWithSpace(1)
                it.setAlignment(1)
                printPayInfo(receipt.payInfoTitle, receipt.payInfoDescription)
                // Alignment is set again because printPayInfo leaves it at 0 through
                // createPrintText.
                it.setAlignment(1)
                // The QR code prints only when a take-away code exists; module size 10 and error
                // level 3 pass straight to SrPrinter.
                receipt.takeAwayCode?.let { code -> printQr(code, 10, 3) }
                printNewLine(1)
                printOrderCode(receipt.codeText)
                printThanksText(receipt.thanksText)
                printSupportText(receipt.supportText)
                printNewlineWithSpace(4)
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
            Log.d("/////////////////", "SR Error $e")
        }
    }

    /**
     * Like most section helpers, an empty string prints nothing at all, including the surrounding
     * blank lines.
     */
    private fun printVendorNameWithAddress(text: String) {
        if (text.isNotEmpty()) {
            printNewlineWithSpace(2)
            createPrintText(
                text = text,
                fontSize = 24f,
                alignment = 1,
                needSpacing = false,
                isBold = false
            )
        }
    }

    private fun printOrderCreatedDate(date: String) {
        if (date.isNotEmpty()) {
            printNewlineWithSpace(1)
            createPrintText(
                text = date,
                fontSize = 24f,
                alignment = 1,
                needSpacing = false,
                isBold = false
            )
            printNewlineWithSpace(2)
        }
    }

    private fun printOrderId(orderId: String) {
        if (orderId.isNotEmpty()) {
            createPrintText(
                text = orderId,
                fontSize = 64f,
                alignment = 1,
                needSpacing = false,
                isBold = true
            )
            printNewLine(1)
        }
    }

    private fun printItemCount(text: String) {
        if (text.isNotEmpty()) {
            createPrintText(
                text = text,
                fontSize = 32f,
                alignment = 1,
                needSpacing = false,
                isBold = false
            )
            printNewlineWithSpace(1)
        }
    }

    private fun printReceiptText(text: String) {
        if (text.isNotEmpty()) {
            printNewLine(1)
            createPrintText(
                text = text,
                fontSize = 26f,
                alignment = 0,
                needSpacing = false,
                isBold = false
            )
        }
    }

    private fun printCourierInfo(text: String) {
        if (text.isNotEmpty()) {
            printNewLine(1)
            createPrintText(
                text = text,
                fontSize = 24f,
                alignment = 0,
                needSpacing = false,
                isBold = false
            )
        }
    }

    private fun printCustomerInfo(text: String) {
        if (text.isNotEmpty()) {
            printNewLine(1)
            createPrintText(
                text = text,
                fontSize = 24f,
                alignment = 0,
                needSpacing = false,
                isBold = false
            )
        }
    }

    /**
     * Prefixes the comment with a fixed symbol and a space; no newline follows because needSpacing
     * is false.
     */
    private fun printOrderComment(text: String) {
        if (text.isNotEmpty()) {
            printNewLine(1)
            createPrintText(
                text = "\uD83D\uDCAC $text",
                fontSize = 24f,
                alignment = 0,
                needSpacing = false,
                isBold = false
            )
        }
    }

    /**
     * Each item prints a bold name and quantity row, then its additions in smaller type, then its
     * comment. Additions flagged isParam show only their price; others show count and price, so
     * count 2 and price "150" give "2 x 150".
     */
    private fun printOrderProducts(orders: List<OrderItem>) {
        orders.forEach {
            createPrintTable(
                value1 = it.name,
                value2 = "${it.count} x ${it.price}",
                fontSize = 26f,
                isBold = true
            )
            if (it.additional.isNotEmpty()) {
                it.additional.forEach { add ->
                    createPrintTable(
                        value1 = add.name,
                        value2 = if (add.isParam) add.price else "${add.count} x ${add.price}",
                        fontSize = 22f,
                        isBold = false
                    )
                }
            }
            if (it.comment.isNotEmpty()) {
                createPrintText(
                    "\uD83D\uDCAC ${it.comment}",
                    22f,
                    0,
                    false,
                    false
                )
                // needSpacing is false above, so this call is what ends the comment line.
                printNewLine(1)
            }
        }
    }

    private fun printCutleryCount(name: String, count: Int) {
        createPrintTable(
            value1 = name,
            value2 = "$count",
            fontSize = 26f,
            isBold = true
        )
        // createPrintTable leaves bold on, so it is switched off here to keep it from carrying
        // into the next section.
        changeTextStyle(isBold = false)
    }

    private fun printTotalPrice(name: String, price: String) {
        createPrintTable(
            value1 = name,
            value2 = price,
            fontSize = 26f,
            isBold = true
        )
        changeTextStyle(isBold = false)
    }

    /**
     * Unlike most section helpers, the title prints even when empty; only the description is
     * optional. Both are left-aligned, overriding the alignment the caller set.
     */
    private fun printPayInfo(text: String, description: String) {
        printNewLine(1)
        createPrintText(
            text = text,
            fontSize = 36f,
            alignment = 0,
            needSpacing = false,
            isBold = true
        )
        if (description.isNotEmpty()) {
            printNewLine(1)
            createPrintText(
                text = description,
                fontSize = 22f,
                alignment = 0,
                needSpacing = false,
                isBold = false
            )
        }
        printNewlineWithSpace(2)
    }

    /**
     * Printed regardless of content, with two spaced blank lines before and after.
     */
    private fun printThanksText(text: String) {
        printNewlineWithSpace(2)
        createPrintText(
            text = text,
            fontSize = 28f,
            alignment = 1,
            needSpacing = false,
            isBold = true
        )
        printNewlineWithSpace(2)
    }

    private fun printOrderCode(text: String) {
        if (text.isNotEmpty()) {
            createPrintText(
                text = text,
                fontSize = 32f,
                alignment = 1,
                needSpacing = false,
                isBold = false
            )
        }
    }

    private fun printSupportText(text: String) {
        if (text.isNotEmpty()) {
            createPrintText(
                text = text,
                fontSize = 22f,
                alignment = 1,
                needSpacing = false,
                isBold = false
            )
        }
    }

    private fun printNewLine(count: Int) {
        srPrinter?.printText("\n".repeat(count))
    }

    /**
     * Each repetition is a newline followed by a space, so count 3 sends "\n \n \n " and the last
     * line holds a single space.
     */
    private fun printNewlineWithSpace(count: Int) {
        srPrinter?.printText("\n ".repeat(count))
    }

    /**
     * Bold, alignment and size are set on every call because they persist on the printer.
     * needSpacing true would append a newline, but no caller here passes true. Any Throwable is
     * printed and swallowed, so one failed section does not stop the receipt.
     */
    private fun createPrintText(
        text: String,
        fontSize: Float,
        alignment: Int,
        needSpacing: Boolean,
        isBold: Boolean
    ) {
        try {
            srPrinter?.also {
                it.setTextBold(isBold)
                it.setAlignment(alignment)
                it.setTextSize(fontSize)
                it.printText(if (needSpacing) "$text\n" else text)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Prints two equal-width columns (spans 1 and 1). A null fontSize falls back to 30f, though
     * every caller here passes a size; bold stays set after the row.
     */
    private fun createPrintTable(value1: String, value2: String, fontSize: Float?, isBold: Boolean) {
        try {
            srPrinter?.also {
                val texts = arrayOf(value1, value2)
                val spans = intArrayOf(1, 1)
                // left-aligned name column, right-aligned value column
                val aligns = intArrayOf(0, 2)

                fontSize?.let { size ->
                    it.setTextSize(size)
                } ?: it.setTextSize(30f)

                it.setTextBold(isBold)
                it.printTableText(texts, spans, aligns)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Only paper 1 is used in this class; any other value prints the longer dash line.
     */
    private fun addDelimiter(paper: Int) {
        addDelimiterSr(paper)
    }

    private fun addDelimiterSr(paper: Int) {
        // This call sits outside the try block, so its exception reaches printReceiptOnSr's catch.
        // Size 30f stays in effect until the next section sets its own.
        srPrinter?.setTextSize(30f)
        try {
            if (paper == 1) {
                srPrinter?.printText("-------------------------\n")
            } else {
                srPrinter?.printText("-----------------------------------------\n")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun changeTextStyle(isBold: Boolean) {
        srPrinter?.also {
            it.setTextBold(isBold)
        }
    }
}
