/*
 * Runs the launch chain step by step: it starts the launcher activity, advances the main looper
 * past the splash delay, then follows each finishing activity to the activity it started until one
 * stays open. It then walks the visible view tree of that activity and prints its texts, any
 * WebView addresses, the last permission request and the latest dialog that is showing.
 */
package com.garlalin.management

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The app's start under Robolectric, its host here: launches the manifest's launcher intent as
 * Android does, lets the splash pass and prints what the user then has. Run it with the README's
 * start command; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Android's part: every device has its ANDROID_ID.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "run-device")
        // The !! ends the run at once if the manifest declares no launcher activity.
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity = launch(intent)
        // Three seconds of main-looper time lets the splash's delayed start fire before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Each finishing activity is replaced by the next activity it started; the loop stops at
        // the first activity that stays open, or when a finishing one started nothing.
        while (activity.isFinishing) {
            intent = shadowOf(activity).nextStartedActivity ?: break
            activity = launch(intent)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        println("Screen in front: ${activity.javaClass.name}")
        println("Texts shown: ${texts(activity.window.decorView).ifEmpty { listOf("none") }.joinToString(" | ")}")
        webViews(activity.window.decorView).forEach {
            println("WebView loaded: ${shadowOf(it).lastLoadedUrl}")
        }
        shadowOf(activity).lastRequestedPermission?.let {
            println("Permission asked: ${it.requestedPermissions.joinToString()}")
        }
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog?.isShowing == true) {
            println("Dialog shown: ${texts(dialog.window!!.decorView).joinToString(" | ")}")
        }
    }

    private fun launch(intent: android.content.Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(activityClass, intent).setup().get()
    }

    /**
     * Yields a view and its descendants depth-first, skipping any subtree whose root is not
     * VISIBLE, so hidden parts of the screen add no texts.
     */
    private fun shown(view: View): Sequence<View> =
        if (view.visibility != View.VISIBLE) emptySequence()
        else sequenceOf(view) + ((view as? ViewGroup)?.let { group ->
            (0 until group.childCount).asSequence().flatMap { shown(group.getChildAt(it)) }
        } ?: emptySequence())

    private fun texts(root: View) =
        shown(root).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }.toList()

    private fun webViews(root: View) = shown(root).filterIsInstance<WebView>().toList()
}
