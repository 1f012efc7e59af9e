@file:JvmName("CleanableEditTextKt")

package com.garlalin.management.ui.main

import android.animation.ValueAnimator
import android.content.res.Resources
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView

const val ANIMATION_DURATION = 200L

/**
 * newSize is in sp. The current px size is converted first, so the animation starts from where the
 * text is now.
 */
fun TextView.animateTextSize(newSize: Float, duration: Long=defaultAnimDuration){
    ValueAnimator
        .ofFloat(textSize.pxToSp(), newSize)
        .apply {
            this@apply.duration = duration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                textSize = it.animatedValue as Float
            }
        }.start()
}

val defaultAnimDuration: Long by lazy {
    ValueAnimator().duration
}

/**
 * At scaledDensity 3, 42px gives 14sp.
 */
fun Float.pxToSp(): Float = this/Resources.getSystem().displayMetrics.scaledDensity
