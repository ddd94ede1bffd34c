/*
 * Shows Session rows and filters them by title. It keeps two lists: list is what is displayed and
 * fullList is the source, so each search rebuilds list from fullList. Each row gets its image from
 * a SessionPack looked up by name, and an arrow icon chosen from isProUser and the session's
 * unlocked flag.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.search.search_list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.glide
import com.belvevio.relaxandletgo.glideResize
import com.belvevio.relaxandletgo.inflate
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.model.SessionPack

class RecentAdapter(
  var list: MutableList<Session>,
  var fullList: MutableList<Session>,
  val isProUser: Boolean
) : RecyclerView.Adapter<RecentAdapter.ViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return ViewHolder(parent.inflate(R.layout.item_search_recent, false))
  }

  override fun getItemCount(): Int {
    return list.size
  }

  class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    /**
     * Pro users always get ic_vp. For other users the lock icon shows unless unlocked is true, so
     * a null item or a null flag counts as locked.
     */
    fun bindItem(item: Session?, isProUser: Boolean) {
      // pack may be null here, and then a null image id is passed to glideResize.
      val pack: SessionPack? = App.dbHelper?.getByField(
        "name", item?.sessionPackName,
        SessionPack::class.java
      )

      itemView.findViewById<ImageView>(R.id.ivImage).glideResize(
        pack?.imageTailoredId, itemView.findViewById<ImageView>(R.id.ivImage).width,
        itemView.findViewById<ImageView>(R.id.ivImage).height
      )
      itemView.findViewById<TextView>(R.id.tvTitle).text = item?.title
      if (isProUser) {
        itemView.findViewById<ImageView>(R.id.ivArrow).glide(R.drawable.ic_vp)
      } else {
        if (item?.unlocked == true) {
          itemView.findViewById<ImageView>(R.id.ivArrow).glide(R.drawable.iconfinder_unlock)
        } else {
          itemView.findViewById<ImageView>(R.id.ivArrow).glide(R.drawable.iconfinder_lock)
        }
      }
    }
  }

  /**
   * Matching is a case-insensitive substring test on title. Sessions with a null title never
   * match, and an empty query matches every titled session.
   */
  fun search(query: String) {
    fastClearList()
    fullList.forEach {
      if (it.title?.toLowerCase()?.contains(query.toLowerCase()) == true) {
        addNewItem(it)
      }
    }
  }

  fun addNewItem(item: Session?) {
    item?.let {
      list.add(it)
      notifyItemInserted(list.size - 1)
    }
  }

  /**
   * Uses a single full refresh rather than one removal notice per row.
   */
  fun fastClearList() {
    list.clear()
    notifyDataSetChanged()
  }

  /**
   * The loop count is fixed by the size before the first removal, and each step removes index 0.
   * For example, three rows give three removals, each followed by its notices.
   */
  fun clearList() {
    for (i in list.indices) {
      list.removeAt(0)
      notifyItemRemoved(0)
      notifyItemRangeChanged(0, list.size)
    }
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.bindItem(list[position], isProUser)
  }
}
