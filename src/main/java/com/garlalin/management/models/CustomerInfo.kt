/*
 * Carries the customer's delivery details as Gson binds them from an order's customerInfo object;
 * every field is nullable and stays null when its JSON key is absent.
 */
package com.garlalin.management.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CustomerInfo : Serializable {
    @SerializedName("apartmentNumber")
    var apartmentNumber: String? = null
    @SerializedName("comment")
    var comment: String? = null
    @SerializedName("customerName")
    var customerName: String? = null
    @SerializedName("entrance")
    var entrance: String? = null
    @SerializedName("floor")
    var floor: Int? = null
    @SerializedName("intercom")
    var intercom: String? = null
    /**
     * Nested Location, whose getSimpleAddress picks the line to display.
     */
    @SerializedName("location")
    var location: Location? = null
    @SerializedName("phone")
    var phone: String? = null
}
