/*
 * RecyclerView adapter for FAQ rows. Each holder shows the title and description, and it reflects
 * the item's isExpanded flag by hiding or showing the description and switching the expand icon.
 * The adapter only reads the list; its owner changes the expanded state and calls
 * notifyItemChanged to rebind.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.faq

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.gone
import com.belvevio.relaxandletgo.inflate
import com.belvevio.relaxandletgo.visible
import kotlinx.android.synthetic.main.item_faq.view.*
import org.jetbrains.anko.imageResource

class FaqAdapter(var list: List<FaqItem>) : RecyclerView.Adapter<FaqAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqAdapter.ViewHolder {

        val v = parent.inflate(R.layout.item_faq, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: FaqAdapter.ViewHolder, position: Int) {
        list[position].let {
            holder.bindItem(it, position)
        }
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        private var view = v

        fun bindItem(item: FaqItem, position: Int) {

            view.tvTitle.text = item.title
            view.tvDescription.text = item.text
            checkExpanded(item.isExpanded)
        }

        /**
         * Both branches set the visibility and the icon, because a recycled holder may still show
         * the previous row's state.
         */
        private fun checkExpanded(isExpanded: Boolean) {

            if (!isExpanded) {
                view.tvDescription.gone()
                view.ivExpand.imageResource = R.drawable.path

            } else {
                view.tvDescription.visible()
                view.ivExpand.imageResource = R.drawable.minus
            }
        }
    }
}
