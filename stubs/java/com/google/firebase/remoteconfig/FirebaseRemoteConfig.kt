// Stand-in for Firebase Remote Config (not served; its values live on Google's servers): serves
// the values published on it, which fetchAndActivate makes active. What is published is the
// host's part: a run or test puts it in `published`.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    private var active: Map<String, String> = emptyMap()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    /** Gives true when the values made active differ from those that were. */
    fun fetchAndActivate(): Task<Boolean> {
        val fetched = published.toMap()
        val changed = fetched != active
        active = fetched
        return Tasks.forResult(changed)
    }

    fun getString(key: String): String = active[key] ?: ""

    fun getValue(key: String) = FirebaseRemoteConfigValue(getString(key))

    companion object {
        /** The values published on the console. */
        val published = mutableMapOf<String, String>()

        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
