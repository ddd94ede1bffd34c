/*
 * Plays the audio of one session and tracks it to completion, using a bound PlayerService for
 * playback and the shared DownloadManager for sessions whose audio is not stored yet.
 * bindSessionInfo resolves the session from the arguments and chooses a path: a local track starts
 * playing at once, while a remote one shows a download button. After the download finishes,
 * onComplete switches trackUrl to the local file and starts playback. The two listener objects
 * filter callbacks by trackUrl, so they act only on this fragment's track. stop() does the shared
 * teardown on every exit path, and the isPlayerLeave flag it sets keeps a late completion from
 * starting the finish flow.
 */
package com.belvevio.relaxandletgo.ui.player

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.gmail.samehadar.iosdialog.CamomileSpinner
import com.google.firebase.analytics.FirebaseAnalytics
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.getApp
import com.belvevio.relaxandletgo.gone
import com.belvevio.relaxandletgo.visible
import com.belvevio.relaxandletgo.toDp
import com.belvevio.relaxandletgo.toPx
import com.belvevio.relaxandletgo.glide
import com.belvevio.relaxandletgo.setMarginsConstraintLayout
import com.belvevio.relaxandletgo.base.BaseFragment
import com.belvevio.relaxandletgo.base.BaseParentFragment
import com.belvevio.relaxandletgo.base.JavaConstants
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.eventBus.ChangeFavoriteStatusEvent
import com.belvevio.relaxandletgo.eventBus.CheckIsProStatus
import com.belvevio.relaxandletgo.eventBus.CheckUserLevel
import com.belvevio.relaxandletgo.eventBus.OnClickUnlockPotentialFinishSessionScreen
import com.belvevio.relaxandletgo.eventBus.OnPauseResumeBackgroundMusic
import com.belvevio.relaxandletgo.eventBus.UpdateUIAfterUpdateProStatus
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.model.SessionPack
import com.belvevio.relaxandletgo.model.toSession
import com.belvevio.relaxandletgo.network.DownloadManager
import com.belvevio.relaxandletgo.service.PlayerService
import com.belvevio.relaxandletgo.ui.CommonDialogs
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.parts.AchievementsController
import com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.parts.FavoritesController
import com.belvevio.relaxandletgo.ui.home.fragments.iap.IapFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileParentFragment
import com.belvevio.relaxandletgo.ui.player.di.PlayerComponent
import com.belvevio.relaxandletgo.ui.session_finish.SessionFinishedActivity
import com.belvevio.relaxandletgo.utils.branchEvent
import com.belvevio.relaxandletgo.utils.milliSecondsToTime
import com.belvevio.relaxandletgo.utils.ViewUtil
import com.belvevio.relaxandletgo.R
import com.ohoussein.playpause.PlayPauseView

import io.realm.RealmObject

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.intentFor

import timber.log.Timber

import unnamed.SessionPacks

/**
 * The two controllers below are null until initDependencies injects them, and onViewCreated and
 * the download completion use both of them.
 */
class SessionPlayerFragment : BaseFragment() {

    //DI
    @Inject
    lateinit var achievementsController: AchievementsController

    @Inject
    lateinit var favoritesController: FavoritesController

    /**
     * Holds the track being played or downloaded: the storageUrl for a local track, the remote
     * audio url before download, and the downloaded file path after it. Download and player
     * callbacks are matched against it.
     */
    private var trackUrl: String? = null

    /**
     * The last reported fraction of the track played, from 0 to 1. It is written here but never
     * read in this fragment.
     */
    private var playerProgress: Float = 0f
    /**
     * Has three states. It stays null until onPlaying sets it to false, and stop() sets it to
     * true. onCompleted acts only on false, so a track that completes before it ever played, or
     * after the user left, does nothing.
     */
    private var isPlayerLeave: Boolean? = null

    /**
     * Set by bindSessionInfo and read back from the database after a download. The pro-status
     * handler can also change its unlocked flag.
     */
    var currentSession: Session? = null

