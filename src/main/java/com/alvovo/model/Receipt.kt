/*
 * Holds the content of one receipt, mostly as preformatted strings plus two logo bitmaps. Every
 * field is mutable, and takeAwayCode is the only one that may be null.
 */
package com.alvovo.model

import android.graphics.Bitmap

/**
 * Because orders has a default but the parameters after it do not, a caller can leave out orders
 * only by passing the later arguments by name.
 */
data class Receipt(
    var vendorNameWithAddress: String,
    var orderId: String,
    var createdAt: String,
    var itemCountText: String,
    var receiptTime: String,
    var courierInfo: String,
    var customerInfo: String,
    var orderComment: String,
    var imageLink: String,
    var appLogoWhite: Bitmap,
    var appLogoBlack: Bitmap,
    var totalPrice: String,
    var orders: List<OrderItem> = emptyList(),
    var showCourierInfo: Boolean,
    var cutleryName: String,
    var cutleryCount: Int,
    var takeAwayCode: String?,
    var codeText: String,
    var payInfoTitle: String,
    var payInfoDescription: String,
    var thanksText: String,
    var supportText: String,
    var totalName: String
)
