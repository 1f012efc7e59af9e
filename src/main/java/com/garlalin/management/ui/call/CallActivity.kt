/*
 * Shows an incoming-order screen that wakes the device over the lock screen, rings in a loop while
 * visible and waits for one swipe. Extras read in onPostCreate set the title and decide where the
 * swipe leads. The first swipe marks the order accepted, finishes this screen and opens
 * MainActivity, passing an order path when both ids were given. In onStop the accepted flag
 * decides whether FcmMessagingService.allowCall is set to true.
 */
package com.garlalin.management.ui.call

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.WindowManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.garlalin.management.R
import com.garlalin.management.databinding.ActivityCallBinding
import com.garlalin.management.fcm.FcmMessagingService
import com.garlalin.management.ui.BaseActivity
import com.garlalin.management.ui.main.MainActivity

class CallActivity : BaseActivity() {

    private val binding by viewBinding(ActivityCallBinding::bind)

    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set only by the swipe handler. onStop runs after finish(), so the flag must already be true
     * by then.
     */
    private var isOrderAccepted = false

    /**
     * -1 means the extra was absent. Both ids must differ from -1 before a path is built.
     */
    private var orderId: Int = -1
    private var vendorId: Int = -1

    companion object {

        const val ORDER_ID = "ORDER_ID"
        const val VENDOR_ID = "VENDOR_ID"

        fun getIntent(context: Context): Intent {
            return Intent(context, CallActivity::class.java)
        }

        fun getIntent(context: Context, orderId: Int, vendorId: Int): Intent {
            return Intent(context, CallActivity::class.java).apply {
                putExtra(ORDER_ID, orderId)
                putExtra(VENDOR_ID, vendorId)
            }
        }

    }

    override val layoutId: Int = R.layout.activity_call

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        wakeScreen()

        // Looping keeps the ring going until onStop, which pauses it until the next onStart.
        mediaPlayer = MediaPlayer.create(this, R.raw.ring).apply { isLooping = true }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        getExtras()
        initListeners()
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
    }

    private fun getExtras() {
        val orderIdExtra = intent.getIntExtra(ORDER_ID, -1)
        // The default title stays unless an id arrived; for example, 42 fills new_order with "42".
        if (orderIdExtra != -1) {
            binding.vTvOrderId.text = getString(R.string.new_order, orderIdExtra.toString())
        }
        orderId = orderIdExtra

        vendorId = intent.getIntExtra(VENDOR_ID, -1)
    }

    @SuppressLint("CheckResult")
    private fun initListeners() {
        binding.inclSwipe.vSwipingView.finishView = binding.inclSwipe.vFinishView
        binding.inclSwipe.vSwipingView.onSwipeObservable
            .take(1)
            .subscribe {
                // take(1) above drops the repeated emissions that later moves past the finish line
                // produce.
                isOrderAccepted = true

                (if (vendorId != -1 && orderId != -1) {
                    // With vendorId 7 and orderId 42, the path is "/vendor/7/orders?order=42".
                    MainActivity.getIntent(this, "/vendor/$vendorId/orders?order=$orderId")
                } else {
                    MainActivity.getIntent(this)
                }).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }.also {
                    finish()
                    startActivity(it)
                }
            }
    }

    @Suppress("DEPRECATION")
    private fun wakeScreen() {
        // From API 27 the activity's own show-when-locked and turn-screen-on calls are used. Older
        // versions use window flags, which also keep the screen on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            (getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager)?.newKeyguardLock(
                "IN"
            )
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            )
        }
    }

    override fun onStart() {
        super.onStart()
        mediaPlayer?.start()
    }

    override fun onStop() {
        super.onStop()
        mediaPlayer?.pause()
        // Leaving without an accepted swipe, for example through Home or Back, sets allowCall to
        // true. After acceptance it is left untouched.
        if (!isOrderAccepted) FcmMessagingService.allowCall.set(true)
    }

    override fun onDestroy() {
        super.onDestroy()

        mediaPlayer?.release()
        // After release, the safe calls in onStart and onStop do nothing.
        mediaPlayer = null
    }

}