    companion object {
        const val SESSION_ID = "session_id"
        const val SESSION = "session"

        /**
         * Supply either a database id or a session serialized as a string. bindSessionInfo uses
         * SESSION only when SESSION_ID is null or empty. A non-null SESSION_ID also makes the
         * favorite menu item visible.
         */
        fun newInstance(sessionId: String?, session: String?): SessionPlayerFragment {

            val fragment = SessionPlayerFragment()
            val bundle = Bundle()
            bundle.putString(SESSION_ID, sessionId)
            bundle.putString(SESSION, session)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_player, container, false)
    }

    /**
     * Assigned only in onCreateOptionsMenu. Calling checkIsFavorite before the menu is created
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var favoriteMenuItem: MenuItem

    /**
     * The order of steps matters. bindSessionInfo may start playback before EventBus registration,
     * and it must run before the title listeners and the listening count, which read
     * currentSession.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as AppCompatActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbarPlayer))
        requireView().findViewById<Toolbar>(R.id.toolbarPlayer).navigationIconResource = R.drawable.ic_arrow_white
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        // The toolbar arrow and the back listener below both navigate back first and then tear
        // down through stop().
        requireView().findViewById<Toolbar>(R.id.toolbarPlayer).setNavigationOnClickListener {
            requireActivity().onBackPressed()
            stop()
        }

        setHasOptionsMenu(true)

        // The icon toggles before onClickPlay runs, so it flips even when the click starts a
        // download or leaves the screen.
        requireView().findViewById<PlayPauseView>(R.id.btnPlayerPlay).setOnClickListener {
            requireView().findViewById<PlayPauseView>(R.id.btnPlayerPlay).toggle()
            onClickPlay()
        }

        requireView().findViewById<ImageView>(R.id.btnStartDownload).setOnClickListener {

            // A user who is not logged in is sent to the profile screen, and the player is
            // stopped.
            if (!HYPSharedPreferences.getIsActiveUser(requireContext())) {
                onUserNotLoggedAction()
                return@setOnClickListener
            }

            // A locked session opens the purchase fragment instead of downloading. If the parent
            // is not a BaseParentFragment, nothing happens.
            if (currentSession?.unlocked == true) {
                requireView().findViewById<ImageView>(R.id.btnStartDownload).gone()
                startDownloading()
            } else (parentFragment as? BaseParentFragment)?.addFragment(IapFragment.newInstance(), true)
        }

        bindSessionInfo()

        requireView().findViewById<TextView>(R.id.tvPlayerTitle).setOnClickListener {
            PlayerService.moveAudioToEnd(requireContext())
        }
        // Set last, the double-tap handler replaces the listener above: a single tap does nothing.
        initDebugMode()

        EventBus.getDefault().register(this)

        addOnBackListener(view) {
            requireActivity().onBackPressed()
            stop()
        }

        // The seek is sent only when the thumb is released, not on every change. The value is in
        // the same units that setPlayerProgress writes (percent times 100).
        requireView().findViewById<SeekBar>(R.id.progressPlayer)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                PlayerService.moveAudioTo(requireContext(), seekBar.progress)
            }
        })

        // Both buttons move the current position by a fixed 15 seconds, forward or back.
        requireView().findViewById<ConstraintLayout>(R.id.btnForward).onClick {
            PlayerService.moveAudioSeconds(requireContext(), 15)
        }

        requireView().findViewById<ConstraintLayout>(R.id.btnBackward).onClick {
            PlayerService.moveAudioSeconds(requireContext(), -15)
        }

        // With soft keys, the navigation bar height in dp plus 45 becomes the bottom margin. For
        // example, a 48 dp bar gives 93 dp, converted to px. Without soft keys the margin is a
        // plain 45 dp.
        if (ViewUtil.hasSoftKeys()) {
            requireView().findViewById<TextView>(R.id.tvTrackTime).setMarginsConstraintLayout(bottom = (ViewUtil.getBottomNabBarHeihgt(requireContext()).toDp + 45).toPx)
            requireView().findViewById<TextView>(R.id.tvTrackTimeAll).setMarginsConstraintLayout(bottom = (ViewUtil.getBottomNabBarHeihgt(requireContext()).toDp + 45).toPx)
        } else {
            requireView().findViewById<TextView>(R.id.tvTrackTime).setMarginsConstraintLayout(bottom = (45).toPx)
            requireView().findViewById<TextView>(R.id.tvTrackTimeAll).setMarginsConstraintLayout(bottom = (45).toPx)
        }

        // Only a session that is unlocked and already stored is counted when the screen opens. A
        // downloaded session is counted in onComplete instead.
        if (currentSession?.unlocked == true) {
            if (currentSession?.storageUrl != null)
                achievementsController.updateCountOfListeningSession(currentSession?.realmId)
        }
    }

    /**
     * Called by EventBus when the pro status changes. It loads every stored Session asynchronously
     * on the UI thread, recomputes each unlocked flag, and saves them back as one batch.
     */
    @Subscribe
    fun checkIsProStatus(checkIsProStatus: CheckIsProStatus){

        requireActivity().runOnUiThread(Runnable {
            App.dbHelper?.getObjectListByClassAsync(Session()) { list: ArrayList<RealmObject> ->

            Log.e("PlayerDebug", "checkIsProStatus: getObjectListByClassAsync")

            val sessionList = ArrayList<RealmObject>()

            // Unlock rules for every stored session. Sessions listed by pack "CoronavirusRelief"
            // are always unlocked. Sessions whose audio is in FREE_SESSIONS_AUDIO_NAME_LIST stay
            // unlocked when pro is lost. All others follow newProStatus.
            list.forEach {
                val session = (it as Session)

                if(SessionPacks.items.first { it.name == "CoronavirusRelief" }.listOfSessionsIds.contains(session.realmId))
                    session.unlocked = true
                else if (JavaConstants.FREE_SESSIONS_AUDIO_NAME_LIST.contains(session.audio) && !checkIsProStatus.newProStatus)
                    session.unlocked = true
                else
                    session.unlocked = checkIsProStatus.newProStatus

                sessionList.add(session)
            }

            // The UI update event is posted only after the whole batch is saved. The open session
            // then takes the unlock state computed for it above.
            App.dbHelper?.saveArrayToDBAsync(sessionList) {
                EventBus.getDefault().post(UpdateUIAfterUpdateProStatus())
                (sessionList.firstOrNull { (it as Session).realmId == currentSession?.realmId } as? Session)
                    ?.let { currentSession?.unlocked = it.unlocked }
            }
        }

        })

    }

