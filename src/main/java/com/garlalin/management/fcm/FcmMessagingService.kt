package com.garlalin.management.fcm

import android.content.Intent
import com.garlalin.management.ui.call.CallActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Opens the incoming-order call screen for each push message while calls are allowed.
 */
class FcmMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Only one call screen at a time: the flag comes back with CallActivity or MainActivity.
        if (allowCall.compareAndSet(true, false)) {
            val orderId = remoteMessage.data["orderId"]?.toIntOrNull() ?: -1
            val vendorId = remoteMessage.data["vendorId"]?.toIntOrNull() ?: -1
            startActivity(
                CallActivity.getIntent(this, orderId, vendorId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    companion object {
        val allowCall = AtomicBoolean(true)
    }
}
