package com.garlalin.management.ui.main

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.garlalin.management.R
import com.garlalin.management.ui.main.MainActivityHost.bridge
import com.garlalin.management.ui.main.MainActivityHost.idle
import com.garlalin.management.ui.main.MainActivityHost.start
import com.garlalin.management.ui.main.MainActivityHost.webView
import com.garlalin.management.utils.OnPermissionsListener
import com.garlalin.management.utils.PreferencesUtils
import com.garlalin.management.utils.baseUrl
import com.google.firebase.messaging.FirebaseMessaging
import com.standin.printer.StandInSrPrinter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val base = "https://vendor.delivery.example"

    private fun MainActivity.navigate(url: String) =
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url)

    private fun MainActivity.vendorId() =
        MainActivity::class.java.getDeclaredField("vendorId").apply { isAccessible = true }.get(this)

    /** The next script the page gets after [after], waiting for the token's round trip. */
    private fun MainActivity.nextScript(after: String? = null): String? {
        repeat(100) {
            idle()
            shadowOf(webView).lastEvaluatedJavascript?.takeIf { it != after }?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    @Test
    fun firstStartSavesTheBaseUrlAndLoadsTheLoginPage() {
        val activity = start().get()

        assertEquals(base, PreferencesUtils.getSharedPreferences(app).baseUrl)
        assertEquals("$base/auth", shadowOf(activity.webView).lastLoadedUrl)
        assertTrue(activity.webView.settings.javaScriptEnabled)
        assertTrue(activity.webView.settings.domStorageEnabled)
        assertEquals(
            activity.getString(R.string.order_app, "YallaVendor!"),
            activity.findViewById<TextView>(R.id.vTvDescription).text.toString()
        )
    }

    @Test
    fun aSavedBaseUrlIsKept() {
        PreferencesUtils.getSharedPreferences(app).baseUrl = "https://panel.example"
        assertEquals("https://panel.example/auth", shadowOf(start().get().webView).lastLoadedUrl)
    }

    @Test
    fun deepLinkLoadsThePageAndTheTimerReloadsIt() {
        val activity = start(MainActivity.getIntent(app, "/vendor/7/orders?order=5")).get()
        assertEquals("$base/vendor/7/orders?order=5", shadowOf(activity.webView).lastLoadedUrl)

        val reloads = shadowOf(activity.webView).reloadInvocations
        idle(MainActivity.RELOAD_TIMER_MILLISECONDS)
        assertEquals(reloads + 1, shadowOf(activity.webView).reloadInvocations)
    }

    @Test
    fun navigationKeepsServerPagesSwallowsTelAndHandsTheRestOn() {
        val activity = start().get()

        assertTrue(activity.navigate("$base/vendor/42/orders"))
        assertEquals("$base/vendor/42/orders", shadowOf(activity.webView).lastLoadedUrl)
        assertEquals("42", activity.vendorId())

        assertTrue(activity.navigate("tel:+100200"))
        assertNull(shadowOf(activity).nextStartedActivity)

        assertTrue(activity.navigate("https://maps.example/place"))
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://maps.example/place", view.dataString)

        shadowOf(app).checkActivities(true)
        assertTrue(activity.navigate("unknown-scheme:thing"))
    }

    @Test
    fun serverUrlsMatchSchemeHostAndPort() {
        val activity = start().get()
        listOf("http://vendor.delivery.example/x", "https://vendor.delivery.example:8443/x",
            "https://other.example/x").forEach {
            activity.navigate(it)
            assertEquals(it, shadowOf(activity).nextStartedActivity.dataString)
        }
        activity.navigate("HTTPS://Vendor.Delivery.Example/x")
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun vendorIdIsReadWithAndWithoutTrailingPath() {
        val activity = start().get()
        activity.navigate("$base/vendor/42")
        assertEquals("42", activity.vendorId())
        activity.navigate("$base/settings")
        assertEquals("42", activity.vendorId())
        activity.navigate("$base/vendor/9/orders/1")
        assertEquals("9", activity.vendorId())
    }

    @Test
    fun resumeReloadsPagesButNotTheLoginPage() {
        val controller = start()
        val webView = controller.get().webView
        controller.pause().resume()
        assertEquals(0, shadowOf(webView).reloadInvocations)

        controller.get().navigate("$base/vendor/7/orders")
        controller.pause().resume()
        assertEquals(1, shadowOf(webView).reloadInvocations)
    }

    @Test
    fun pageLoadAndLoginSendTheTokensToThePage() {
        val activity = start().get()
        val token = FirebaseMessaging.getInstance().token.result
        val script = activity.nextScript()!!
        assertTrue(script.startsWith("(function() { window.dispatchEvent(new CustomEvent('CustomEvent', {'detail': {"))
        assertTrue(script.contains("'device_token': 'device-1'"))
        assertTrue(script.contains("'firebase_id': '$token'"))
        assertTrue(script.contains("'platform':'android', 'isPrinter':'false'"))

        activity.webView.evaluateJavascript("marker", null)
        activity.bridge.onUserLoggedIn(null)
        assertNull(activity.nextScript(after = "marker"))
        activity.bridge.onUserLoggedIn("s1")
        assertTrue(activity.nextScript(after = "marker")!!.contains("'firebase_id': '$token'"))
    }

    @Test
    fun tokensTellThePageAboutAPrinter() {
        MainActivityHost.connectPrinter(StandInSrPrinter())
        assertTrue(start().get().nextScript()!!.contains("'isPrinter':'true'"))
    }

    @Test
    fun logoutRestartsMainActivityAndCallsDialOnlyWithoutPrinter() {
        val activity = start().get()

        activity.bridge.onUserLoggedOut()
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)

        activity.bridge.onMakeCall("+100200")
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+100200", dial.dataString)

        activity.bridge.onPartnerContextNotFound("x")
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun noDialWhereAPrinterIsConnected() {
        MainActivityHost.connectPrinter(StandInSrPrinter())
        val activity = start().get()
        activity.bridge.onMakeCall("+100200")
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Suppress("DEPRECATION")
    @Test
    fun offlineOverlayShowsAndHidesWithConnectivity() {
        val activity = start().get()
        val overlay = activity.findViewById<View>(R.id.vSplashInternet)
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        fun broadcast(state: NetworkInfo.DetailedState) {
            connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                state, ConnectivityManager.TYPE_WIFI, 0, true, state == NetworkInfo.DetailedState.CONNECTED))
            app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
            idle()
        }

        broadcast(NetworkInfo.DetailedState.DISCONNECTED)
        assertEquals(View.VISIBLE, overlay.visibility)

        broadcast(NetworkInfo.DetailedState.CONNECTED)
        assertEquals(View.GONE, overlay.visibility)
        assertEquals(1, shadowOf(activity.webView).reloadInvocations)
    }

    @Test
    fun notificationsAreAskedThenTheOverlayDialogLeadsToSettings() {
        val activity = start().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        MainActivityHost.answerPermissions(activity, PackageManager.PERMISSION_DENIED)
        val dialog: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)

        dialog.findViewById<View>(R.id.vBtnOk).performClick()
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.action)
        assertEquals("package:${activity.packageName}", settings.intent.dataString)

        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun permissionResultsReachTheirCallbacks() {
        val activity = start().get()
        val calls = mutableListOf<String>()
        val listener = object : OnPermissionsListener {
            override fun onGranted() { calls += "granted" }
            override fun onDenied(permissions: List<String>) { calls += "denied $permissions" }
            override fun onNeverAskAgain(permissions: List<String>) { calls += "never $permissions" }
        }
        val camera = Manifest.permission.CAMERA
        MainActivityHost.answerPermissions(activity, PackageManager.PERMISSION_GRANTED)
        fun ask(result: Int, rationale: Boolean) {
            shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(camera, rationale)
            activity.requestPermissions(arrayOf(camera), listener)
            MainActivityHost.answerPermissions(activity, result)
        }

        ask(PackageManager.PERMISSION_GRANTED, rationale = false)
        ask(PackageManager.PERMISSION_DENIED, rationale = true)
        ask(PackageManager.PERMISSION_DENIED, rationale = false)
        shadowOf(app).grantPermissions(camera)
        activity.requestPermissions(arrayOf(camera), listener)

        assertEquals(listOf("granted", "denied [$camera]", "never [$camera]", "granted"), calls)

        val audio = Manifest.permission.RECORD_AUDIO
        val contacts = Manifest.permission.READ_CONTACTS
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(audio, true)
        activity.requestPermissions(arrayOf(audio, contacts), listener)
        val request = shadowOf(activity).lastRequestedPermission.requestedPermissions
        assertEquals("the rationale's retry asks for all", listOf(audio, contacts), request.toList())
        shadowOf(activity).receiveResult(
            activity.packageManager.buildRequestPermissionsIntent(request), Activity.RESULT_CANCELED, null)
        assertEquals("a cancelled request grants nothing", 4, calls.size)
    }
}
