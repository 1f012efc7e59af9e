package com.garlalin.management.ui.main

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.webkit.WebView
import com.standin.printer.RecordingPrinter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/**
 * Android's part in the tests: the device's ANDROID_ID, its printer services, and MainActivity
 * started as the system starts it.
 */
object MainActivityHost {

    fun connectPrinter(device: RecordingPrinter) {
        shadowOf(RuntimeEnvironment.getApplication())
            .setComponentNameAndServiceForBindServiceForIntent(device.bindIntent, device.component, device)
    }

    fun start(intent: Intent? = null): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also {
            idle()
            // The system's permission screen, which the tests answer themselves.
            val started = shadowOf(it.get())
            while (started.peekNextStartedActivity()?.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
                started.nextStartedActivity
            }
        }
    }

    /** The system's permission screen answers the activity's last request with [result] for each. */
    fun answerPermissions(activity: Activity, result: Int) {
        val request = shadowOf(activity).lastRequestedPermission
        val permissions = request.requestedPermissions
        shadowOf(activity).receiveResult(
            activity.packageManager.buildRequestPermissionsIntent(permissions), Activity.RESULT_OK,
            Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(permissions.size) { result })
        )
    }

    /** The device's media player knows every sound it is given: a second of audio. */
    fun mediaPlays() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }

    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    val MainActivity.webView: WebView get() = vWebView!!

    val MainActivity.bridge: WebAppInterface
        get() = shadowOf(webView).getJavascriptInterface("checkIsUserLoggedIn") as WebAppInterface
}
