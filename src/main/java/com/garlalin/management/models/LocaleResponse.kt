/*
 * Holds the language, selected locale and currency code Gson reads from an order's locale object,
 * all kept as raw strings.
 */
package com.garlalin.management.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LocaleResponse : Serializable {
    @SerializedName("currencyCode")
    var currencyCode: String? = null
    @SerializedName("lang")
    var lang: String? = null
    @SerializedName("selectedLocale")
    var selectedLocale: String? = null
}
