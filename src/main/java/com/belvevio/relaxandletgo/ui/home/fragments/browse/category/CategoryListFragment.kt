/*
 * Shows the browse categories as a two-column grid and reports a tapped category by its name
 * through onClickCategory. The names come from a string array resource, and each icon is picked by
 * the entry's position in that array. The coronavirus category is kept out of the grid and is
 * reached through its own button, which sends the same callback. Both paths do nothing until the
 * host sets onClickCategory.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.browse.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseFragment
import com.belvevio.relaxandletgo.model.Category
import com.belvevio.relaxandletgo.ui.home.fragments.browse.category.category_adapter.CategoryAdapter
import com.belvevio.relaxandletgo.ui.home.fragments.browse.category.category_adapter.GridCategoryDecorator
import com.belvevio.relaxandletgo.utils.RvItemClickSupport

import kotlinx.android.synthetic.main.fragment_category.view.*

import unnamed.SessionPacks

class CategoryListFragment : BaseFragment() {

    companion object {
        fun newInstance(): CategoryListFragment {
            val fragment = CategoryListFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Receives the category name, which is the raw string from the resource array; while it is
     * null, taps are ignored.
     */
    var onClickCategory: ((String) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run here and not in onCreateView, because initAdapter and the button lookup rely on
        // requireView(), which throws until onCreateView has returned.
        initAdapter()
        requireView().btnCoronavirusSessions.setOnClickListener {
            onClickCategory?.invoke(SessionPacks.CORONAVIRUS_CATEGORY)
        }
    }

    // Методы
    private fun initAdapter() {
        val adapter = CategoryAdapter(getCategories())
        val manager = GridLayoutManager(
            activity,
            2,
            GridLayoutManager.VERTICAL,
            false
        )

        requireView().rvData.layoutManager = manager
        requireView().rvData.addItemDecoration(GridCategoryDecorator(activity))
        // The position is looked up in the same list the adapter shows, so the name passed on
        // matches the tapped cell.
        RvItemClickSupport.addTo(requireView().rvData).setOnItemClickListener { _, position, _ ->
            onClickCategory?.invoke(adapter.list[position].name)
        }
        requireView().rvData.adapter = adapter
    }

    // The coronavirus category is left out of the grid; it has its own button
    private fun getCategories() = arrayListOf<Category>().apply {
        // If the fragment has no activity, the chain stops at null and the grid is left empty. The
        // index is counted over the full array, before filtering, so icons follow array order: the
        // entry at index 3 always gets the heals icon. Entries from index 6 on keep no imageId.
        activity?.resources?.getStringArray(R.array.categories)?.forEachIndexed { index, category ->
            Category().apply {
                name = category
                when (index) {
                    0 -> imageId = R.drawable.browse_ca_mind_sml
                    1 -> imageId = R.drawable.browse_ca_wealth_sml
                    2 -> imageId = R.drawable.browse_ca_career_sml
                    3 -> imageId = R.drawable.browse_ca_heals_sml
                    4 -> imageId = R.drawable.browse_ca_lifestyle_sml
                    5 -> imageId = R.drawable.browse_ca_spirit_sml
                }
                // Exact string match; the skipped entry still uses up its index in the icon
                // mapping above.
                if (category != SessionPacks.CORONAVIRUS_CATEGORY) {
                    add(this)
                }
            }
        }
    }
}
