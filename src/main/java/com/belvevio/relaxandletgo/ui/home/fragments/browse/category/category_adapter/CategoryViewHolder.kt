/*
 * Holds one category row. bind stores the category and fills in the icon and name. The click
 * listener is set once in init and reports whichever category was bound last, so a recycled row
 * reports its current item.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.browse.category.category_adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.belvevio.relaxandletgo.model.Category

import kotlinx.android.synthetic.main.item_browse_category.view.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private lateinit var category: Category
    var onItemClick: ((category: Category) -> Unit)? = null

    init {
        // Clicking before the first bind would throw, because category is lateinit and still
        // unassigned.
        itemView.onClick {
            onItemClick?.invoke(category)
        }
        val lp = itemView.layoutParams
        // flexGrow only applies under a Flexbox layout manager; under other managers, such as a
        // grid, the params are left unchanged.
        if (lp is FlexboxLayoutManager.LayoutParams) {
            lp.flexGrow = 1.0f
        }
    }

    fun bind(category: Category) {
        this.category = category

        category.imageId?.let { itemView.ivBrowseCategoryIcon.setImageResource(it) }
        itemView.tvBrowseCategoryName.text = category.name
    }
}
