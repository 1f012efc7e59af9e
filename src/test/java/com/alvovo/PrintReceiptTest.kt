/*
 * Checks the receipt that MainActivity's print bridge builds from an order JSON. print connects
 * the given recording printers, starts MainActivity and calls onPrintBill; lines then renders each
 * non-blank printed text with its size, boldness and alignment, so whole receipts compare as lists
 * of strings. The tests cover the SR and Sunmi paths, paper width, which printer wins, bad
 * payloads, item counts, the payment and receipt-type branches and a missing locale.
 */
package com.alvovo

import android.graphics.Color
import com.garlalin.management.ui.main.MainActivityHost
import com.garlalin.management.ui.main.MainActivityHost.bridge
import com.standin.printer.RecordingPrinter
import com.standin.printer.StandInSrPrinter
import com.standin.printer.StandInSunmiPrinter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrintReceiptTest {

    /**
     * One cash delivery order with two products and every optional block set. Tests build variants
     * by string replacement, so each replaced substring must occur only once in it.
     */
    private val order = """{"orderId":1042,"vendorId":7,"vendorName":"Corner Bakery","vendorAddress":"5 Mill Road",
        "createdAt":"2026-03-04T09:05:00Z","receiptType":"DELIVERY","estimatedOrderDeliveryTime":"2026-03-04T09:50:00Z",
        "paymentType":"CASH","balanceModel":"INSTANT_SETTLEMENT","takeAwayCode":"A12","totalPrice":23.5,
        "locale":{"currencyCode":"EUR","selectedLocale":"en"},
        "customerInfo":{"customerName":"Dana","phone":"+100200","comment":"Ring twice","location":{"shortAddress":"7 Elm St"}},
        "contactParams":{"orderTrouble":"+100999"},
        "items":{"cutlery":2,"products":[{"name":"Soup","count":2,"totalPrice":7,"comment":"hot",
        "parameters":[{"name":"Large","price":1}],"components":[{"name":"Bread","count":2,"price":0.5}]},
        {"name":"Tea","count":1,"totalPrice":2.5}]}}"""

    /**
     * The expected lines in print order, each written as text (size[ bold], aAlignment). Against
     * the order: Soup prints 2 x 7 from count and totalPrice, its parameter and component follow
     * it at size 22, two products give "2 items", and cutlery 2 gives the Cutlery line.
     */
    private val receipt = listOf(
        "Corner Bakery, 5 Mill Road (24, a1)",
        "04/03/2026 09:05 (24, a1)",
        "1042 (64 bold, a1)",
        "2 items (32, a1)",
        "Delivery by 04/03/2026 09:50 (26, a0)",
        "Looking for a courier (24, a0)",
        "Customer: Dana\n\uD83D\uDCDE+100200\n7 Elm St (24, a0)",
        "\uD83D\uDCAC Ring twice (24, a0)",
        "-------------------------\n (30, a0)",
        "Soup | 2 x 7 EUR (26 bold, a0)",
        "Large | 1 EUR (22, a0)",
        "Bread | 2 x 0.5 EUR (22, a0)",
        "\uD83D\uDCAC hot (22, a0)",
        "Tea | 1 x 2.5 EUR (26 bold, a0)",
        "Cutlery | 2 (26 bold, a0)",
        "-------------------------\n (30, a0)",
        "Total | 23.5 EUR (26 bold, a0)",
        "Cash payment (36 bold, a0)",
        "The customer pays the courier on delivery (22, a0)",
        "A12 size 10 level 3 (22, a1)",
        "Code: A12 (32, a1)",
        "Thank you for your order! (28 bold, a1)",
        "Support:\n+100999 (22, a1)"
    )

    /** The page's print call on a started MainActivity; what each connected device printed. */
    private fun print(payload: String?, vararg devices: RecordingPrinter): List<RecordingPrinter.Printed> {
        devices.forEach { MainActivityHost.connectPrinter(it) }
        MainActivityHost.start().get().bridge.onPrintBill(payload)
        return devices.flatMap { it.printed }
    }

    /**
     * Bitmaps and blank texts are dropped, and the size is cut to an Int, so 24.0 becomes 24.
     */
    private fun lines(printed: List<RecordingPrinter.Printed>) = printed
        .filter { it.kind != "bitmap" && it.content.isNotBlank() }
        .map { "${it.content} (${it.size.toInt()}${if (it.bold) " bold" else ""}, a${it.alignment})" }

    private fun texts(payload: String) = print(payload, StandInSrPrinter())
        .filter { it.kind != "bitmap" && it.content.isNotBlank() }.map { it.content }

    @Test
    fun srPrinterPrintsTheReceiptWithTheBlackLogo() {
        val printed = print(order, StandInSrPrinter())

        // The logo is the first bitmap printed; its centre pixel tells the #1E5AA8 logo from the
        // white one.
        val logo = printed.first { it.kind == "bitmap" }.bitmap!!
        assertEquals(Color.parseColor("#1E5AA8"), logo.getPixel(logo.width / 2, logo.height / 2))
        assertEquals(receipt, lines(printed))
    }

    @Test
    fun sunmiPrinterPrintsTheSameReceiptWithTheWhiteLogo() {
        val printed = print(order, StandInSunmiPrinter(printerPaper = 1))

        val logo = printed.first { it.kind == "bitmap" }.bitmap!!
        assertEquals(Color.WHITE, logo.getPixel(logo.width / 2, logo.height / 2))
        // Only the texts are compared: everything from the last " (" on, which holds size,
        // boldness and alignment, is cut off on both sides.
        assertEquals(receipt.map { it.substringBeforeLast(" (") }, lines(printed).map { it.substringBeforeLast(" (") })
    }

    @Test
    fun sunmiDelimiterFollowsThePaperWidth() {
        val printed = print(order, StandInSunmiPrinter(printerPaper = 2)).map { it.content }
        // With printerPaper = 2 the delimiter is 41 dashes, against 25 in the SR receipt, and it
        // appears twice: before the items and before the total.
        assertEquals(2, printed.count { it == "-".repeat(41) + "\n" })
    }

    @Test
    fun srWinsOverSunmiAndNoPrinterDropsTheReceipt() {
        val sr = StandInSrPrinter()
        val sunmi = StandInSunmiPrinter()
        // Given both devices, only the SR one prints.
        print(order, sr, sunmi)
        assertTrue(sr.printed.isNotEmpty())
        assertTrue(sunmi.printed.isEmpty())

        // With no printer connected the call must still complete without throwing.
        print(order)
    }

    @Test
    fun payloadsThatAreEmptyOrNotJson() {
        // Empty and null payloads print nothing at all, not even the logo.
        assertTrue(print("", StandInSrPrinter()).isEmpty())
        assertTrue(print(null, StandInSrPrinter()).isEmpty())

        // Text that is not JSON still prints a receipt, with empty fields and a zero item count.
        val blank = texts("not json")
        assertTrue(blank.contains("Thank you for your order!"))
        assertTrue(blank.contains("0 item"))
    }

    @Test
    fun itemCountIsSingularUpToOneProduct() {
        // Three of one product still count as one item: the count follows products, not
        // quantities.
        assertTrue(texts("""{"items":{"products":[{"name":"Tea","count":3}]}}""").contains("1 item"))
    }

    @Test
    fun payDescriptionBranches() {
        assertTrue(texts(order).contains("The customer pays the courier on delivery"))
        assertTrue(texts(order.replace("INSTANT_SETTLEMENT", "POSTPAID"))
            .contains("The customer pays the courier; nothing is due to the restaurant"))
        // Only CASH is swapped for CARD; the line about the customer paying the courier must then
        // disappear.
        val online = texts(order.replace("\"CASH\"", "\"CARD\""))
        assertTrue(online.contains("Paid online"))
        assertTrue(online.none { it.startsWith("The customer pays") })
    }

    @Test
    fun takeawayShowsCookingTimeAndNoCourierAddressOrPayDescription() {
        // Takeaway reads its time from estimatedCookingEndAt, so the key is renamed along with the
        // receipt type.
        val takeaway = texts(order.replace("\"DELIVERY\"", "\"TAKEAWAY\"")
            .replace("\"estimatedOrderDeliveryTime\"", "\"estimatedCookingEndAt\""))
        assertTrue(takeaway.contains("Takeaway at 04/03/2026 09:50"))
        assertTrue(takeaway.none { it.contains("courier") || it.contains("7 Elm St") })
        assertTrue(takeaway.contains("Customer: Dana\n\uD83D\uDCDE+100200"))
    }

    @Test
    fun missingLocaleFallsBackToEnglishWithoutCurrency() {
        val texts = texts(order.replace(""""locale":{"currencyCode":"EUR","selectedLocale":"en"},""", ""))
        // Without a locale the currency is empty, which leaves a trailing space after the amount.
        assertTrue(texts.contains("Total | 23.5 "))
        assertTrue(texts.contains("Thank you for your order!"))
    }
}
