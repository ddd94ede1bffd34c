/*
 * Picks the screen that follows launch. If the stored current user has the splash video disabled,
 * it goes straight to WelcomeActivity. Otherwise it plays the raw splash video and moves on when
 * playback ends or loading throws IOException. Each path finishes this activity.
 */
package com.belvevio.relaxandletgo.ui.splash

import android.os.Bundle
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseActivity
import com.belvevio.relaxandletgo.ui.welcome.WelcomeActivity
import com.belvevio.relaxandletgo.utils.ViewUtil
import kotlinx.android.synthetic.main.splash_activity.videoView
import org.jetbrains.anko.startActivity
import timber.log.Timber
import java.io.IOException

class SplashActivity: BaseActivity() {
    override fun getName() = SplashActivity::class.java.toString()

    override fun getLayoutId(): Int {
        return R.layout.splash_activity
    }

    override fun initDependencies() {
    }

    override fun initUI(savedInstanceState: Bundle?) {
        val currentUser = App.dbHelper?.getCurrentUser()
        // A null db helper or a null user makes the comparison false, so the video plays.
        if(currentUser?.isSplashVideoDisabled == true) {
            startActivity<WelcomeActivity>()
            finish()
        } else {
            startPlaySplashVideo()
        }
        ViewUtil.setTransparentStatusBar(this, true)
    }

    private fun startPlaySplashVideo() {
        try {
            videoView.setRawData(R.raw.splash_video)
            // Focus and playback begin only once the prepare callback runs.
            videoView.prepare {
                videoView.requestFocus()
                videoView.start()
            }
        } catch (ioe: IOException) {
            // If the video fails to load, skip to the welcome screen instead of showing nothing.
            Timber.d("ioe ${ioe.message}")
            startActivity<WelcomeActivity>()
            finish()
        }

        // When playback ends, hand over to the welcome screen and close the splash.
        videoView.setOnCompletionListener {
            startActivity<WelcomeActivity>()
            finish()
        }
    }
}
