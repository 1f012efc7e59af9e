/*
 * Describes one ordered product line with its count, prices and comment, plus attached components,
 * parameters and plain string params, as read by Gson.
 */
package com.garlalin.management.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

class OrderProduct : Serializable {

    @SerializedName("comment")
    var comment: String? = null

    @SerializedName("components")
    var components: List<OrderComponent>? = null

    @SerializedName("count")
    var count: Int? = null

    /**
     * Kept separate from totalPrice; both are exact BigDecimal values, and either may be null.
     */
    @SerializedName("discountPrice")
    var discountPrice: BigDecimal? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("parameters")
    var parameters: List<OrderParameter>? = null

    @SerializedName("params")
    var params: List<String>? = null

    @SerializedName("productId")
    var productId: Int? = null

    @SerializedName("totalPrice")
    var totalPrice: BigDecimal? = null
}
