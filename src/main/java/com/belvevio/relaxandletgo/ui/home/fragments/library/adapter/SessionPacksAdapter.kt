/*
 * RecyclerView adapter that shows session packs as tiles, each with a title and a background
 * image. updateList replaces the whole list and redraws every row. A tap on any row goes through
 * that row's holder callback to the adapter's onItemClick, which is given no pack or position.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.library.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.glideSquareResize
import com.belvevio.relaxandletgo.model.SessionPack
import kotlinx.android.synthetic.main.item_library_horizontal.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class SessionPacksAdapter : RecyclerView.Adapter<SessionPacksAdapter.LibraryViewHolder>() {

    /**
     * Called with no arguments, so a listener cannot tell which pack was tapped.
     */
    var onItemClick: (() -> Unit)? = null

    var list: MutableList<SessionPack> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LibraryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_library_horizontal,
                parent,
                false
            )
        return LibraryViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: LibraryViewHolder, position: Int) {
        holder.bind(list[position])
        // Set again on every bind because holders are recycled; the lambda reads the adapter's
        // onItemClick when the tap happens, so later changes to it take effect.
        holder.onItemClick = { onItemClick?.invoke() }
    }

    override fun getItemCount(): Int = list.size

    /**
     * A null list leaves the current items and the screen untouched; an empty list clears them.
     */
    fun updateList(newList: List<SessionPack>?) {
        newList?.let {
            list.clear()
            list.addAll(newList)
            notifyDataSetChanged()
        }
    }

    class LibraryViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        var onItemClick: (() -> Unit)? = null

        init {
            // The listener is attached once per holder, and it calls whichever callback the latest
            // bind assigned.
            itemView.onClick {
                onItemClick?.invoke()
            }
        }

        fun bind(item: SessionPack) {
            itemView.tvItemLibraryTitle.text = item.title
            // Width and height are read from the view at bind time and can be 0 if it has not been
            // laid out yet.
            itemView.ivItemLibraryBackground.glideSquareResize(item.imageRecommendedId,
                10,
                itemView.ivItemLibraryBackground.width,
                itemView.ivItemLibraryBackground.height)
        }
    }
}
