package com.belvevio.relaxandletgo.ui.common.decorators

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a horizontal list, in px: startPx before the first item, spacingPx between items
 * and endPx after the last one.
 */
class HorizontalDecorator(
    private val startPx: Int,
    private val spacingPx: Int,
    private val endPx: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val count = state.itemCount
        outRect.left = if (position == 0) startPx else spacingPx
        outRect.right = if (position == count - 1) endPx else 0
    }
}
