/*
 * Shows sessions as numbered library rows in a RecyclerView. Each row has a play, cloud or lock
 * icon, a duration, and a separator under every row but the last. The adapter owns a mutable list,
 * and its add and clear methods send the matching change notifications. A click on a bound row
 * goes from the ViewHolder's callback to the adapter's onItemClick, which is read at click time,
 * so it can be set or replaced after rows exist.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.library.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.glide
import com.belvevio.relaxandletgo.base.SessionDurations
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.model.Session

import kotlinx.android.synthetic.main.item_library_vertical.view.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class SessionsAdapter:
    RecyclerView.Adapter<SessionsAdapter.ViewHolder>(){

    /**
     * Public and mutable; editing it directly skips the change notifications that the adapter's
     * own methods send.
     */
    val list = mutableListOf<Session>()

    var onItemClick: ((session: Session)-> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_library_vertical, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position], position)
        // Set again on every bind, so a recycled holder forwards to the adapter's current
        // onItemClick rather than one captured earlier.
        holder.onItemClick = { session->
            onItemClick?.invoke(session)
        }
        // The last row has no separator; with 4 items only position 3 hides it.
        if (position == (list.size-1))
            holder.hideViewLine()
        else
            holder.showViewLine()
    }

    override fun getItemCount(): Int{
        return list.size
    }

    /**
     * A null item is ignored. A new item gets its own index notified, and the row before it is
     * bound again to show its separator; with 3 items it lands at index 3.
     */
    fun addNewItem(item: Session?){
        if(item!=null){
            list.add(item)
            notifyItemInserted(list.size-1)
            if (list.size > 1) notifyItemChanged(list.size-2)
        }
    }
    fun fastClearList(){
        list.clear()
        notifyDataSetChanged()
    }

    fun clearList(){
        var counter=0
        val size=list.size
        // Removes the head one item at a time. With 3 items, the first pass removes index 0 and
        // rebinds the 2 remaining rows, so their numbers become 1 and 2.
        while (counter<size) {
            list.removeAt(0)
            notifyItemRemoved(0)
            notifyItemRangeChanged(0, list.size)
            counter++
        }
    }


    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        var onItemClick: ((session: Session)-> Unit)? = null
        /**
         * Set by bind and read by the click handler, so a click must not reach a holder that was
         * never bound.
         */
        lateinit var session: Session


        init {
            itemView.onClick {
                onItemClick?.invoke(session)
            }
        }

        fun bind(item: Session, position: Int = -1){
            itemView.apply {
                this@ViewHolder.session = item

                tvContentLibraryName.text = item.title

                // Pro users never see the lock: a session with no storageUrl that is not free gets
                // the cloud icon, and any other gets play.
                if (HYPSharedPreferences.getIsProUser(context)){
                    if (item.storageUrl.isNullOrEmpty() && !item.isFreeSession)
                        ivContentLibraryIcon.glide(R.drawable.cloud)
                    else
                        ivContentLibraryIcon.glide(R.drawable.play_lib)

                }else{
                    // For other users, unlocked must be exactly true; null counts as locked.
                    if (item.unlocked == true){
                        if (item.storageUrl.isNullOrEmpty() && !item.isFreeSession)
                            ivContentLibraryIcon.glide(R.drawable.cloud)
                        else
                            ivContentLibraryIcon.glide(R.drawable.play_lib)
                    }else {
                        ivContentLibraryIcon.glide(R.drawable.iconfinder_lock)
                    }
                }

                // The default -1 leaves the number text as it was; the adapter passes the
                // position, so row 0 shows 1.
                if (position > -1)
                    tvContentLibraryNumber.text = "${position+1}"

                tvSessionTime.text = SessionDurations.getSessionDuration(item.realmId)

            }
        }

        fun hideViewLine(){
            itemView.separatorItemLibrary.visibility = View.GONE
        }

        fun showViewLine(){
            itemView.separatorItemLibrary.visibility = View.VISIBLE
        }

    }

}
