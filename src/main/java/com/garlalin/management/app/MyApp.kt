/*
 * Builds the app's DI container once at startup, with SharedPreferences bound as a singleton from
 * PreferencesUtils, and keeps it in a static field for the rest of the app.
 */
package com.garlalin.management.app

import android.app.Application
import android.content.SharedPreferences
import com.garlalin.management.utils.PreferencesUtils
import org.kodein.di.DI
import org.kodein.di.bindSingleton

class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        kodein = DI {
            bindSingleton<SharedPreferences> { PreferencesUtils.getSharedPreferences(this@MyApp) }
        }
    }

    companion object {
        /**
         * Set in onCreate, before any activity reads its preferences.
         */
        lateinit var kodein: DI
    }
}
