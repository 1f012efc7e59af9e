/*
 * Gson model of a courier's name and phone, each null when absent.
 */
package com.garlalin.management.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Courier : Serializable {
    @SerializedName("name")
    var name: String? = null
    @SerializedName("phone")
    var phone: String? = null
}
