/*
 * Follows an incoming order from push message to order page: push hands an Intent with the given
 * extras to FcmMessagingService and returns what it started, answer builds CallActivity from that
 * Intent, and swipe sends a touch-down and then moves to the swiping view. The shared allowCall
 * flag is reset before each test, because the tests check when it blocks a second call screen and
 * when it is released.
 */
package com.garlalin.management.ui.call

import android.content.Intent
import android.media.MediaPlayer
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.garlalin.management.R
import com.garlalin.management.fcm.FcmMessagingService
import com.garlalin.management.ui.call.view.SwipingView
import com.garlalin.management.ui.main.MainActivity
import com.garlalin.management.ui.main.MainActivityHost
import com.garlalin.management.ui.main.MainActivityHost.webView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class IncomingOrderCallTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun callsAllowedAtStart() {
        FcmMessagingService.allowCall.set(true)
        MainActivityHost.mediaPlays()
    }

    /** A push message delivered as the system delivers it; what the service opened, if anything. */
    private fun push(vararg data: Pair<String, String>): Intent? {
        val message = Intent().apply { data.forEach { (key, value) -> putExtra(key, value) } }
        Robolectric.buildService(FcmMessagingService::class.java, message).create().startCommand(0, 1)
        // The start is read from the application's shadow; null means the service opened nothing.
        return shadowOf(app).nextStartedActivity
    }

    private fun answer(intent: Intent): ActivityController<CallActivity> =
        Robolectric.buildActivity(CallActivity::class.java, intent).setup().also { MainActivityHost.idle() }

    private fun CallActivity.swipe(vararg moves: Float) {
        val view = findViewById<SwipingView>(R.id.vSwipingView)
        // Each event is stamped with the current uptime and followed by 100 ms of main-looper
        // time, so whatever the view posts runs between moves.
        fun touch(action: Int, x: Float) {
            val time = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 10f, 0))
            MainActivityHost.idle(100)
        }
        touch(MotionEvent.ACTION_DOWN, 10f)
        // Moves are offsets from the down position at x = 10, so 400f lands at x = 410.
        moves.forEach { touch(MotionEvent.ACTION_MOVE, 10f + it) }
    }

    /**
     * Reflection reads the private mediaPlayer field to check the ringtone.
     */
    private fun CallActivity.ringtone() =
        CallActivity::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(this) as MediaPlayer

    @Test
    fun aPushedOrderRingsAndSwipingOpensIt() {
        val opened = push("orderId" to "1042", "vendorId" to "7")!!
        assertEquals(CallActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        val controller = answer(opened)
        val call = controller.get()
        assertEquals(app.getString(R.string.new_order, "1042"), call.findViewById<TextView>(R.id.vTvOrderId).text.toString())
        assertTrue(call.ringtone().isPlaying)
        assertTrue(call.ringtone().isLooping)
        // EMULATE makes the player handle calls in the wrong state as the platform does, for the
        // pause, stop and restart below.
        shadowOf(call.ringtone()).invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE
        controller.pause().stop().restart().resume()
        assertTrue("the ring goes on when the screen comes back", call.ringtone().isPlaying)

        // Moving 400 then 420 pixels right passes the finish line, so the call screen finishes and
        // starts MainActivity with the order's address.
        call.swipe(400f, 420f)
        assertTrue(call.isFinishing)
        val order = shadowOf(call).nextStartedActivity
        val main = MainActivityHost.start(order).get()
        // The address is built from the push's IDs: vendor 7 and order 1042.
        assertEquals("https://vendor.delivery.example/vendor/7/orders?order=1042", shadowOf(main.webView).lastLoadedUrl)
    }

    @Test
    fun onlyOneCallAtATimeAndNoneOverMainActivity() {
        val call = answer(push("orderId" to "1", "vendorId" to "7")!!)
        // While a call screen exists, a second push opens nothing.
        assertNull(push("orderId" to "2", "vendorId" to "7"))

        call.pause().stop()
        assertTrue("leaving unaccepted allows the next call", FcmMessagingService.allowCall.get())

        val main = MainActivityHost.start()
        // A started MainActivity also blocks calls, and stopping it releases them.
        assertNull(push("orderId" to "3", "vendorId" to "7"))
        main.pause().stop()
        assertTrue(FcmMessagingService.allowCall.get())
    }

    @Test
    fun acceptingKeepsCallsBlockedUntilMainActivity() {
        val controller = answer(push("orderId" to "1", "vendorId" to "7")!!)
        controller.get().swipe(400f, 420f)
        controller.pause().stop()
        // After accepting, stopping the call screen leaves calls blocked.
        assertFalse(FcmMessagingService.allowCall.get())
    }

    @Test
    fun swipingEmitsOnlyPastTheFinishLine() {
        val call = answer(CallActivity.getIntent(app)).get()
        val view = call.findViewById<SwipingView>(R.id.vSwipingView)
        var emitted = 0
        view.onSwipeObservable.subscribe { emitted++ }

        call.swipe(20f, 40f, 60f)
        // Moving 20 to 60 pixels stays short of the finish line, so nothing is emitted and the
        // screen stays open.
        assertEquals(0, emitted)
        assertFalse(call.isFinishing)

        call.swipe(400f, 410f, 420f)
        // At least one, because several moves past the line may each emit; the null check below
        // shows that MainActivity is still started only once.
        assertTrue(emitted >= 1)
        assertTrue(call.isFinishing)
        val main = shadowOf(call).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // With no IDs in the intent, MainActivity gets no URL extra.
        assertFalse(main.hasExtra("URL"))
        assertNull(shadowOf(call).nextStartedActivity)
    }

    @Test
    fun aMessageWithoutIdsKeepsTheLayoutLabel() {
        val call = answer(push()!!).get()
        // Without IDs, the label keeps the swipe_to_accept text.
        assertEquals(app.getString(R.string.swipe_to_accept), call.findViewById<TextView>(R.id.vTvOrderId).text.toString())
    }
}
