/*
 * Makes a ViewPager wrap its height to its tallest page. Each child is measured at the content
 * width with unconstrained height, and the largest height becomes an exact height spec before the
 * normal ViewPager measure runs.
 */
package com.belvevio.relaxandletgo.ui.welcome.fragments.onboarding

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager.widget.ViewPager

import kotlin.math.max

class ResizableViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    @Suppress("DEPRECATION")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width minus horizontal padding, clamped at 0 so a narrow spec never gives a negative
        // size.
        val content = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val widthSpec = MeasureSpec.makeMeasureSpec(max(0, content), MeasureSpec.getMode(widthMeasureSpec))
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // A spec of 0 is UNSPECIFIED, letting each page report its natural height.
            child.measure(widthSpec, 0)
            val h = child.measuredHeight
            if (h > height) height = h
        }
        // With pages of 300 and 420 px this passes EXACTLY 420; with no children, or only
        // zero-height ones, the parent's spec is used unchanged.
        val heightSpec = if (height != 0) MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

}
