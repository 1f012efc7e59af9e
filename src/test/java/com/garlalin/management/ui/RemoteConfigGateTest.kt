/*
 * Checks how MainActivity reacts at start to three remote-config values: an alarm JSON that can
 * open a custom update screen, a minimum version that can open the plain one, and a vendor URL
 * that is saved before a restart. gate publishes the values into FirebaseRemoteConfig.published,
 * starts the activity and returns the next activity it started. unpublish empties that map after
 * each test so values do not carry over.
 */
package com.garlalin.management.ui

import android.content.Intent
import com.garlalin.management.ui.call.CallActivity
import com.garlalin.management.ui.configupdates.restartapp.RestartAppActivity
import com.garlalin.management.ui.configupdates.updateapp.UpdateAppActivity
import com.garlalin.management.ui.main.MainActivity
import com.garlalin.management.ui.main.MainActivityHost
import com.garlalin.management.utils.PreferencesUtils
import com.garlalin.management.utils.baseUrl
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemoteConfigGateTest {

    private val alarmKey = "yallago_alarm_android"
    private val minVersionKey = "yallago_minAppVersion_android"
    private val urlKey = "yallago_vendor_url_android"
    /**
     * Set up to apply, with alarm_android true and version 1.42.1; the fall-through test breaks
     * these conditions one at a time.
     */
    private val alarm = """{"alarm_android":true,"alarm_version_android":"1.42.1",
        "alarm_subtitle_android":"Please update","alarm_btn_title_android":"Get it",
        "alarm_link_android":"https://example.com/app"}"""

    @After
    fun unpublish() = FirebaseRemoteConfig.published.clear()

    /** Publishes [values], starts MainActivity and gives what it opened, if anything. */
    private fun gate(vararg values: Pair<String, String>): Pair<MainActivity, Intent?> {
        FirebaseRemoteConfig.published.putAll(values)
        val activity = MainActivityHost.start().get()
        return activity to shadowOf(activity).nextStartedActivity
    }

    @Test
    fun alarmForThisVersionOpensTheCustomUpdateScreen() {
        // The minimum version 9.0 would also apply, so seeing the custom screen shows that the
        // alarm is checked first.
        val (activity, opened) = gate(alarmKey to alarm, minVersionKey to "9.0")

        assertEquals(UpdateAppActivity::class.java.name, opened!!.component!!.className)
        assertTrue(opened.getBooleanExtra("IS_CUSTOM_SCREEN", false))
        assertEquals("Please update", opened.getStringExtra("DESCRIPTION"))
        assertEquals("Get it", opened.getStringExtra("BTN_TITLE"))
        assertEquals("https://example.com/app", opened.getStringExtra("BTN_LINK"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun alarmsThatDoNotApplyFallThrough() {
        // The variants are another version, the flag off, no flag at all and broken JSON; none may
        // open anything or finish the activity.
        listOf(
            alarm.replace("1.42.1", "1.42.0"),
            alarm.replace("true", "false"),
            """{"alarm_version_android":"1.42.1"}""",
            "{not json"
        ).forEach {
            val (activity, opened) = gate(alarmKey to it)
            // The variant is the assertion message, so a failure names the one that opened a
            // screen.
            assertNull(it, opened)
            assertFalse(activity.isFinishing)
        }
    }

    @Test
    fun aHigherMinimumVersionOpensThePlainUpdateScreen() {
        val (activity, opened) = gate(minVersionKey to "1.43")

        assertEquals(UpdateAppActivity::class.java.name, opened!!.component!!.className)
        assertFalse(opened.hasExtra("IS_CUSTOM_SCREEN"))
        assertTrue(activity.isFinishing)

        // The same version, a lower one and an empty value open nothing.
        listOf("1.42.1", "1.41.9", "").forEach { assertNull(it, gate(minVersionKey to it).second) }
    }

    @Test
    fun aNewVendorUrlIsSavedAndTheAppRestarts() {
        val (activity, opened) = gate(urlKey to "https://new.example")

        assertEquals(RestartAppActivity::class.java.name, opened!!.component!!.className)
        // The new URL is already in preferences when this check runs.
        assertEquals("https://new.example", PreferencesUtils.getSharedPreferences(activity).baseUrl)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun sameOrEmptyUrlOrNoSavedUrlChangesNothing() {
        // This is the same base URL that the call test sees loaded, so publishing it changes
        // nothing.
        assertNull(gate(urlKey to "https://vendor.delivery.example").second)
        FirebaseRemoteConfig.published.clear()
        assertNull(gate(urlKey to "").second)

        // With the saved URL emptied, a published URL is not taken up; this time the check runs on
        // a started CallActivity, after MainActivityHost.mediaPlays.
        PreferencesUtils.getSharedPreferences(RuntimeEnvironment.getApplication()).baseUrl = ""
        FirebaseRemoteConfig.published[urlKey] = "https://new.example"
        MainActivityHost.mediaPlays()
        val call = Robolectric.buildActivity(CallActivity::class.java).setup().get()
        MainActivityHost.idle()
        assertNull(shadowOf(call).nextStartedActivity)
        assertEquals("", PreferencesUtils.getSharedPreferences(call).baseUrl)
    }
}
