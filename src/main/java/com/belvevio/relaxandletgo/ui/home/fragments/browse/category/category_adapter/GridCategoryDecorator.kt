/*
 * Splits the gap around each item by its column, so both columns stay the same width.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.browse.category.category_adapter

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.belvevio.relaxandletgo.utils.ViewUtil

/**
 * Even spacing for the two-column category grid: the same gap between the columns, between the
 * rows and around the edges.
 */
class GridCategoryDecorator(context: Context?) : RecyclerView.ItemDecoration() {

    /**
     * A null context leaves every offset at 0.
     */
    private val spacing = context?.let { ViewUtil.dpToPx(SPACING_DP, it) } ?: 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val column = position % SPAN_COUNT
        // With spacing 8, column 0 gets left 8 and right 4, and column 1 gets left 4 and right 8.
        // The columns then sit 8 apart and each gives up 12. SPAN_COUNT must equal the grid's span
        // count.
        outRect.left = spacing - column * spacing / SPAN_COUNT
        outRect.right = (column + 1) * spacing / SPAN_COUNT
        if (position < SPAN_COUNT) {
            outRect.top = spacing
        }
        outRect.bottom = spacing
    }

    companion object {
        private const val SPAN_COUNT = 2
        private const val SPACING_DP = 8
    }
}
