/*
 * Checks the two screens that the remote-config gate opens: UpdateAppActivity in its plain form,
 * its custom form with texts and link from getIntent, and its store fallbacks; and
 * RestartAppActivity, which schedules SplashScreen and exits the process. tap clicks the update
 * button and returns the data address of the next started activity, so null means the tap opened
 * nothing.
 */
package com.garlalin.management.ui.configupdates

import android.app.AlarmManager
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.TextView
import com.garlalin.management.R
import com.garlalin.management.ui.SplashScreen
import com.garlalin.management.ui.configupdates.restartapp.RestartAppActivity
import com.garlalin.management.ui.configupdates.updateapp.UpdateAppActivity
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
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class UpdateAndRestartScreensTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The store addresses the update button opens for this package: the market scheme first, and
     * the web store when nothing handles market links.
     */
    private val market = "market://details?id=${app.packageName}"
    private val webStore = "https://play.google.com/store/apps/details?id=${app.packageName}"

    private fun update(intent: Intent = Intent(app, UpdateAppActivity::class.java)) =
        Robolectric.buildActivity(UpdateAppActivity::class.java, intent).setup().get()

    private fun UpdateAppActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps the button and gives the address of what it opened. */
    private fun UpdateAppActivity.tap(): String? {
        findViewById<TextView>(R.id.vTvUpdateApp).performClick()
        return shadowOf(this).nextStartedActivity?.dataString
    }

    @Test
    fun plainUpdateScreenOpensTheStoreAndIgnoresBack() {
        val activity = update()
        assertEquals(app.getString(R.string.update_app_info), activity.text(R.id.vTvDescription))
        assertEquals(app.getString(R.string.update_app), activity.text(R.id.vTvUpdateApp))

        assertEquals(market, activity.tap())
        assertNull("a second tap within a second is dropped", activity.tap())

        @Suppress("DEPRECATION")
        activity.onBackPressed()
        // Back does not finish the update screen, so the user cannot leave it that way.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun withoutAMarketAppTheWebStoreOpens() {
        // checkActivities makes a start fail unless some activity resolves the intent; only the
        // web store URL is registered, so market links have no handler.
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse(webStore)), ResolveInfo().apply {
                activityInfo = android.content.pm.ActivityInfo().apply { packageName = "browser"; name = "Browser" }
            })
        assertEquals(webStore, update().tap())
        // A link with no scheme also ends at the web store.
        assertEquals(webStore, update(UpdateAppActivity.getIntent(app, "", "", "example.com/app")).tap())
    }

    @Test
    fun customUpdateScreenShowsItsTextsAndOpensItsLink() {
        val activity = update(UpdateAppActivity.getIntent(app, "Please update", "Get it", "https://example.com/app"))
        assertEquals("Please update", activity.text(R.id.vTvDescription))
        assertEquals("Get it", activity.text(R.id.vTvUpdateApp))
        assertEquals("https://example.com/app", activity.tap())

        // Empty texts fall back to the plain screen's strings, and a link that is not an address
        // falls back to the market link.
        val defaults = update(UpdateAppActivity.getIntent(app, "", "", "not a link"))
        assertEquals(app.getString(R.string.update_app_info), defaults.text(R.id.vTvDescription))
        assertEquals(app.getString(R.string.update_app), defaults.text(R.id.vTvUpdateApp))
        assertEquals(market, defaults.tap())
    }

    @Test
    fun restartSchedulesTheLauncherAndEndsTheProcess() {
        val activity = Robolectric.buildActivity(RestartAppActivity::class.java).setup().get()
        // The security manager records each exit status and throws, so System.exit returns to the
        // test instead of ending the JVM; every other permission check is allowed.
        val exits = mutableListOf<Int>()
        val previous = System.getSecurityManager()
        @Suppress("DEPRECATION")
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exits += status
                throw SecurityException("the test run goes on")
            }
        })
        val before = System.currentTimeMillis()
        // The previous security manager is restored in finally, so the replacement never outlives
        // this click.
        try {
            activity.findViewById<TextView>(R.id.vTvRestartApp).performClick()
        } finally {
            @Suppress("DEPRECATION")
            System.setSecurityManager(previous)
        }

        assertEquals(listOf(0), exits)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // The relaunch alarm must fall 100 to 1000 ms after the click.
        assertTrue(alarm.triggerAtTime - before in 100..1000)
        val relaunch = shadowOf(alarm.operation).savedIntent
        // The scheduled PendingIntent reopens SplashScreen, and the process exited with status 0.
        assertEquals(SplashScreen::class.java.name, relaunch.component!!.className)

        @Suppress("DEPRECATION")
        activity.onBackPressed()
        // Back is ignored on this screen too.
        assertFalse(activity.isFinishing)
    }
}
