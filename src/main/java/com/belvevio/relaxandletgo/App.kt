/*
 * Sets up app-wide services when the process starts and tracks activity visibility so that
 * background music can be paused and resumed through EventBus. The instance stores itself in APP
 * as soon as it is constructed. onCreate builds the components holder, initializes the downloader,
 * registers this object for both activity and process lifecycle events, configures the crash
 * screen and creates the DBHelper. Activity start and stop callbacks keep a running count. A
 * pause-or-resume event is posted when an activity other than the splash or launch screen starts,
 * and another when the count falls to zero. Destroying the task's root activity stops
 * PlayerService.
 */
package com.belvevio.relaxandletgo

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import cat.ereza.customactivityoncrash.config.CaocConfig

import com.downloader.PRDownloader
import com.belvevio.relaxandletgo.base.BaseActivity
import com.belvevio.relaxandletgo.base.di.ComponentsHolder
import com.belvevio.relaxandletgo.domain.database.DBHelper
import com.belvevio.relaxandletgo.eventBus.OnPauseResumeBackgroundMusic
import com.belvevio.relaxandletgo.service.PlayerService
import com.belvevio.relaxandletgo.ui.splash.LaunchActivity
import com.belvevio.relaxandletgo.ui.splash.SplashActivity

import io.branch.referral.Branch

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

// Number of activities currently started; used to pause/resume background music
private var numStarted = 0

/**
 * The context must be non-null: a null Context yields null, and the cast to the non-null App then
 * throws.
 */
fun getApp(context: Context?): App {
    return context?.applicationContext as App
}

class App : Application(), LifecycleObserver, Application.ActivityLifecycleCallbacks {
    var currentActivity: BaseActivity? = null
    lateinit var componentsHolder: ComponentsHolder
    var appIsInForeground = false

    init {
        // Assigning here makes APP usable from the moment the instance is constructed, before
        // onCreate runs.
        APP = this
    }

    companion object {
        lateinit var APP: App
        var dbHelper: DBHelper? = null
    }

    override fun onCreate() {
        super.onCreate()
        Branch.enableLogging()
        // Branch object
        Branch.getAutoInstance(this)
        // init() runs straight after construction, so anything reading componentsHolder after
        // onCreate sees it ready.
        componentsHolder = ComponentsHolder(this)
        componentsHolder.init()
        PRDownloader.initialize(this)
        registerActivityLifecycleCallbacks(this)
        // The process-wide lifecycle drives appIsInForeground through the ON_START and ON_STOP
        // handlers below.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        CaocConfig.Builder.create()
            .showErrorDetails(true)
            .showRestartButton(true)
            .apply()

        dbHelper = DBHelper(applicationContext)
    }

    override fun onActivityResumed(activity: Activity) {
        // The safe cast sets currentActivity to null when the resumed activity is not a
        // BaseActivity.
        currentActivity = activity as? BaseActivity
    }

    override fun onActivityStarted(activity: Activity) {
        numStarted++
        Timber.d("onActivityStarted numStarted $numStarted")
        // After the increment the count is at least 1, so only the activity type decides: splash
        // and launch screens post nothing.
        if (numStarted >= 1 && activity !is SplashActivity && activity !is LaunchActivity) {
            EventBus.getDefault().post(OnPauseResumeBackgroundMusic(false))
        }
    }

    override fun onActivityStopped(activity: Activity) {
        numStarted--
        Timber.d("onActivityStopped numStarted $numStarted")
        // When activity A opens B, Android starts B before stopping A, so the count goes 1, 2, 1
        // and no event is posted; only leaving every activity reaches 0.
        if (numStarted == 0) {
            EventBus.getDefault().post(OnPauseResumeBackgroundMusic(true))
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only the destruction of the task's root activity stops PlayerService; closing any other
        // activity leaves it running.
        if (activity.isTaskRoot) {
            stopService(Intent(this, PlayerService::class.java))
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        appIsInForeground = false
        // App in background
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        appIsInForeground = true
        // App in foreground
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }
}
