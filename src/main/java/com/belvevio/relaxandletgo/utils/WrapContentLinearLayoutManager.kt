package com.belvevio.relaxandletgo.utils

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import timber.log.Timber

/**
 * A LinearLayoutManager that survives the "Inconsistency detected" crash RecyclerView raises when
 * the adapter's data changes under a layout pass; that pass is skipped and the next one catches up.
 */
class WrapContentLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Timber.d("onLayoutChildren ${e.message}")
        }
    }

    override fun supportsPredictiveItemAnimations() = false
}
