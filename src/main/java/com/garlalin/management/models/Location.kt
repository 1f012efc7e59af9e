/*
 * Stores an address with optional coordinates and picks a display line from it.
 */
package com.garlalin.management.models

import java.io.Serializable

class Location(
	var formattedAddress: String? = "",
	var shortAddress: String? = "",
	var latitude: Double? = null,
	var longitude: Double? = null ,
	var shortAddressExt: String? = ""
) : Serializable {
	/**
	 * Uses shortAddress unless it is null or empty, then formattedAddress, then ""; e.g. "" and
	 * "Main St 5" give "Main St 5".
	 */
	fun getSimpleAddress(): String {
		return shortAddress?.takeIf { it.isNotEmpty() } ?: formattedAddress ?: ""
	}

}