    /**
     * Closes the player when the finish screen's unlock action is clicked.
     */
    @Subscribe
    fun onClickUnlockPotentialFinishSessionScreen(event: OnClickUnlockPotentialFinishSessionScreen) {
        closeFragment()
    }

    /**
     * Downloads only when storageUrl is empty and the session is explicitly not free and not a
     * suggestibility test. A null flag fails the `== false` test, so a session with isFreeSession
     * null goes straight to startOrPause.
     */
    private fun onClickPlay() {
        if (currentSession?.storageUrl.isNullOrEmpty() && currentSession?.isFreeSession == false && currentSession?.isSuggestibilityTest == false)
            if (HYPSharedPreferences.getIsActiveUser(requireContext()))
                startDownloading()
            else
                onUserNotLoggedAction()
        else
            PlayerService.startOrPause(requireContext(), trackUrl, currentSession?.realmId)
    }

    // A double tap on the title jumps to the end of the track
    private fun initDebugMode() {

        // The counter is captured by the click lambda. The first tap schedules a reset 250 ms
        // later on the main thread, so only a second tap within that window counts.
        var clickCounter = 0
        requireView().findViewById<TextView>(R.id.tvPlayerTitle).onClick {
            clickCounter++
            if (clickCounter == 1) {
                Handler().postDelayed({
                    clickCounter = 0
                }, 250)
            } else if (clickCounter == 2) {
                    clickCounter = 0
                    PlayerService.moveAudioToEnd(requireContext())
            }
        }
    }

    /**
     * Set when the service connects and cleared on disconnect. onComplete checks it to decide
     * whether to bind again.
     */
    private var binder: PlayerService.PlayerBinder? = null

