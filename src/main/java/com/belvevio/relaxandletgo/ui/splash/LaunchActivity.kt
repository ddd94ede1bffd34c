/*
 * Starts a Branch session whose callback records the deep link path and raises a flag, then builds
 * the UI, which creates an ExpansionFileController to check for or download the expansion files.
 * When that completes, a background coroutine waits for the Branch flag and then opens
 * SplashActivity on the UI thread. A failure shows an error and closes the activity. Lifecycle
 * callbacks connect and disconnect the controller's downloader client stub and set its validation
 * cancel flag on destroy.
 */
package com.belvevio.relaxandletgo.ui.splash

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.utils.DeepLinkingCurrentPath
import com.belvevio.relaxandletgo.utils.ViewUtil
import io.branch.referral.Branch
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

class LaunchActivity: BaseLaunchActivity() {
    private var expansionFileController: ExpansionFileController? = null
    @Volatile var isBranchInitialized = false
    /**
     * Shared by init and reInit, so both a fresh launch and a new intent store a path and release
     * the wait. Null params or an unreadable key store a null path.
     */
    private val branchReferralInitListener = Branch.BranchReferralInitListener { referringParams, error ->
        val pathPart = try {
            referringParams?.getString("\$deeplink_path")
        } catch (e: Exception) {
            null
        }
        DeepLinkingCurrentPath.setPath(pathPart)
        isBranchInitialized = true
    }


    override fun onStart() {
        super.onStart()
        // withData passes the launching intent's URI so Branch can match the deep link.
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).withData(this.intent?.data).init()
        // Runs on every onStart, so coming back to the activity creates a new controller and
        // starts the file check again.
        initUI(null)
    }

    override fun onNewIntent(intent: Intent) {
        // The intent is replaced before reInit so Branch works from the new link rather than the
        // original one.
        this.intent = intent
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).reInit()
        super.onNewIntent(intent)
    }

    override fun getName() = LaunchActivity::class.java.toString()
    override fun getLayoutId(): Int {
        return R.layout.launch_activity
    }

    override fun initDependencies() {

    }


    override fun initUI(savedInstanceState: Bundle?) {
        val downloadViewGroup: RelativeLayout = findViewById(R.id.downloadViewGroup)
        expansionFileController = ExpansionFileController(applicationContext, downloadViewGroup)
        expansionFileController?.onFileDownloadCompleted = {
            startSplashActivity()
        }

        expansionFileController?.startDownloadExpansionFile()

        expansionFileController?.onFileDownloadFailed = {err ->
            showError(err) {
                finish()
            }
        }

        // Navigation waits for the files (the check of those present, or their download) and then
        // for Branch.
        expansionFileController?.onFileDownloadCompleted = {
            GlobalScope.launch {
                // Wait until Branch has delivered the deep link path
                while(!isBranchInitialized) {

                }
                // Starting an activity has to happen on the main thread, not on the coroutine's
                // thread.
                runOnUiThread {
                    this@LaunchActivity.startSplashActivity()
                }
            }
        }
        ViewUtil.setTransparentStatusBar(this, true)

    }

    fun startSplashActivity() {
        startActivity<SplashActivity>()
        // Finishing keeps the launch screen off the back stack.
        finish()
    }
    override fun onResume() {
        super.onResume()
        // Connects the downloader client stub while the activity is in the foreground; this is
        // paired with the disconnect in onStop.
        expansionFileController?.mDownloaderClientStub?.connect(this)
    }

    override fun onStop() {
        expansionFileController?.mDownloaderClientStub?.disconnect(this)
        super.onStop()
    }

    override fun onDestroy() {
        // Flags the controller's validation to cancel once the activity is destroyed.
        expansionFileController?.mCancelValidation = true
        super.onDestroy()
    }
}
