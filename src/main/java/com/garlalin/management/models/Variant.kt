/*
 * Holds three nullable values with no SerializedName, so Gson uses field names.
 */
package com.garlalin.management.models

import java.io.Serializable

class Variant : Serializable {
    var h: Int? = null
    var n: String? = null
    var w: Int? = null
}
