/*
 * A swipe-to-accept handle. On touch-down it grows to its expanded size; while the finger moves,
 * its width follows the drag; on release or cancel it shrinks back. onInterceptTouchEvent records
 * the press position that onTouchEvent uses as the drag origin, and it takes move events away from
 * the child icon. Each move compares the handle's right edge with finishView and emits on
 * onSwipeObservable while the edge is past it, so one drag can emit many times.
 */
package com.garlalin.management.ui.call.view

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.garlalin.management.R
import com.garlalin.management.ext.clipAllCorners
import com.garlalin.management.ext.dpToPx

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SwipingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Its left is compared with this view's right, so both must sit in the same parent
     * coordinates. While it is null, nothing is emitted.
     */
    var finishView: View? = null

    /**
     * Written only on ACTION_DOWN, so each move measures the whole offset from the press point
     * rather than the step since the last move.
     */
    private var prevTouchX = 0f

    /**
     * A PublishSubject has no replay, so a subscriber sees only swipes made after it subscribed.
     */
    private val onSwipePublishSubject = PublishSubject.create<Any>()
    val onSwipeObservable: Observable<Any> = onSwipePublishSubject

    private var minCornersRadius = 0
    private var normalTriggerTranslationX = 0f
    private val baseDuration = 50L
    private val minTriggerSize = 60.dpToPx()
    private val maxTriggerSize = 80.dpToPx()
    private val baseTriggerTranslationX = 10.dpToPx().toFloat()
    private val maxCornerRadius = 20.dpToPx()

    init {
        clipAllCorners(maxCornerRadius)

        addView(ImageView(context).apply {
            setImageResource(R.drawable.ic_swipe_right)
        }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        setPadding(22.dpToPx(), 24.dpToPx(), 0, 0)
        elevation = 8f
    }

    /**
     * Grows both sides to maxTriggerSize, slides to normalTriggerTranslationX and narrows the
     * corner clip to minCornersRadius, all in one 50 ms set.
     */
    private fun animateFromInitialState() {
        val startWidth = ValueAnimator.ofInt(width, maxTriggerSize).apply {
            addUpdateListener {
                layoutParams = layoutParams.apply {
                    width = it.animatedValue as Int
                }
            }
        }

        val startHeight = ValueAnimator.ofInt(height, maxTriggerSize).apply {
            addUpdateListener {
                // The top padding is two fifths of the animated height, using integer division: a
                // height of 200 px gives 200 / 5 * 2 = 80 px.
                setPadding(22.dpToPx(), (it.animatedValue as Int) / 5 * 2, 0, 0)
                layoutParams = layoutParams.apply {
                    height = it.animatedValue as Int
                }
            }
        }

        val startTranslationX = ValueAnimator.ofFloat(
            translationX,
            normalTriggerTranslationX
        ).apply {
            addUpdateListener {
                translationX = it.animatedValue as Float
            }
        }

        val animateCornerRadius =
            ValueAnimator.ofInt(maxCornerRadius, minCornersRadius).apply {
                addUpdateListener {
                    clipAllCorners(it.animatedValue as Int)
                }
            }

        AnimatorSet().also {
            it.duration = baseDuration
            it.playTogether(
                startWidth,
                startHeight,
                startTranslationX,
                animateCornerRadius
            )
            it.start()
        }
    }

    /**
     * Mirrors animateFromInitialState, shrinking to minTriggerSize, moving to
     * baseTriggerTranslationX and restoring maxCornerRadius. Every frame resets the padding to the
     * values set in init.
     */
    private fun animateToInitialState() {
        val endWidth = ValueAnimator.ofInt(width, minTriggerSize).apply {
            addUpdateListener {
                layoutParams = layoutParams.apply {
                    width = it.animatedValue as Int
                }
            }
        }

        val endHeight = ValueAnimator.ofInt(height, minTriggerSize).apply {
            addUpdateListener {
                layoutParams = layoutParams.apply {
                    height = it.animatedValue as Int
                }
                val leftPadding = 22.dpToPx()
                val topPadding = 24.dpToPx()
                setPadding(leftPadding, topPadding, 0, 0)
            }
        }

        val endTranslationX = ValueAnimator.ofFloat(
            translationX,
            baseTriggerTranslationX
        ).apply {
            addUpdateListener {
                translationX = it.animatedValue as Float
            }
        }

        val animateCornerRadius =
            ValueAnimator.ofInt(minCornersRadius, maxCornerRadius).apply {
                addUpdateListener {
                    clipAllCorners(it.animatedValue as Int)
                }
            }

        AnimatorSet().also {
            it.duration = baseDuration
            it.playTogether(
                endWidth,
                endHeight,
                endTranslationX,
                animateCornerRadius
            )
            it.start()
        }
    }

    private fun stretchViewAlongWithFinger(offsetFromInitialX: Float) {
        // Width follows the finger from the expanded size. With maxTriggerSize 240 px and a 100 px
        // drag it becomes 340 px. Dragging left shrinks it, down to 0.
        layoutParams = layoutParams.apply { width = (maxTriggerSize + offsetFromInitialX.toInt()).coerceAtLeast(0) }
    }

    /**
     * right is the layout position and ignores translationX, so only the widening from
     * stretchViewAlongWithFinger moves it toward finishView.
     */
    private fun tryEmitEvent() {
        finishView?.let {
            if (right > it.left) onSwipePublishSubject.onNext(Any())
        }
    }

    /**
     * Returning true on ACTION_MOVE diverts the rest of the gesture from children to this view's
     * onTouchEvent. ACTION_DOWN is not intercepted; it only records the press position.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return false
        return when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                prevTouchX = ev.x
                false
            }
            MotionEvent.ACTION_MOVE -> true
            else -> false
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Claiming the down event is what lets this view receive the move, up and cancel
                // events that follow.
                animateFromInitialState()
                true
            }
            MotionEvent.ACTION_MOVE -> {
                // The offset is negative when the finger moves left of the press point.
                stretchViewAlongWithFinger(event.x - prevTouchX)
                tryEmitEvent()
                true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Cancel is handled like up, so an interrupted drag still returns the handle to
                // its resting shape.
                animateToInitialState()
                true
            }
            else -> false
        }
    }

}
