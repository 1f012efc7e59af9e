/*
 * Opens one private preferences file and exposes its base URL and partner code as properties on
 * SharedPreferences. Reads return an empty string when the key is absent. Writes go through
 * editMe, which runs the given edits and then applies them without waiting for the disk write.
 */
package com.garlalin.management.utils

import android.content.Context
import android.content.SharedPreferences

class PreferencesUtils {
    companion object {
        private const val PREFERENCES = "PREFERENCES"
        const val BASE_URL = "BASE_URL"
        const val X_PARTNER_CODE = "X_PARTNER_CODE"
        fun getSharedPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)!!
        }
    }
}

inline fun SharedPreferences.editMe(operation: (SharedPreferences.Editor) -> Unit) {
    val editMe = edit()
    operation(editMe)
    editMe.apply()
}
var SharedPreferences.baseUrl
    get() = getString(PreferencesUtils.BASE_URL, "").orEmpty()
    set(value) = editMe {
        it.putString(PreferencesUtils.BASE_URL, value)
    }
var SharedPreferences.partnerCode
    get() = getString(PreferencesUtils.X_PARTNER_CODE, "").orEmpty()
    set(value) = editMe {
        it.putString(PreferencesUtils.X_PARTNER_CODE, value)
    }
