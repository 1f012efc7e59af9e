/*
 * Function-style access to the baseUrl and partnerCode extension properties on SharedPreferences,
 * for callers that do not use the properties directly.
 */
package com.garlalin.management.utils

import android.content.SharedPreferences

fun getBaseUrl(preferences: SharedPreferences): String = preferences.baseUrl

fun setBaseUrl(preferences: SharedPreferences, baseUrl: String) {
    preferences.baseUrl = baseUrl
}

fun setPartnerCode(preferences: SharedPreferences, partnerCode: String) {
    preferences.partnerCode = partnerCode
}
