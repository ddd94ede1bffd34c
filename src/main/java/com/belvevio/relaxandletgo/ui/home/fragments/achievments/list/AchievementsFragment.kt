/*
 * Shows the user's achievements in a vertical RecyclerView, driven by an injected presenter.
 * initDependencies gets the fragment's Dagger component from the app's components holder, injects
 * the presenter and attaches this view. onViewCreated then calls viewIsReady, and the presenter
 * pushes data back through setAchievementsList and the update methods. setAchievementsList builds
 * the adapter and puts a level row at position 3. onDestroyView detaches the presenter and
 * releases the component.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.achievments.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseFragment
import com.belvevio.relaxandletgo.getApp
import com.belvevio.relaxandletgo.model.AchievementsModel
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.AchievemtntsContract
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.di.AchievementsComponent
import com.belvevio.relaxandletgo.utils.RvItemClickSupport
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_achievments.*
import timber.log.Timber

class AchievementsFragment : BaseFragment(), AchievemtntsContract.View {

    @Inject
    lateinit var presenter: AchievemtntsContract.Presenter
    var adapter: AchievementsAdapter? = null
    /**
     * Called on any row tap with no arguments, so a listener cannot tell which position was
     * tapped.
     */
    var onItemClickListener: (() -> Unit)? = null

    /**
     * Lifecycle
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_achievments, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.viewIsReady()
    }

    /**
     * AchievemtntsContract View
     */
    override fun updateItem(index: Int, dateMs: Long) {
        try {
            Timber.d("updateItem index ")
            // Before setAchievementsList has run, the adapter is null and this does nothing.
            adapter?.notifyItemChanged(index)
        } catch (e: Exception) {
            Timber.d("updateItem error ${e.message}")
        }
    }

    override fun updateAllList() {
        adapter?.notifyDataSetChanged()
    }

    override fun setAchievementsList(list: ArrayList<AchievementsModel>) {
        adapter = AchievementsAdapter(list)
        // The level row goes into the list before the adapter reaches the RecyclerView, so the
        // first layout already shows it.
        addAndUpdateLevelItemIfNeeded()
        rvData.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvData.adapter = adapter
        RvItemClickSupport.addTo(rvData)
                .setOnItemClickListener { recyclerView, position, v ->
                    onItemClickListener?.invoke()
                }
    }

    override fun addAndUpdateLevelItemIfNeeded() {
        Timber.d("addAndUpdateLevelItemIfNeeded ")
        try {
            // A null helper or a null user makes score null, and null also passes the != 0 test.
            // Example: with five rows, a score of 12 and no level row, the model is inserted at
            // index 3, which gives six rows, and position 3 is then refreshed.
            if (App.dbHelper?.getCurrentUser()?.score != 0 &&
                    adapter?.list?.none { it.type == AchievementsAdapter.VIEW_TYPE_LEVEL } == true) {
                if (adapter?.list?.isEmpty() == false) {
                    adapter?.list?.add(3, AchievementsModel(0,0,"",
                            AchievementsAdapter.VIEW_TYPE_LEVEL, ""))
                    adapter?.notifyItemInserted(3)
                    Timber.d("addAndUpdateLevelItemIfNeeded adapter?.notifyItemInserted(3)")
                }
            }
            // This runs even when nothing was inserted, so position 3 is rebound on every call. An
            // add at index 3 on a list shorter than three throws, and the catch below only logs
            // it.
            adapter?.notifyItemChanged(3)
        } catch (e: Exception) {
            Timber.d("addAndUpdateLevelItemIfNeeded error ${e.message}")
        }
    }

    /**
     * BaseFragment
     */
    override fun initDependencies() {
        val daggerViewComponent = (getApp(requireActivity()).componentsHolder
                .getViewComponent(this::class.java) as AchievementsComponent?)
        daggerViewComponent?.inject(this)
        // Attaching has to come after inject, because presenter is lateinit and only injection
        // sets it.
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        // The presenter is told about destruction while it is still attached, and the component is
        // released before super runs.
        presenter.onViewDestroy()
        presenter.deattachView()
        getApp(requireActivity()).componentsHolder.releaseViewComponent(this::class.java)
        super.onDestroyView()
    }

    /**
     * Companion
     */
    companion object {

        fun newInstance() = AchievementsFragment().apply {
            arguments = Bundle()
        }
    }
}
