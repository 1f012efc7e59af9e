/*
 * Represents one order as Gson binds it from JSON, nesting customer, contact, item, locale and
 * vendor location objects from this package. Timestamps and the delivery time stay strings, so any
 * parsing or comparison falls to callers. Every field is nullable with a null default, so readers
 * must handle keys the payload omits.
 */
package com.garlalin.management.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

class OrderModel : Serializable {
    @SerializedName("balanceModel")
    var balanceModel: String? = null
    @SerializedName("commentForCustomer")
    var commentForCustomer: String? = null
    @SerializedName("contactParams")
    var contactParams: ContactParams? = null
    @SerializedName("courier")
    var courier: Courier? = null
    @SerializedName("createdAt")
    var createdAt: String? = null
    @SerializedName("customerInfo")
    var customerInfo: CustomerInfo? = null
    @SerializedName("deliveryTime")
    var deliveryTime: String? = null
    @SerializedName("estimatedCompletionDuration")
    var estimatedCompletionDuration: Int? = null
    @SerializedName("estimatedCookingEndAt")
    var estimatedCookingEndAt: String? = null
    @SerializedName("estimatedOrderDeliveryTime")
    var estimatedOrderDeliveryTime: String? = null

    @SerializedName("items")
    var items: OrderItems? = null
    @SerializedName("locale")
    var locale: LocaleResponse? = null
    @SerializedName("orderId")
    var orderId: Int? = null
    @SerializedName("paymentType")
    var paymentType: String? = null
    @SerializedName("receiptType")
    var receiptType: String? = null
    @SerializedName("statusUpdateAt")
    var statusUpdateAt: String? = null
    @SerializedName("takeAwayCode")
    var takeAwayCode: String? = null
    /**
     * BigDecimal keeps the JSON amount as an exact decimal, so prices such as 0.1 suffer no binary
     * rounding.
     */
    @SerializedName("totalPrice")
    var totalPrice: BigDecimal? = null

    @SerializedName("vendorAddress")
    var vendorAddress: String? = null
    /**
     * Both an image object and a plain path string can describe the vendor avatar; either may be
     * null.
     */
    @SerializedName("vendorAvatar")
    var vendorAvatar: ImageDTO? = null
    @SerializedName("vendorAvatarPath")
    var vendorAvatarPath: String? = null
    @SerializedName("vendorId")
    var vendorId: Int? = null
    @SerializedName("vendorLocation")
    var vendorLocation: Location? = null
    @SerializedName("vendorName")
    var vendorName: String? = null

}
