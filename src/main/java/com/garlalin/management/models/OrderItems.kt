/*
 * Groups an order's products with its cutlery count; products starts as an empty list rather than
 * null.
 */
package com.garlalin.management.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OrderItems : Serializable {
    @SerializedName("cutlery")
    var cutlery: Int? = null
    @SerializedName("products")
    var products: List<OrderProduct> = emptyList()
}
