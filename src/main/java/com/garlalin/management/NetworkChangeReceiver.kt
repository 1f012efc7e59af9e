/*
 * Turns connectivity broadcasts into a stream of CONNECTED or DISCONNECTED values. onReceive asks
 * ConnectivityManager for the active network and pushes the result into a PublishSubject, which
 * subscribers reach through getNetworkChangeObservable.
 */
package com.garlalin.management

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

enum class OnInternetStatusChanged {
    CONNECTED,
    DISCONNECTED
}

/**
 * Emits the connectivity state each time a CONNECTIVITY_CHANGE broadcast arrives.
 */
class NetworkChangeReceiver : BroadcastReceiver() {

    /**
     * A PublishSubject passes on only values emitted after subscription, so a new subscriber
     * learns nothing until the next broadcast.
     */
    private val networkChangeSubject = PublishSubject.create<OnInternetStatusChanged>()

    fun getNetworkChangeObservable(): Observable<OnInternetStatusChanged> = networkChangeSubject

    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network at all counts as disconnected.
        val isConnected = connectivityManager.activeNetworkInfo?.isConnected == true
        networkChangeSubject.onNext(
            if (isConnected) OnInternetStatusChanged.CONNECTED else OnInternetStatusChanged.DISCONNECTED
        )
    }
}
