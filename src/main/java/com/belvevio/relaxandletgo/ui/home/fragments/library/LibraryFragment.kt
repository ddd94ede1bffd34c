/*
 * Shows a horizontally scrolling row of session packs above a vertical list of sessions, plus an
 * unlock card that is hidden for pro users. The injected presenter fills both lists through
 * setSessionPackList and setSessionsList, and it is told which pack the user settles on after each
 * scroll. EventBus handlers change single session items in place when a download finishes, a
 * favorite flag changes or the pro status is updated. The bus registration, the presenter
 * attachment and the injected component last from view creation to onDestroyView, which undoes all
 * three.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.library

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.Toolbar

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.getApp
import com.belvevio.relaxandletgo.gone
import com.belvevio.relaxandletgo.toPx
import com.belvevio.relaxandletgo.base.BaseFragment
import com.belvevio.relaxandletgo.base.BaseParentFragment
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.eventBus.ChangeFavoriteStatusEvent
import com.belvevio.relaxandletgo.eventBus.OnDownloadSessionCompleted
import com.belvevio.relaxandletgo.eventBus.UpdateUIAfterUpdateProStatus
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.model.SessionPack
import com.belvevio.relaxandletgo.ui.common.decorators.HorizontalDecorator
import com.belvevio.relaxandletgo.ui.home.fragments.iap.IapFragment
import com.belvevio.relaxandletgo.ui.home.fragments.library.adapter.SessionPacksAdapter
import com.belvevio.relaxandletgo.ui.home.fragments.library.adapter.SessionsAdapter
import com.belvevio.relaxandletgo.ui.home.fragments.library.di.LibraryComponent
import com.belvevio.relaxandletgo.ui.player.SessionPlayerFragment
import com.belvevio.relaxandletgo.utils.RequestCodes

import javax.inject.Inject

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.setNavigationIconResource

import timber.log.Timber

import unnamed.SessionPacks

class LibraryFragment : BaseFragment(), LibraryContract.View {

    companion object {

        /**
         * Either value may be null; they are stored under the keys "category" and
         * "session_pack_name", and onViewCreated reads "category" back.
         */
        fun newInstance(category: String?, sessionPackName: String?): LibraryFragment {
            val fragment = LibraryFragment()

            val bundle = Bundle()
            bundle.putString("category", category)
            bundle.putString("session_pack_name", sessionPackName)

            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var presenter: LibraryContract.Presenter

    private val sessionPacksAdapter = SessionPacksAdapter()
    private var sessionsAdapter: SessionsAdapter? = null
    /**
     * Index of the pack last reported after a scroll settled; it starts at 0, so settling on the
     * first pack at launch does not call the presenter.
     */
    var lastSessionPack: Int = 0

    /**
     * The unlock card is hidden again on every resume so that it reflects pro status changed
     * elsewhere; any exception, such as requireView having no view, is printed and not rethrown.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (HYPSharedPreferences.getIsProUser(requireContext())) {
                requireView().findViewById<CardView>(R.id.btnUnlock).gone()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The presenter is lateinit, so attachView only works if the looked-up component was a
     * LibraryComponent and injected it first.
     */
    override fun initDependencies() {
        (getApp(requireActivity())
            .componentsHolder
            .getViewComponent(LibraryFragment::class.java) as LibraryComponent?)
            ?.inject(this)
        presenter.attachView(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_browse_library, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The framework android.widget.Toolbar is used because Activity.setActionBar accepts that
        // type.
        activity?.setActionBar(requireView().findViewById(R.id.toolbarLibrary))

        requireView().findViewById<Toolbar>(R.id.toolbarLibrary).apply {
            setNavigationIconResource(R.drawable.ic_arrow_white)
            title = null
            setNavigationOnClickListener { activity?.onBackPressed() }
        }
        initSessionPackAdapter()
        initSessionsAdapter()
        requireView().findViewById<CardView>(R.id.btnUnlock).setOnClickListener { onClickPremium() }
        // The coronavirus category never shows the unlock card, whatever the pro status is.
        if (arguments?.getString("category") == SessionPacks.CORONAVIRUS_CATEGORY) {
            requireView().findViewById<CardView>(R.id.btnUnlock).gone()
        }
        // Both adapters are created above before the presenter starts, because sessionsAdapter is
        // null until initSessionsAdapter runs and setSessionsList would otherwise drop the data.
        presenter.viewIsReady()
        // Registration comes after the views exist, because the subscriber methods call
        // requireView.
        EventBus.getDefault().register(this)
    }

    fun onClickPremium() {
        (parentFragment as? BaseParentFragment)?.addFragment(IapFragment.newInstance(), true)
    }

    private fun initSessionPackAdapter() {
        val manager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvSessionPacks).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.rvSessionPacks).adapter = sessionPacksAdapter

        view?.context?.resources?.let {
            requireView().findViewById<RecyclerView>(R.id.rvSessionPacks).addItemDecoration(
                HorizontalDecorator(
                    it.getDimensionPixelOffset(R.dimen.rv_library_content_margin_horizontal),
                    it.getDimensionPixelOffset(R.dimen.item_library_spacing),
                    it.getDimensionPixelOffset(R.dimen.rv_library_content_margin_horizontal)
                )
            )
        }
        requireView().findViewById<RecyclerView>(R.id.rvSessionPacks)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Acting only on the idle state gives one report per fling; for example, going
                    // from pack 0 to pack 2 reports 2 and stores it, and a later nudge that
                    // settles on 2 again reports nothing. When no item is fully visible, the
                    // position is RecyclerView.NO_POSITION (-1).
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val firstCompletelyVisibleItemPos =
                            manager.findFirstCompletelyVisibleItemPosition()

                        if (lastSessionPack != firstCompletelyVisibleItemPos)
                            presenter.onSessionPackChanged(firstCompletelyVisibleItemPos)

                        lastSessionPack = firstCompletelyVisibleItemPos
                    }
                }
            })
    }

    /**
     * smoothScrollBy scrolls relative to the current offset, 265 units per position converted by
     * toPx; position 2 gives 530 before conversion. A null position does nothing.
     */
    override fun scrollSessionPacksToPosition(position: Int?) {
        position?.let {
            requireView().findViewById<RecyclerView>(R.id.rvSessionPacks)
                .smoothScrollBy((265f * position).toInt().toPx, 0)
        }
    }

    private fun initSessionsAdapter() {
        sessionsAdapter = SessionsAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvSessions).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvSessions).adapter = sessionsAdapter


        requireView().findViewById<RecyclerView>(R.id.rvSessions).itemAnimator =
            SlideInUpAnimator(AnticipateOvershootInterpolator(1.5f)).apply {
                addDuration = 300
                removeDuration = 150
            }
        // Taps on session rows open the player through onClickSession.
        sessionsAdapter?.onItemClick = {
            onClickSession(it)
        }
        if (HYPSharedPreferences.getIsProUser(requireContext())) {
            requireView().findViewById<CardView>(R.id.btnUnlock).gone()
        }
    }

    /**
     * Pushes the player with the session's realmId, which is null when the session is null, and
     * null as the second argument; nothing happens when the parent is not a BaseParentFragment.
     */
    fun onClickSession(session: Session?) {
        (parentFragment as? BaseParentFragment)?.addFragment(
            SessionPlayerFragment.newInstance(
                session?.realmId,
                null
            ), true
        )
    }

    @Subscribe
    fun onDownloadSessionCompleted(event: OnDownloadSessionCompleted) {
        Timber.d("onDownloadSessionCompleted event.realmId ${event.realmId}")
        // The index and the item are both found by the first entry whose realmId matches.
        val index = sessionsAdapter?.list?.indexOfFirst { it.realmId == event.realmId }
        val session = sessionsAdapter?.list?.firstOrNull { it.realmId == event.realmId }
        session?.run {
            // The storageUrl is reloaded from the database; it becomes null when dbHelper or the
            // stored session is missing.
            storageUrl =
                App.dbHelper?.getSessionById(realmId)?.storageUrl
        }
        // The session may not be in the list currently shown
        index?.takeIf { it >= 0 }?.run { sessionsAdapter?.notifyItemChanged(this) }
    }

    @Subscribe
    fun changeSessionFavoriteStatus(changeFavoriteStatusEvent: ChangeFavoriteStatusEvent) {
        Timber.d("changeSessionFavoriteStatus isFavorite ${changeFavoriteStatusEvent.isFavorite}")
        Timber.d("changeSessionFavoriteStatus realmIdOfSession ${changeFavoriteStatusEvent.realmIdOfSession}")
        // Only the first matching entry is changed; a null isFavorite in the event counts as
        // false.
        val index = sessionsAdapter?.list?.indexOfFirst {
            it.realmId == changeFavoriteStatusEvent.realmIdOfSession
        }
        // The session may not be in the list currently shown
        index?.takeIf { it >= 0 }?.let {
            sessionsAdapter?.list?.get(it)?.isFavorite =
                changeFavoriteStatusEvent.isFavorite == true
            sessionsAdapter?.notifyItemChanged(it)
        }
    }

    @Subscribe
    fun updateUIAfterUpdateProStatus(status: UpdateUIAfterUpdateProStatus) {
        Timber.d("updateUIAfterUpdateProStatus")
        // Only the presenter refresh is posted to the UI thread; the unlock card check below runs
        // on whichever thread delivered the event.
        this.requireActivity().runOnUiThread {
            presenter.updateCurrentSessionList()
        }
        if (HYPSharedPreferences.getIsProUser(requireContext())) {
            requireView().findViewById<CardView>(R.id.btnUnlock).gone()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The presenter reloads its data only for this request code, and only on RESULT_OK.
        if (requestCode == RequestCodes.LIBRARY_LIST_UPDATE && resultCode == Activity.RESULT_OK) {
            presenter.viewIsReady()
        }
    }

    override fun setSessionPackList(list: List<SessionPack>?) {
        sessionPacksAdapter.updateList(list)
    }

    /**
     * Items are cleared and then added one at a time instead of being swapped as a whole list, so
     * a null list leaves the list empty.
     */
    override fun setSessionsList(list: List<Session>?) {
        sessionsAdapter?.clearList()
        list?.forEach {
            sessionsAdapter?.addNewItem(it)
        }
    }

    /**
     * The presenter is detached, the view component released and the bus unregistered before
     * super, while requireActivity is still available.
     */
    override fun onDestroyView() {
        presenter.onViewDestroy()
        presenter.deattachView()

        getApp(requireActivity()).componentsHolder.releaseViewComponent(LibraryFragment::class.java)

        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
