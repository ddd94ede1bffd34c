/*
 * Binds each Category to a card showing its drawable and name. The holder finds its views through
 * the stored root view on every bind. It then sets the card's margins by adapter position, so the
 * first card gets a different first margin argument than the others.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.search.search_list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.inflate
import com.belvevio.relaxandletgo.model.Category
import com.belvevio.relaxandletgo.setMarginsConstraintLayout
import com.belvevio.relaxandletgo.utils.ViewUtil

class SearchCategoryAdapter(
  var list: List<Category>
) : RecyclerView.Adapter<SearchCategoryAdapter.ViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return ViewHolder(parent.inflate(R.layout.item_search_category, false))
  }

  override fun getItemCount(): Int {
    return list.size
  }

  class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    private var view = v

    fun bindItem(item: Category, position: Int) {
      // A null imageId clears the image: let yields null, and null is passed to setImageDrawable.
      view.findViewById<ImageView>(R.id.ivImage).setImageDrawable(
        item.imageId?.let {
          ContextCompat.getDrawable(
            view.findViewById<ImageView>(R.id.ivImage).context, it
          )
        }
      )
      view.findViewById<TextView>(R.id.tvTitle).text = item.name
      // Both branches set margins because holders are recycled and keep margins from an earlier
      // bind. Without the else branch, a holder that once showed position 0 would keep its first
      // argument of 30 at later positions. Every card gets 10 as the third argument.
      if (position == 0) {
        view.findViewById<CardView>(R.id.mainLayout).setMarginsConstraintLayout(
          ViewUtil.dpToPx(
            30, itemView.context
          ),
          0,
          ViewUtil.dpToPx(10, itemView.context),
          0
        )
      } else {
        view.findViewById<CardView>(R.id.mainLayout).setMarginsConstraintLayout(
          ViewUtil.dpToPx(
            0, itemView.context
          ),
          0,
          ViewUtil.dpToPx(10, itemView.context),
          0
        )
      }
    }
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.bindItem(list[position], position)
  }
}
