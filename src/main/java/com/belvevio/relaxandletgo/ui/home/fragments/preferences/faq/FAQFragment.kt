/*
 * Shows the FAQ screen as a list of expandable question rows. Titles and descriptions come from
 * two parallel string-array resources, are paired by index into FaqItem values, and go to
 * FaqAdapter in a vertical RecyclerView. Only one row is expanded at a time: the first starts
 * expanded, and a tap moves the expanded state to the tapped row, refreshing just the two affected
 * rows.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseFragment
import com.belvevio.relaxandletgo.utils.RvItemClickSupport
import com.belvevio.relaxandletgo.utils.ViewUtil
import kotlinx.android.synthetic.main.fragment_faq.*

class FAQFragment : BaseFragment() {

    companion object {

        /**
         * The Bundle is set empty; no arguments are put into it.
         */
        fun newInstance() = FAQFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_faq, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setNavigationIcon(R.drawable.ic_arrow_white)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        ViewUtil.setStatusBarColor(activity, R.color.colorStatusBar)
        initAdapter()
    }

    private fun initAdapter() {

        val list = arrayListOf<FaqItem>()

        val stringArray = context?.resources?.getStringArray(R.array.faq_titles)
        val stringTextArray = context?.resources?.getStringArray(R.array.faq_descriptions)

        if (stringArray != null && stringTextArray != null) {
            // count is incremented before use, so count - 1 is the element's index. For example,
            // the third title gets description [2] and isExpanded false; only the first gets true.
            var count = 0
            list.addAll(stringArray.map {
                count++
                if (count == 1) {
                    FaqItem(it, stringTextArray[count - 1], true)
                } else {
                    FaqItem(it, stringTextArray[count - 1], false)
                }
            })
        }

        val adapter = FaqAdapter(list)
        rvData.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvData.adapter = adapter

        RvItemClickSupport.addTo(rvData).setOnItemClickListener { _, position, _ ->

            val index = adapter.list.indexOfFirst { it.isExpanded }

            // Tapping the already expanded row does nothing, so a row collapses only when another
            // opens. For example, with row 0 open, tapping row 2 closes 0 and opens 2.
            if (index != position) {
                adapter.list[index].isExpanded = false
                adapter.notifyItemChanged(index)
                adapter.list[position].isExpanded = true
                adapter.notifyItemChanged(position)
            }
        }
    }
}
