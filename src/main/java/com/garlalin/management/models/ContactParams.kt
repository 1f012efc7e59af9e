/*
 * Holds the order-trouble text Gson reads from an order's contactParams object.
 */
package com.garlalin.management.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ContactParams : Serializable {
    @SerializedName("orderTrouble")
    var orderTrouble: String? = null
}
