/*
 * Shows session packs in a RecyclerView, binding each pack's tailored image and title into an
 * item_tailored row. The adapter owns the list through a public var, and addNewItem and clearList
 * change it and send the matching notifications. Editing list directly skips those notifications.
 * Margins are set on every bind, so the first row can have its own start spacing.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.home

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.inflate
import com.belvevio.relaxandletgo.model.SessionPack
import com.belvevio.relaxandletgo.setMarginsConstraintLayout
import com.belvevio.relaxandletgo.utils.ViewUtil

import kotlinx.android.synthetic.main.item_tailored.view.*

/**
 * Adapter for tailored session packs, items use the item_tailored layout
 */
class TailoredAdapter(var list: MutableList<SessionPack>) : RecyclerView.Adapter<TailoredAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_tailored, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(list[position], position)
    }

    fun addNewItem(sessionPack: SessionPack){
        list.add(sessionPack)
        // The appended pack sits at the last index, so only that row is announced; a list of 3
        // grows to 4 and position 3 is inserted.
        notifyItemInserted(list.size-1)
    }

    fun clearList(){
        list.clear()
        notifyDataSetChanged()
    }

    class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bindItem(item: SessionPack, position: Int) {
            view.ivImage.setImageDrawable(ContextCompat.getDrawable(itemView.context, item.imageTailoredId))
            view.tvTitle.text = item.title

            // Both branches set margins so that a recycled holder never keeps the first row's
            // value. Only the first argument differs: 30dp at position 0 and 0dp elsewhere, with
            // 20dp as the third argument in both.
            if(position == 0){
                view.mainLayout.setMarginsConstraintLayout(
                        ViewUtil.dpToPx(30, itemView.context), 0,
                        ViewUtil.dpToPx(20, itemView.context), 0)
            } else {
                view.mainLayout.setMarginsConstraintLayout(
                        ViewUtil.dpToPx(0, itemView.context), 0,
                        ViewUtil.dpToPx(20, itemView.context), 0)
            }
        }
    }
}
