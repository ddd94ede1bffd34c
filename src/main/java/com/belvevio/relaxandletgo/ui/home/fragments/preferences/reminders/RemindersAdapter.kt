/*
 * Adapts a list of reminders for a RecyclerView, showing each reminder as a tile with its name,
 * its time and an icon for morning or evening, plus one entry as an add tile. Each entry's type
 * field picks the layout, and only reminder tiles get data bound.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.glide
import com.belvevio.relaxandletgo.inflate
import com.belvevio.relaxandletgo.model.Reminder
import com.belvevio.relaxandletgo.utils.TimeUtil

/**
 * The list is read directly on every call, so whoever changes it must notify this adapter
 * afterwards.
 */
class RemindersAdapter(var list: List<Reminder>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        val VIEW_TYPE_ITEM = 0
        val VIEW_TYPE_ADD = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int) = when (type) {
        VIEW_TYPE_ITEM -> ViewHolderItem(parent.inflate(R.layout.item_reminder, false))
        VIEW_TYPE_ADD -> ViewHolderAdd(parent.inflate(R.layout.item_reminder_add, false))
        else -> ViewHolderItem(parent.inflate(R.layout.item_reminder, false))
    }

    /**
     * A null type counts as a reminder tile, and onCreateViewHolder also maps any unknown type to
     * that layout.
     */
    override fun getItemViewType(position: Int) = list[position].type ?: VIEW_TYPE_ITEM

    override fun getItemCount() = list.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ViewHolderItem)?.bindItem(list[position], position)
    }

    class ViewHolderItem(private val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Formats timeMs with TimeUtil's postfix pattern, then re-parses the shown text as hh:mm a
         * to pull out the AM/PM marker. For 09:30 PM it gets PM and loads the moon, AM loads the
         * sun, and any other result loads the clock. Returns null when the ImageView is missing.
         */
        fun bindItem(item: Reminder, position: Int): Unit? {
            view.findViewById<TextView>(R.id.tvTitle)?.text = item.name
            view.findViewById<TextView>(R.id.tvDate)?.text = TimeUtil.getFormatFromMs(TimeUtil.getTimePostfix(itemView.context), item.timeMs)
            return if(TimeUtil.convertFormatToFormatWithoutAnyTimezones(
                    "hh:mm a",
                    "a",
                    view.findViewById<TextView>(R.id.tvDate)?.text.toString()
                )=="PM") {
                view.findViewById<ImageView>(R.id.ivImage)?.run {
                    glide(R.drawable.moon)
                }
            }else if(TimeUtil.convertFormatToFormatWithoutAnyTimezones(
                    "hh:mm a",
                    "a",
                    view.findViewById<TextView>(R.id.tvDate)?.text.toString()
                )=="AM"){
                view.findViewById<ImageView>(R.id.ivImage)?.run {
                    glide(R.drawable.sun)
                }
            }else{
                view.findViewById<ImageView>(R.id.ivImage)?.run {
                    glide(R.drawable.clock)
                }
            }

        }
    }

    class ViewHolderAdd(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bindItem() {
        }
    }
}
