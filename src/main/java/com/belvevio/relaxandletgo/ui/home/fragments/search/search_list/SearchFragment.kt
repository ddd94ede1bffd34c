/*
 * Shows a search screen with a horizontal row of categories and a vertical list of the most
 * listened sessions, and typing in the search field filters that session list through its adapter.
 * Once the view exists, the fragment asks the presenter to load. The presenter calls back
 * initSessionsAdapter and initCategoriesAdapter, and each of these builds a fresh adapter. The
 * clear button, cancel and pull-to-refresh all go through resetList, which empties the adapter and
 * has the presenter reload from the database. A pro status event from EventBus triggers the same
 * full load, and both the EventBus and presenter registrations are undone in onDestroyView.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.search.search_list

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseFragment
import com.belvevio.relaxandletgo.base.BaseParentFragment
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.eventBus.UpdateUIAfterUpdateProStatus
import com.belvevio.relaxandletgo.model.Category
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.ui.home.fragments.library.LibraryFragment
import com.belvevio.relaxandletgo.ui.home.fragments.search.search_list.di.SearchComponent
import com.belvevio.relaxandletgo.ui.player.SessionPlayerFragment
import com.belvevio.relaxandletgo.utils.RvItemClickSupport
import com.belvevio.relaxandletgo.getApp
import com.belvevio.relaxandletgo.gone
import com.belvevio.relaxandletgo.invisible
import com.belvevio.relaxandletgo.visible
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator
import kotlinx.android.synthetic.main.fragment_search.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber
import javax.inject.Inject

class SearchFragment : BaseFragment(), SearchContract.View {

    /**
     * Replaced on every call to initSessionsAdapter, so the search filter and the click handler
     * read whichever adapter is current at that moment; it is null until the presenter first
     * delivers data.
     */
    var recentAdapter: RecentAdapter? = null
    var searchCategoryAdapter: SearchCategoryAdapter? = null

    @Inject
    lateinit var presenter: SearchContract.Presenter

    companion object {
        fun newInstance(): SearchFragment {
            val fragment = SearchFragment()
            val args: Bundle = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focus toggles the clear and cancel controls; losing focus also hides the keyboard after
        // a 100 ms delay.
        etSearch.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                btnCloseSearch.visible()
                tvCancel.visible()
            } else {
                btnCloseSearch.invisible()
                tvCancel.gone()
                // Handler() with no argument binds to the calling thread's looper, here the main
                // thread, so the delayed callback runs on the UI thread.
                Handler().postDelayed({ hideKeyboard() }, 100)
            }

        }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A non-empty query filters the recent list and hides the category section.
                // Emptying it only re-shows categories and the recent title; the list itself is
                // rebuilt by resetList().
                if (s.toString().isNotEmpty()) {
                    recentAdapter?.search(s.toString())
                    tvTitleCategory.gone()
                    rvCategory.gone()
                    tvRecent.gone()
                } else {
                    tvTitleCategory.visible()
                    rvCategory.visible()
                    tvRecent.visible()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Unlike deleting the text by typing, the clear button also rebuilds the recent list, so a
        // filtered list goes back to the full ranked list from the presenter.
        btnCloseSearch.setOnClickListener {
            etSearch.setText("")
           resetList()
        }
        tvCancel.setOnClickListener {
            cancelSearch()
        }
        // The spinner colour is set only when a context is available; a pull reloads the list, and
        // initSessionsAdapter turns the spinner off again.
        context?.let { swipeRefresh.setColorSchemeColors(ContextCompat.getColor(it,R.color.colorPrimary)) }
        swipeRefresh.setOnRefreshListener { resetList() }
        // The presenter must already be injected and attached by initDependencies at this point,
        // otherwise accessing the lateinit property throws.
        presenter.viewIsReady()
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice without unregistering.
        EventBus.getDefault().register(this);
    }

    /**
     * Clearing focus first fires the focus listener, which hides the clear and cancel controls and
     * schedules the keyboard hide, before the text and list are reset.
     */
    private fun cancelSearch() {
        etSearch.clearFocus()
        etSearch.setText("")
        resetList()
    }

    /**
     * clearList empties the current adapter at once; the presenter then re-queries the database
     * and calls initSessionsAdapter, which replaces the adapter entirely.
     */
    private fun resetList() {
        recentAdapter?.clearList()
        presenter.onResetRecentList()
    }

    override fun initSessionsAdapter(list: List<Session>, fullList: List<Session>) {
        // The pro flag is read from shared preferences only here, so the adapter sees a changed
        // pro status only after a reload such as the one the pro status event triggers.
        recentAdapter =  RecentAdapter(list.toMutableList(), fullList.toMutableList() , HYPSharedPreferences.getIsProUser(requireContext()))
        rvRecent.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvRecent.adapter = recentAdapter
        rvRecent.isNestedScrollingEnabled = false
        rvRecent.itemAnimator = SlideInUpAnimator( interpolator = AnticipateOvershootInterpolator())
        rvRecent.itemAnimator?.addDuration = 500
        rvRecent.itemAnimator?.removeDuration = 200
        // Each click reads the adapter's list at the clicked position at click time and opens the
        // player for that session's realmId; nothing happens if the parent is not a
        // BaseParentFragment.
        RvItemClickSupport.addTo(rvRecent).setOnItemClickListener { recyclerView, positionClicked, v ->
            (parentFragment as? BaseParentFragment)?.addFragment(SessionPlayerFragment.newInstance(recentAdapter?.list?.get(positionClicked)?.realmId, null),
            true)
        }
        // Ends a pull-to-refresh spinner once fresh data is bound.
        swipeRefresh.isRefreshing = false
    }

    @Subscribe
    fun updateUIAfterUpdateProStatus(updateUIAfterUpdateProStatus: UpdateUIAfterUpdateProStatus) {
        Timber.d("updateUIAfterUpdateProStatus")
        presenter.viewIsReady()
    }

    override fun initCategoriesAdapter(list: ArrayList<Category>) {
        searchCategoryAdapter = SearchCategoryAdapter(list)
        rvCategory.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvCategory.adapter = searchCategoryAdapter
        // A category click opens the library for that category's name and passes false as
        // addFragment's second argument, where session clicks pass true.
        RvItemClickSupport.addTo(rvCategory).setOnItemClickListener { recyclerView, positionClicked, v ->
            (parentFragment as? BaseParentFragment)?.addFragment(LibraryFragment.newInstance(searchCategoryAdapter?.list?.get(positionClicked)?.name, null), false)
        }
    }

    /**
     * The view component is looked up by this fragment's class; if the holder returns null,
     * injection is skipped and the presenter access on the next line throws because the lateinit
     * is unset.
     */
    override fun initDependencies() {
        (getApp(requireActivity()).componentsHolder.getViewComponent(this::class.java) as SearchComponent?)
            ?.inject(this)
        presenter.attachView(this)
    }

    /**
     * Teardown: the presenter is notified and detached, the view component is released, and
     * EventBus is unregistered, all before the base class runs its own onDestroyView.
     */
    override fun onDestroyView() {
        presenter.onViewDestroy()
        presenter.deattachView()
        getApp(requireActivity()).componentsHolder.releaseViewComponent(this::class.java)
        EventBus.getDefault().unregister(this);
        super.onDestroyView()
    }
}
