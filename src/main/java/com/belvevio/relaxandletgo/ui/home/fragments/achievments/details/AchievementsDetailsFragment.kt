/*
 * Shows a screen listing the achievement levels under a toolbar with a back arrow. onCreateView
 * inflates fragment_achievments_details, and onViewCreated then wires the toolbar and calls
 * initAdapter. initAdapter refills the list field and attaches a new AchievementsDetailsAdapter to
 * rvData. toolbar and rvData are synthetic view lookups, so this wiring has to wait until the view
 * exists.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.achievments.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseFragment
import com.belvevio.relaxandletgo.model.AchievementsLevelModel

import kotlinx.android.synthetic.main.fragment_achievments_details.*

class AchievementsDetailsFragment : BaseFragment() {

    companion object {
        /**
         * The empty Bundle makes arguments non-null, although it carries no values.
         */
        fun newInstance() = AchievementsDetailsFragment().apply {
            arguments = Bundle()
        }
    }

    // This is null until initAdapter runs, and a new adapter replaces it every time the view is
    // created.
    var adapter: AchievementsDetailsAdapter? = null
    // The adapter shares this same list object, so clearing or adding here changes what the
    // adapter reads.
    var list: ArrayList<AchievementsLevelModel> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_achievments_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setNavigationIcon(R.drawable.ic_arrow_white)
        toolbar.setNavigationOnClickListener {
            // The back arrow hands off to the activity's back handling, and it does nothing once
            // the fragment has no activity.
            activity?.onBackPressed()
        }

        initAdapter()
    }

    // Fills the list field with the fixed level table and binds it to a vertical RecyclerView.
    private fun initAdapter(){
        with(list) {
            // A view made again for this fragment must not list the levels twice.
            clear()
            // Rows appear top to bottom in the order these entries are added.
            add(AchievementsLevelModel("Hypno-Newbie", R.drawable.hypno_newbie_icon, 1))
            add(AchievementsLevelModel("Hypno-Enthusiast", R.drawable.hypno_enthusiast_icon, 5))
            add(AchievementsLevelModel("Hypno-Pro", R.drawable.hypno_pro_icon, 25))
            add(AchievementsLevelModel("Hypno-Expert", R.drawable.hypno_expert_icon, 50))
            add(AchievementsLevelModel("Hypno-Guru", R.drawable.hypno_guru_icon, 100))
        }

        adapter = AchievementsDetailsAdapter(list)

        // The list is vertical and not reversed, so the first level sits at the top.
        rvData.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvData.adapter = adapter
    }
}
