package com.garlalin.management.ui.main

import android.app.Activity
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.TextView
import com.garlalin.management.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CleanableEditTextTest {

    @Test
    fun clearButtonEmptiesTheFieldAndTextRaisesTheHint() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = CleanableEditText(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(field) })
        MainActivityHost.idle()
        val hint = field.findViewById<TextView>(R.id.vTvHint)
        val restingY = hint.y

        field.text = "Corner Bakery"
        MainActivityHost.idle()
        assertTrue(hint.y < restingY)
        val raisedSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, activity.resources.displayMetrics)
        assertEquals(raisedSize, hint.textSize, 0.01f)

        field.findViewById<android.view.View>(R.id.vBtnClear).performClick()
        assertEquals("", field.text)
    }
}
