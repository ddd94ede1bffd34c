/*
 * Shows the sessions listened to most, ranked by listen count, in a swipe-to-refresh list.
 * onViewCreated loads the list once, and again on each refresh after the old adapter is emptied.
 * initRecentList reads every Session from App.dbHelper, then filters, sorts, caps and copies them
 * out of Realm. initSessionsAdapter then builds a new adapter, animator and click handler, and
 * stops the refresh spinner. Tapping a row adds a SessionPlayerFragment for that session's realmId
 * on top of containerFL.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.browse.recent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseFragment
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.ui.home.fragments.browse.recent.adapter.RecentAdapter
import com.belvevio.relaxandletgo.ui.player.SessionPlayerFragment
import com.belvevio.relaxandletgo.utils.RvItemClickSupport
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator
import kotlinx.android.synthetic.main.fragment_browse_recent.*

class RecentFragment : BaseFragment() {

    // Replaced by a new adapter on each load, so it is null until the first load ends; the refresh
    // listener reaches it by safe call.
    var recentAdapter: RecentAdapter? = null

    companion object {
        private const val COUNT_OF_RECENT_ITEMS = 20

        fun newInstance(): RecentFragment {
            val args = Bundle()
            val fragment = RecentFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_browse_recent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        swipeRefreshSR.setOnRefreshListener {
            // Empties the rows on screen before the list is rebuilt with a new adapter.
            recentAdapter?.fastClearList()
            initRecentList()
        }

        initRecentList()
    }

    private fun initRecentList() {
        // Null without a database or when the query fails; nothing is then added and the list
        // shows empty.
        val sessionList = App.dbHelper?.getObjectListByClass(Session())
        val recentList = mutableListOf<Session?>()

        // Sessions listened to at least once, excluding the suggestibility test
        sessionList?.filter { (it as Session).countOfListening >= 1 && !it.isSuggestibilityTest }
            ?.sortedByDescending { (it as Session).countOfListening }?.mapIndexed { index, realmObject ->
            val session = realmObject as Session
            // The index counts only sessions that passed the filter. The cap keeps the 20 most
            // listened matches.
            if (index < COUNT_OF_RECENT_ITEMS)
                // copyFromRealm gives a detached copy; if dbHelper or mRealm is null, a null entry
                // is added and its row binds with empty text.
                recentList.add(App.dbHelper?.mRealm?.copyFromRealm(session))
        }
        if (recentList.size > 1)
            // Null entries sort last, because a null key counts as smallest.
            recentList.sortByDescending { it?.countOfListening }
        initSessionsAdapter(recentList)
    }

    private fun initSessionsAdapter(list: MutableList<Session?>) {
        recentAdapter = RecentAdapter(list)
        rvRecent.apply {
            layoutManager = LinearLayoutManager(this@RecentFragment.context, LinearLayoutManager.VERTICAL, false)
            adapter = recentAdapter
            itemAnimator = SlideInUpAnimator(AnticipateOvershootInterpolator(3f))
            itemAnimator?.apply {
                addDuration = 500
                removeDuration = 200
            }
        }

        // Each load registers this listener again. The tapped row's session is looked up by
        // position in the adapter's current list.
        RvItemClickSupport.addTo(rvRecent).setOnItemClickListener { _, position, _ ->
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.containerFL, SessionPlayerFragment.newInstance(recentAdapter?.list?.get(position)?.realmId, null))?.commit()
        }

        // Ends the spinner started by a swipe refresh.
        swipeRefreshSR.isRefreshing = false
    }
}
