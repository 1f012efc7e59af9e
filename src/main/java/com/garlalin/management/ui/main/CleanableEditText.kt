/*
 * Wraps an EditText in a FrameLayout with a floating hint label, an underline and a clear button.
 * Focus changes and text set from code move the hint up and shrink it, or move it back down, and
 * recolor the hint and underline. The distance the hint moves is measured once from laid-out view
 * positions, so the text setter waits for layout before using it. The helpers below animate a
 * TextView's text size by converting its current pixel size to sp.
 */
package com.garlalin.management.ui.main

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garlalin.management.R
import com.garlalin.management.databinding.ViewCleanableEdittextBinding

@Suppress("unused")
class CleanableEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyleAttr: Int=0
): FrameLayout(context, attrs, defStyleAttr){

    /**
     * Inflated without attaching, then added once in init, so the inflated root becomes this
     * layout's only child.
     */
    private val binding = ViewCleanableEdittextBinding.inflate(
        LayoutInflater.from(context), this, false
    )

    val editText: EditText =binding.vEditText

    init {
        addView(binding.root)
        initClickListener()
        // Every focus change on the inner field routes through these two handlers, which keep the
        // hint position and the colors in step with focus.
        binding.vEditText.setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus) onFocusGained() else onFocusCleared()
        }
    }

    var text: String
        get() = binding.vEditText.text.toString()
        set(value) {
            // The hint is raised only when a non-empty value arrives while the field is blank and
            // unfocused (focus has raised it already). Setting "" never lowers it.
            if (value != "" && binding.vEditText.text.isBlank() && !binding.vEditText.hasFocus()) {
                binding.root.apply {
                    // Positions are final only after a completed layout with none pending; before
                    // that, the hint's y and the measured distance would not match what is shown.
                    if (isLaidOut && !isLayoutRequested) {
                        binding.vTvHint.apply {
                            y -= hintTransition
                            textSize = 12f
                        }
                    } else {
                        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int,
                                                        bottom: Int, oldLeft: Int, oldTop: Int,
                                                        oldRight: Int, oldBottom: Int
                            ) {
                                // Removed first so the shift runs once; left attached, every later
                                // layout pass would push the hint up again.
                                v.removeOnLayoutChangeListener(this)
                                binding.vTvHint.apply {
                                    y -= hintTransition
                                    textSize = 12f
                                }
                            }
                        })
                    }
                }
            }
            binding.vEditText.setText(value)
        }

    /**
     * Cached on first read, so that read must come after layout has placed both views. Example:
     * hint at y 40 and container at y 16 gives 24, which moves the hint up to 16.
     */
    private val hintTransition: Float by lazy {
        binding.vTvHint.y - binding.vFlTextContainer.y
    }

    var hint: String
        get() = binding.vTvHint.text.toString()
        set(value) { binding.vTvHint.text = value }

    private fun onFocusGained(){
        binding.apply {
            // A field that already holds text keeps its hint raised, so only a blank field
            // animates the hint up and to 12sp over ANIMATION_DURATION.
            if(vEditText.text.isBlank()) {
                vTvHint.animate().yBy(-hintTransition).setDuration(ANIMATION_DURATION)
                vTvHint.animateTextSize(12f, ANIMATION_DURATION)
            }
            // Colors follow focus whether or not the field has text.
            vTvHint.setTextColor(ContextCompat.getColor(context, R.color.secondary))
            vUnderline.setBackgroundColor(ContextCompat.getColor(context, R.color.secondary))
        }
    }

    private fun onFocusCleared(){
        binding.apply {
            // Only a blank field lowers the hint and restores 14sp; a filled field keeps the
            // raised hint.
            if(vEditText.text.isBlank()) {
                vTvHint.animate().yBy(hintTransition-vTvHint.y).setDuration(ANIMATION_DURATION)
                vTvHint.animateTextSize(14f, ANIMATION_DURATION)
            }
            vTvHint.setTextColor(ContextCompat.getColor(context, R.color.gray_2))
            vUnderline.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_4))
        }
    }

    fun setEditable(isEditable: Boolean){
        binding.apply {
            // Only the inner EditText is toggled; the clear button keeps its listener.
            vEditText.isEnabled = isEditable
        }
    }

    override fun clearFocus(){
        // Focus sits on the inner child, so it is cleared first, which triggers onFocusCleared
        // through the focus listener.
        binding.vEditText.clearFocus()
        super.clearFocus()
    }

    /**
     * Watchers see every change, including those from the text setter and the clear button, since
     * both call setText on this field.
     */
    fun addTextChangedListener(watcher: TextWatcher) = binding.vEditText.addTextChangedListener(watcher)

    private fun initClickListener() {
        binding.apply {
            vBtnClear.setOnClickListener {
                // Without focus the hint drops at once; with focus it drops when focus is lost
                // while the field is blank.
                vEditText.setText("")
                if (!vEditText.hasFocus()) onFocusCleared()
            }
        }
    }

}

/**
 * Milliseconds used for both the hint move and the text-size animation.
 */
const val ANIMATION_DURATION = 200L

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

/**
 * The framework's default animator duration, read once and reused as this helper's default.
 */
val defaultAnimDuration: Long by lazy {
    ValueAnimator().duration
}

/**
 * Uses the system display metrics rather than the view's own context.
 */
fun Float.pxToSp(): Float = this/Resources.getSystem().displayMetrics.scaledDensity
