/*
 * Shows the sessions stored in the database with isFavorite set to true as a vertical list, and
 * keeps that list in step with favorite changes. onViewCreated builds a FavoriteAdapter, fills it
 * from a database query, then registers on the default EventBus so ChangeFavoriteStatusEvent posts
 * insert or remove rows. The adapter's remove action clears the flag in the database, reports to
 * FavoritesController and drops the row. addSessionToList also reports to the controller.
 * initDependencies injects the controller from a view component that onDestroyView releases
 * together with the bus registration.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseFragment
import com.belvevio.relaxandletgo.eventBus.ChangeFavoriteStatusEvent
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.di.FavoritesComponent
import com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.favorite_adapter.FavoriteAdapter
import com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.parts.FavoritesController
import com.belvevio.relaxandletgo.utils.WrapContentLinearLayoutManager
import com.belvevio.relaxandletgo.getApp

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_favorites.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

class FavoritesFragment : BaseFragment() {
    var onItemClick: ((Session) -> Unit)? = null
    var adapter: FavoriteAdapter? = null

    @Inject
    lateinit var favoritesController: FavoritesController

    /**
     * The controller is injected only when componentsHolder returns a component for this class;
     * otherwise the lateinit field stays unset and reading it throws.
     */
    override fun initDependencies() {
        getApp(requireActivity()).componentsHolder.getViewComponent(this::class.java)
            ?.let {
                val component = it as FavoritesComponent
                component.inject(this)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_favorites, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        // initAdapter must run first because initFavoriteArray reads rvData.adapter and casts it
        // to FavoriteAdapter.
        initFavoriteArray()
        // The check stops a re-created view from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun initAdapter() {
        adapter = FavoriteAdapter()
        val linearLayoutManager = WrapContentLinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        // The flag is cleared and saved first, then the controller is told by realmId, then the
        // row is dropped; if the lookup returns null, only the row is dropped.
        adapter?.onRemoveFavoriteClick = {
            val currentSession = App.dbHelper?.getSessionById(it.realmId)
            currentSession?.isFavorite = false
            App.dbHelper?.saveObjectToDB(currentSession)
            currentSession?.realmId?.let { realmId ->
                favoritesController.onChangeFavoriteSession(realmId, false )
            }
            removeSessionFromList(it)
        }
        adapter?.onItemClick = {
            onItemClick?.invoke(it)
        }
        rvData.adapter = adapter
        rvData.layoutManager = linearLayoutManager
    }

    /**
     * Rows are matched by realmId rather than by object identity, so a different Session instance
     * with the same id still removes the right row.
     */
    private fun removeSessionFromList(session: Session?) {
        val indexToDelete = adapter?.favorites?.let {
            it.indexOfFirst { favorite -> favorite.realmId == session?.realmId }
        }
        // A session missing from the list yields -1, which must not be removed
        indexToDelete?.takeIf { it >= 0 }?.let {
            this.adapter?.favorites?.removeAt(it)
            this.adapter?.notifyItemRemoved(it)
            // Rebinds from the removed index onward so rows below see their new positions;
            // removing index 2 of five items leaves four and rebinds from position 2.
            this.adapter?.notifyItemRangeChanged(it, this.adapter?.favorites?.size!!)
        }
    }

    private fun addSessionToList(session: Session?) {
        // The session is re-read by realmId, so the argument only supplies the id; a null result
        // adds nothing and skips the controller call.
        val newFavoriteSession = App.dbHelper?.getSessionById(session?.realmId)
        newFavoriteSession?.let {
            // Inserting at index 0 puts the newest favorite at the top.
            this.adapter?.favorites?.add(0, it)
            this.adapter?.notifyItemInserted(0)
        }
        Timber.d("changeSessionFavoriteStatus newFavoriteSession?.realmId ${newFavoriteSession?.realmId}")
        newFavoriteSession?.realmId?.let {
            favoritesController.onChangeFavoriteSession(it, true)
        }
    }

    /**
     * If the query result is not a MutableList, the safe cast yields null and updateList receives
     * null.
     */
    private fun initFavoriteArray() {
        (App.dbHelper?.getObjectListByClassAndField(
            Session(),
            "isFavorite",
            true
        ) as? MutableList<Session>?).also {
            Timber.d("initFavoriteArray ${it?.size}")
            // map is used here only to log each title; its result is discarded.
            it?.map {
                Timber.d("initFavoriteArray title ${it?.title}")
            }
            (rvData.adapter as FavoriteAdapter).updateList(it)
        }
    }

    @Subscribe
    fun changeSessionFavoriteStatus(changeFavoriteStatusEvent: ChangeFavoriteStatusEvent) {
        Timber.d("changeSessionFavoriteStatus isFavorite ${changeFavoriteStatusEvent.isFavorite}")
        Timber.d("changeSessionFavoriteStatus realmIdOfSession ${changeFavoriteStatusEvent.realmIdOfSession}")
        // Comparing with true sends a null flag to the removal branch.
        if (changeFavoriteStatusEvent.isFavorite == true) {
            val newFavoriteSession = App.dbHelper?.getSessionById(changeFavoriteStatusEvent.realmIdOfSession)
            addSessionToList(newFavoriteSession)
        } else {
            val unFavoriteSession = this.adapter?.favorites?.find {
                it.realmId == changeFavoriteStatusEvent.realmIdOfSession
            }
            removeSessionFromList(unFavoriteSession)
        }
    }

    companion object {
        fun newInstance(): FavoritesFragment {
            val args = Bundle()
            val fragment = FavoritesFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Teardown mirrors setup: the component from initDependencies is released and the bus
     * registration from onViewCreated is undone before the superclass runs.
     */
    override fun onDestroyView() {
        getApp(requireActivity()).componentsHolder.releaseViewComponent(this::class.java)
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
