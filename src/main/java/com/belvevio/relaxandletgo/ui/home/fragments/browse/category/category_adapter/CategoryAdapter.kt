/*
 * Turns a fixed list of Category objects into item_browse_category rows and passes the adapter's
 * click callback on to each holder.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.browse.category.category_adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.model.Category

class CategoryAdapter(
    val list: ArrayList<Category>
) : RecyclerView.Adapter<CategoryViewHolder>() {
    var onItemClick: ((Category) -> Unit)? = null

    // Методы
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_browse_category, parent,
            false
        )
        return CategoryViewHolder(view)
    }
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(list[position])
        // Set again on every bind, so a recycled holder always points at this adapter. The lambda
        // reads onItemClick only when a click happens, so a callback assigned after binding still
        // works.
        holder.onItemClick = { onItemClick?.invoke(it) }
    }
    override fun getItemCount() = list.size
}
