/*
 * Gson model of one component of an ordered product; any field missing from the JSON stays null.
 */
package com.garlalin.management.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

class OrderComponent : Serializable {
    @SerializedName("name")
    var name: String? = null
    @SerializedName("count")
    var count: Int? = null
    @SerializedName("price")
    var price: BigDecimal? = null
}