    /**
     * Binds on every start. BIND_AUTO_CREATE creates PlayerService if it is not running.
     */
    override fun onStart() {
        super.onStart()
        requireActivity().bindService(intentFor<PlayerService>(), playerConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * The shared exit path, which may run more than once, for example after back navigation and
     * again from onDestroyView. The unbind is wrapped because unbinding a connection that is not
     * bound throws IllegalArgumentException.
     */
    private fun stop() {

        // Set first, so that a completion callback arriving during teardown skips the finish flow.
        isPlayerLeave = true

        ViewUtil.setTransparentStatusBar(requireActivity(), false)
        requireActivity().stopService(Intent(requireActivity(), PlayerService::class.java))
        EventBus.getDefault().post(OnPauseResumeBackgroundMusic(false))

        try {
            requireActivity().unbindService(playerConnection)
        } catch (e: Exception) {
        }

        // Detaches the download listener and the EventBus subscriptions, so later download events
        // and pro-status events no longer reach this fragment.
        DownloadManager.unsubscribe(downloadListener)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Enters full-screen mode and points the volume keys at the music stream while the player is
     * visible.
     */
    override fun onResume() {
        super.onResume()
        ViewUtil.setIsFullScreenMode(requireActivity(), true)
        requireActivity().volumeControlStream = AudioManager.STREAM_MUSIC
        EventBus.getDefault().post(OnPauseResumeBackgroundMusic(true))
    }

    /**
     * On disconnect, the binder's status is marked STOPPED and the listener is unsubscribed before
     * the reference is dropped.
     */
    private val playerConnection = object : ServiceConnection {

        override fun onServiceDisconnected(componentName: ComponentName?) {
            if (binder != null) binder?.lastStatus = PlayerService.Status.STOPPED
            binder?.unsubscribe()
            binder = null
        }

        // The parameter shadows the field, so the qualified this is needed to store the binder on
        // the fragment.
        override fun onServiceConnected(componentName: ComponentName?, binder: IBinder?) {
            if (binder is PlayerService.PlayerBinder) {
                binder.subscribe(playerListener)
                this@SessionPlayerFragment.binder = binder
            }
        }
    }

    private val playerListener = object : PlayerService.Listener {

        @SuppressLint("SetTextI18n")
        override fun onDuration(current: Int, max: Int) {
            requireView().findViewById<TextView>(R.id.tvTrackTime).text = milliSecondsToTime(current)
            requireView().findViewById<TextView>(R.id.tvTrackTimeAll).text = milliSecondsToTime(max)
            setPlayerProgress(current.toFloat() / max.toFloat())
        }

        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        override fun isForCurrentTrack(currentUrl: String?): Boolean = trackUrl != null && trackUrl == currentUrl

        override fun onPlaying() {
            isPlayerLeave = false
        }

        override fun onPause() {}

        // On a real completion, the handler posts CheckUserLevel and logs the finish. For a
        // session that is not a suggestibility test, it also opens the finish screen with the pack
        // title and stops the service. Back navigation and stop() follow in every case where
        // isPlayerLeave is false.
        override fun onCompleted() {

            requireView().findViewById<PlayPauseView>(R.id.btnPlayerPlay).change(false)

            if (isPlayerLeave == false) {

                EventBus.getDefault().post(CheckUserLevel())
                sendFirebaseEventSessionFinished()

                if (currentSession?.isSuggestibilityTest == false) {
                    val intent = Intent(requireActivity(), SessionFinishedActivity::class.java).apply {
                        this.putExtra("session_pack_name", currentSession?.sessionPackTitle)
                    }

                    requireActivity().startActivityForResult(intent, 0)
                    requireActivity().stopService(intentFor<PlayerService>())
                }

                requireActivity().onBackPressed()
                stop()
            }
        }
    }

    /**
     * Takes a fraction from 0 to 1 and writes it to the seek bar scaled to 0 to 100, truncated.
     * For example, 0.456 becomes 45.
     */
    private fun setPlayerProgress(percent: Float) {
        playerProgress = percent
        requireView().findViewById<SeekBar>(R.id.progressPlayer).progress = (percent * 100).toInt()
    }

    /**
     * DownloadManager is shared, so progress and completion callbacks for other urls are ignored.
     * onError is not filtered by url.
     */
    private val downloadListener = object : DownloadManager.Listener {

        override fun onProgress(downloadUrl: String, current: Long, total: Long) {
            if (trackUrl != downloadUrl) return
            requireView().findViewById<CamomileSpinner>(R.id.pbLoading).visible()
            requireView().findViewById<PlayPauseView>(R.id.btnPlayerPlay).gone()
            requireView().findViewById<ImageView>(R.id.btnStartDownload).gone()
            requireView().findViewById<CamomileSpinner>(R.id.pbLoading).start()
            // Percent of bytes received. For example, 512000 of 1024000 gives 50.
            requireView().findViewById<ProgressBar>(R.id.progressDownloading).progress = (current.toFloat() / total.toFloat() * 100F).toInt()
        }

        override fun onComplete(downloadUrl: String, resultPath: String) {
            if (trackUrl != downloadUrl) return
            requireView().findViewById<ConstraintLayout>(R.id.playerContainer).visible()
            requireView().findViewById<CamomileSpinner>(R.id.pbLoading).gone()
            requireView().findViewById<ProgressBar>(R.id.progressDownloading).gone()
            requireView().findViewById<SeekBar>(R.id.progressPlayer).visible()
            requireView().findViewById<ConstraintLayout>(R.id.btnBackward).visible()
            requireView().findViewById<ConstraintLayout>(R.id.btnForward).visible()
            requireView().findViewById<PlayPauseView>(R.id.btnPlayerPlay).visible()
            requireView().findViewById<ImageView>(R.id.btnStartDownload).gone()

            // The session is read again from the database by realmId, replacing the in-memory
            // copy. It becomes null if dbHelper is null.
            currentSession = App.dbHelper?.getSessionById(currentSession?.realmId)

            // Switching trackUrl to the local path keeps isForCurrentTrack matching the file the
            // service now plays.
            trackUrl = resultPath
            PlayerService.startOrPause(requireContext(), resultPath, currentSession?.realmId)
            requireView().findViewById<PlayPauseView>(R.id.btnPlayerPlay).toggle()
            achievementsController.updateCountOfListeningSession(currentSession?.realmId)

            // Binds again if the service disconnected while the download was running.
            if (binder == null) requireActivity().bindService(intentFor<PlayerService>(), playerConnection, Context.BIND_AUTO_CREATE)
        }

        override fun onError(error: String?) {
            requireView().findViewById<CamomileSpinner>(R.id.pbLoading).gone()
            CommonDialogs.showInfoDialog(activity, getString(R.string.error), error, getString(R.string.common_ok), null, false, {}, {})
        }
    }

    /**
     * The favorite item is taken by position, so it must stay the second item in menu_player. It
     * is shown only when the fragment was opened with a session id.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_player, menu)
        favoriteMenuItem = menu.getItem(1)
        favoriteMenuItem.isVisible = arguments?.getString(SESSION_ID) != null
        checkIsFavorite(currentSession?.isFavorite)
    }

    /**
     * A favorite toggle flips the flag and saves it. It then notifies FavoritesController and
     * other screens through EventBus and refreshes the icon. Both branches fall through to the
     * super call for the return value.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuFavorite -> {
                if (HYPSharedPreferences.getIsActiveUser(requireContext())) {
                    val session = currentSession
                    if (session != null) {
                        val isFavorite = session.isFavorite

                        session.isFavorite = !isFavorite
                        App.dbHelper?.saveObjectToDB(session)

                        session.realmId?.let { favoritesController.onChangeFavoriteSession(it, !isFavorite) }
                        EventBus.getDefault().post(ChangeFavoriteStatusEvent(currentSession?.isFavorite, currentSession?.realmId))

                        checkIsFavorite(currentSession?.isFavorite)
                    }

                } else onUserNotLoggedAction()
            }

            R.id.menuShare -> {
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    // Without a SESSION_ID (a session passed as text) the shown session's id is
                    // used. Dots become underscores, so "a.b" ends the link with "session_a_b".
                    val uniqName = requireArguments().getString(SESSION_ID) ?: currentSession?.realmId.orEmpty()
                    putExtra(Intent.EXTRA_TEXT, "https://share.example/session_" + uniqName.replace('.', '_'))
                    type = "text/plain"
                }
                startActivity(Intent.createChooser(shareIntent, null))
                // The share is logged under the same event name to both Firebase Analytics and
                // branchEvent.
                FirebaseAnalytics.getInstance(requireContext()).logEvent("user_shared_app", null)
                branchEvent("user_shared_app").logEvent(requireContext())
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A null or false value shows the outlined icon. Only true shows the filled icon.
     */
    private fun checkIsFavorite(isFavorite: Boolean?) {
        favoriteMenuItem.icon = (if (isFavorite == true) ContextCompat.getDrawable(requireContext(), R.drawable.ic_favorite_white) else ContextCompat.getDrawable(requireContext(), R.drawable.ic_favorite_border_white))
    }

    /**
     * Replaces the player with the profile screen and tears down playback.
     */
    private fun onUserNotLoggedAction() {
        (parentFragment as? BaseParentFragment)?.replaceFragment(ProfileParentFragment.newInstance(false), true)
        stop()
    }

    /**
     * A session loaded by id comes from the database, while one passed as a string is parsed with
     * toSession. The pro-user unlock is applied only to the in-memory copy here and is not saved.
     */
    private fun bindSessionInfo() {

        val session = if (arguments?.getString(SESSION_ID).isNullOrEmpty())
            arguments?.getString(SESSION)?.toSession()
        else App.dbHelper?.getById(arguments?.getString(SESSION_ID), Session::class.java)

        currentSession = session
        Timber.d("bindSessionInfo ${session?.toJson()}")

        if (HYPSharedPreferences.getIsProUser(requireContext()))
            currentSession?.unlocked = true

        requireView().findViewById<TextView>(R.id.tvPlayerTitle).text = currentSession?.title
        requireView().findViewById<TextView>(R.id.tvPlayerDescription).text = currentSession?.description

        // The background image comes from the SessionPack whose name field equals the session's
        // pack name. It is skipped when the pack name is null or empty.
        if (!currentSession?.sessionPackName.isNullOrEmpty()) {
            val sessionPack = App.dbHelper?.getByField("name", currentSession?.sessionPackName, SessionPack::class.java)
            requireView().findViewById<ImageView>(R.id.ivBackground).glide(sessionPack?.imagePlayerId)
            Timber.d("sessionPack?.imagePlayerId ${sessionPack?.imagePlayerId}")
        }

        // Treated as local when storageUrl is non-empty or when isFreeSession is anything but
        // false, which includes null.
        val isLocalTrack = !currentSession?.storageUrl.isNullOrEmpty() || currentSession?.isFreeSession != false
        if (isLocalTrack) {
            Timber.d("track downloaded")

            requireView().findViewById<ProgressBar>(R.id.progressDownloading).gone()
            trackUrl = currentSession?.storageUrl
            // Before the service reports, the current-time label shows the track's full duration
            // read from file metadata. It shows 0 if the duration can't be read.
            requireView().findViewById<TextView>(R.id.tvTrackTime).text = milliSecondsToTime(getMediaDuration(trackUrl))

            // A local track starts playing as soon as the screen binds, and the button toggles to
            // match.
            PlayerService.startOrPause(requireContext(), trackUrl, currentSession?.realmId)
            requireView().findViewById<PlayPauseView>(R.id.btnPlayerPlay).toggle()

        } else {
            Timber.d("track non downloaded")
            // The remote audio url is the key DownloadManager uses, so it must be in trackUrl
            // before checkIfTrackIsDownloading runs.
            trackUrl = currentSession?.audio

            requireView().findViewById<SeekBar>(R.id.progressPlayer).gone()
            requireView().findViewById<ConstraintLayout>(R.id.btnBackward).gone()
            requireView().findViewById<ConstraintLayout>(R.id.btnForward).gone()
            requireView().findViewById<PlayPauseView>(R.id.btnPlayerPlay).gone()
            requireView().findViewById<ImageView>(R.id.btnStartDownload).visible()
        }

        // Reattaches to a download of this url that is still running, for example when the screen
        // is reopened mid-download.
        checkIfTrackIsDownloading()
    }

    /**
     * Returns true and subscribes only when DownloadManager reports this trackUrl in progress. The
     * next onProgress shows the spinner again.
     */
    private fun checkIfTrackIsDownloading(): Boolean {
        if (DownloadManager.isDownloadingNow(trackUrl)) {
            DownloadManager.subscribe(downloadListener)
            requireView().findViewById<CamomileSpinner>(R.id.pbLoading).stop()
            requireView().findViewById<PlayPauseView>(R.id.btnPlayerPlay).visible()
            return true
        }

        return false
    }

    /**
     * The spinner is shown before the null check. A download that is already running is joined
     * instead of being started a second time.
     */
    private fun startDownloading() {
        requireView().findViewById<CamomileSpinner>(R.id.pbLoading).visible()
        requireView().findViewById<PlayPauseView>(R.id.btnPlayerPlay).gone()
        requireView().findViewById<CamomileSpinner>(R.id.pbLoading).start()

        Timber.d("startDownloading ${currentSession?.toJson()}")

        val session = currentSession ?: return

        if (!checkIfTrackIsDownloading()) DownloadManager.download(requireContext(), session, downloadListener)
    }

    /**
     * Returns milliseconds. Returns 0 for a blank url, a detached view, missing or non-numeric
     * metadata, or any retriever exception. The retriever is released either way.
     */
    private fun getMediaDuration(url: String?): Int {
        try {
            if (!url.isNullOrBlank() && isViewAttached()) {
                val uri = Uri.parse(url)
                val mediaMetadataRetriever = MediaMetadataRetriever()
                try {
                    mediaMetadataRetriever.setDataSource(requireContext(), uri)
                    // The duration metadata is a decimal string of milliseconds, so "183000" gives
                    // 183000. A missing or non-numeric value gives 0.
                    return mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull()
                            ?: 0
                } finally {
                    mediaMetadataRetriever.release()
                }
            }

        } catch (ex: Exception) {
            Timber.e(ex, "Can't get media duration")
        }

        return 0
    }

    /**
     * Looks up the PlayerComponent keyed by this class. If none is held, nothing is injected. It
     * is paired with releaseViewComponent in onDestroyView.
     */
    override fun initDependencies() {
        (getApp(requireActivity()).componentsHolder.getViewComponent(this::class.java) as PlayerComponent?)?.inject(this)
    }

    /**
     * The component is released first. stop() is wrapped because it may already have run from a
     * back action or a completion.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        getApp(requireActivity()).componentsHolder.releaseViewComponent(this::class.java)

        try{
            stop()
        } catch (e: Exception) {
        }
    }

    /**
     * Free sessions get their own event name, and the others are named by category. An unmatched
     * or null category produces an empty name, which is still passed to both loggers.
     */
    private fun sendFirebaseEventSessionFinished() {

        Timber.d("sendFirebaseEventSessionFinished ${currentSession?.toJson()}")

        val event = if (currentSession?.isFreeSession == true)
            "session_finished_from_free_or_coronavirus_category"
        else when (currentSession?.category) {
            SessionPacks.WEALTH_CATEGORY -> "session_finished_from_wealth_category"
            SessionPacks.SPIRIT_CATEGORY -> "session_finished_from_spirit_category"
            SessionPacks.MIND_CATEGORY -> "session_finished_from_mind_category"
            SessionPacks.LIFESTYLE_CATEGORY -> "session_finished_from_lifestyle_category"
            SessionPacks.HEALTH_CATEGORY -> "session_finished_from_health_category"
            SessionPacks.CAREER_CATEGORY -> "session_finished_from_career_category"
            else -> ""
        }

        Timber.d("sendFirebaseEventSessionFinished $event")
        FirebaseAnalytics.getInstance(requireContext()).logEvent(event, null)
        branchEvent(event).logEvent(requireContext())
    }
}
