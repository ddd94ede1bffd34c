/*
 * Binds a mutable list of possibly null sessions to rows that show a title, a one-based rank, a
 * duration and a status icon. The list is held by reference, so fastClearList empties the same
 * list the caller passed in. The icon depends on the pro flag in HYPSharedPreferences and on the
 * session's unlocked, storageUrl and free fields.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.browse.recent.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.SessionDurations
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.glide
import com.belvevio.relaxandletgo.inflate
import com.belvevio.relaxandletgo.model.Session
import kotlinx.android.synthetic.main.item_search_recent_library.view.*

class RecentAdapter(var list: MutableList<Session?>) : RecyclerView.Adapter<RecentAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent.inflate(R.layout.item_search_recent_library, false))

    override fun getItemCount() = list.size

    fun fastClearList() {
        list.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(list[position], position)
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        fun bindItem(item: Session?, position: Int) {
            with(itemView) {
                tvContentLibraryName.text = item?.title

                // Pro users get the play icon when storageUrl is non-empty or the session is free,
                // and the cloud icon otherwise; other users get that same choice only if the
                // session is unlocked, and the lock icon if not. Example: a non-pro user with an
                // unlocked session, empty storageUrl and not free sees the cloud.
                if (HYPSharedPreferences.getIsProUser(context)) {
                    if (!item?.storageUrl.isNullOrEmpty() || item?.isFreeSession == true)
                        ivContentLibraryIcon.glide(R.drawable.play_lib)
                    else
                        ivContentLibraryIcon.glide(R.drawable.cloud)
                } else {
                    if (item?.unlocked == true) {
                        if (!item.storageUrl.isNullOrEmpty() || item.isFreeSession)
                            ivContentLibraryIcon.glide(R.drawable.play_lib)
                        else
                            ivContentLibraryIcon.glide(R.drawable.cloud)
                    } else {
                        ivContentLibraryIcon.glide(R.drawable.iconfinder_lock)
                    }
                }
                if (position > -1)
                    // Position 0 shows as 1.
                    tvContentLibraryNumber.text = (position + 1).toString()
                tvSessionTime.text = SessionDurations.getSessionDuration(item?.realmId)
            }
        }
    }
}
