// Stand-in for Firebase Remote Config (not served): one active value.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigValue(private val value: String) {
    fun asString(): String = value
}
