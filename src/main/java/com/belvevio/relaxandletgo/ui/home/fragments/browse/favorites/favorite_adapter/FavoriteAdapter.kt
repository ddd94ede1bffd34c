/*
 * Shows favorite sessions in a RecyclerView, one inflated row per Session. The adapter owns the
 * backing list, which updateList replaces wholesale, and it exposes two nullable click callbacks.
 * On each bind it points the row holder's callbacks at these. Each row takes its icon from the
 * session's pack record, found in the local database.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.favorite_adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.glideSquareResize
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.model.SessionPack

import org.jetbrains.anko.sdk27.coroutines.onClick

class FavoriteAdapter : RecyclerView.Adapter<FavoriteAdapter.ViewHolder>() {

    /**
     * Read by position during binding; change it through updateList so the RecyclerView is
     * notified.
     */
    val favorites: MutableList<Session> = mutableListOf()
    /**
     * Both may stay null or change at any time, since they are read only when a click happens.
     */
    var onItemClick: ((Session) -> Unit)? = null
    var onRemoveFavoriteClick: ((Session) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_browse_favorite, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(favorites[position])
        // Only the last row hides its separator, so the list ends without a trailing line. Other
        // rows show it, as a recycled holder may still have it hidden.
        if (position == favorites.size - 1) holder.hideViewSeparator() else holder.showViewSeparator()
        // These lambdas read the adapter's fields at click time, so callbacks set after binding
        // still take effect.
        holder.onRemoveFavoriteClick = {
            onRemoveFavoriteClick?.invoke(it)
        }
        holder.onItemClick = {
            onItemClick?.invoke(it)
        }
    }

    override fun getItemCount(): Int {
        return favorites.size
    }

    /**
     * A null list leaves the current rows alone. Otherwise the items are copied in, so later edits
     * to newList don't reach the adapter, and every row is rebound, which also restores the old
     * last row's separator.
     */
    fun updateList(newList: MutableList<Session>?) {
        if (newList != null) {
            favorites.clear()
            favorites.addAll(newList)
            notifyDataSetChanged()
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var onRemoveFavoriteClick: ((Session) -> Unit)? = null
        var onItemClick: ((Session) -> Unit)? = null

        /**
         * Listeners are replaced on each bind and capture this session, so a recycled row reports
         * the session it now shows.
         */
        fun bind(session: Session) {
            itemView.apply {
                setOnClickListener {
                    onItemClick?.invoke(session)
                }
                this.findViewById<ImageView>(R.id.btnBrowseFavorite).onClick {
                    onRemoveFavoriteClick?.invoke(session)
                }

                // Matches the pack's name field to sessionPackName; no database, no match, or
                // another type yields null, passed on as the image id.
                val sessionPack: SessionPack? =
                    App.dbHelper?.getObjectByField("name", session.sessionPackName, SessionPack()) as? SessionPack

                findViewById<ImageView>(R.id.ivBrowseFavoriteIcon)?.glideSquareResize(
                    sessionPack?.imageTailoredId,
                    7,
                    findViewById<ImageView>(R.id.ivBrowseFavoriteIcon).width,
                    findViewById<ImageView>(R.id.ivBrowseFavoriteIcon).height
                )
                findViewById<TextView>(R.id.tvBrowseFavoriteName).text = session.title
                // Both branches set the icon, filled for favorites and outline otherwise, because
                // a recycled holder keeps the old one.
                if (session.isFavorite) {
                    findViewById<ImageView>(R.id.btnBrowseFavorite).setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_favorite_library
                        )
                    )
                } else {
                    findViewById<ImageView>(R.id.btnBrowseFavorite).setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_favorite_border_white
                        )
                    )
                }

            }

        }

        fun hideViewSeparator() {
            itemView.apply {
                findViewById<View>(R.id.separatorItemFavorite).visibility = View.GONE
            }
        }

        fun showViewSeparator() {
            itemView.apply {
                findViewById<View>(R.id.separatorItemFavorite).visibility = View.VISIBLE
            }
        }
    }

}
