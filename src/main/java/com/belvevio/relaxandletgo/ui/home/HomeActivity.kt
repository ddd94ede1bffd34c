/*
 * Runs the home screen: a view pager of tab pages kept in step with a bottom navigation bar, an
 * injected presenter, EventBus subscriptions and routing of incoming deep links. onCreate
 * registers for events, initDependencies injects and attaches the presenter, and initUI builds the
 * bar before telling the presenter the view is ready. Once initAdapter builds the pages, it waits
 * 500 ms and then handles the intent deep link first and the pending shared path second. Back
 * presses close the player overlay, then the purchase dialog, then pop the current tab's own back
 * stack. Activity results go to EventBus subscribers and, through a recursive search, to the
 * matching account-linking fragment.
 */
package com.belvevio.relaxandletgo.ui.home

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseActivity
import com.belvevio.relaxandletgo.base.BaseParentFragment
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.eventBus.CheckIsProStatus
import com.belvevio.relaxandletgo.eventBus.OnActivityResult
import com.belvevio.relaxandletgo.eventBus.OnClickUnlockPotentialFinishSessionScreen
import com.belvevio.relaxandletgo.gone
import com.belvevio.relaxandletgo.getApp
import com.belvevio.relaxandletgo.visible
import com.belvevio.relaxandletgo.ui.CommonDialogs
import com.belvevio.relaxandletgo.ui.home.di.HomeComponent
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.AchievementParentFragment
import com.belvevio.relaxandletgo.ui.home.fragments.browse.LibraryParentFragment
import com.belvevio.relaxandletgo.ui.home.fragments.home.HomeParentFragment
import com.belvevio.relaxandletgo.ui.home.fragments.iap.IapFragment
import com.belvevio.relaxandletgo.ui.home.fragments.library.LibraryFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.PreferencesParentFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_email.LinkAccountFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileParentFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments.SignUpFragment
import com.belvevio.relaxandletgo.ui.home.fragments.search.SearchParentFragment
import com.belvevio.relaxandletgo.ui.player.SessionPlayerFragment
import com.belvevio.relaxandletgo.utils.CommunicateUtil
import com.belvevio.relaxandletgo.utils.CurrPendingActivityResult
import com.belvevio.relaxandletgo.utils.DataHolder
import com.belvevio.relaxandletgo.utils.DeepLinkingCurrentPath
import com.belvevio.relaxandletgo.utils.NeedToOfferLinking
import com.belvevio.relaxandletgo.utils.ViewUtil
import javax.inject.Inject
import kotlinx.android.synthetic.main.home_activity.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber
import unnamed.SessionPacks

/**
 * Acts as the MVP view; every user action or event that needs data goes through the presenter,
 * while navigation between tabs is handled here directly.
 */
class HomeActivity: BaseActivity(), HomeContract.View {

    /**
     * Set only by getComponent()?.inject in initDependencies; any use before that throws, because
     * the property is lateinit.
     */
    @Inject
    lateinit var presenter:HomeContract.Presenter
    /**
     * Kept from initAdapter so checkBranchLinks can reach the library page's browse screen; it
     * stays null until initAdapter has run.
     */
    private var libraryFragment: LibraryParentFragment? = null
    /**
     * Holds the purchase dialog opened for the "your subscription" path so that onBackPressed can
     * dismiss it before doing anything else.
     */
    var dialog : IapFragment? = null
    override fun getName(): String = HomeActivity::class.java.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtil.getSystemWindowInsetBottom(window.decorView.rootView)
        // Needed for the @Subscribe methods below to receive events; it is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this)

        // Android applies the transparent status and navigation bar colours only while this flag
        // is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        // The shared flag is cleared before the dialog is shown, so the link-account offer appears
        // once. The cast requires the injected presenter to be HomePresenterImpl.
        if (NeedToOfferLinking.needToOfferLinking) {
            NeedToOfferLinking.needToOfferLinking = false
            CommonDialogs.proposeLinkAccount(this, (presenter as HomePresenterImpl).profileRepo)
        }
    }

    companion object {
        /**
         * Intent extra key read by checkIfIsDeepLink; a missing extra becomes an empty string, and
         * then no branch acts.
         */
        const val DEEP_LINK_DATA = "deep_link_data"

    }

    /**
     * Checks the link against fixed prefixes in order. Each length threshold equals the length of
     * its own prefix, so "longer than" means something follows the prefix. The exact premium and
     * categories links are matched by equality. Any other non-empty link ends in the error dialog.
     */
    override fun checkIfIsDeepLink() {
        Timber.d("checkIfIsDeepLink")
        val deepLink = intent?.getStringExtra(HomeActivity.DEEP_LINK_DATA) ?: ""
        Timber.d("deepLink $deepLink")
        // The premium prefix has 35 characters, so a premium link with anything appended, such as
        // a trailing slash, is treated as invalid rather than as the exact match tested next.
        if(deepLink.contains("https://www.zen.example/app/premium") && deepLink.length>35){

            showContactUsFroDeepLinkDialog()

        }else  if(deepLink=="https://www.zen.example/app/premium"){
            // Pro users only get an alert; everyone else is taken to the premium offer on the
            // library tab.
            if(HYPSharedPreferences.getIsProUser(applicationContext)){
                showInfo(getString(R.string.alert),getString(R.string.sorry_but_you_already_have_premium)){}
            }else{
                showProgress()
                // Index 1 is the library page in both the adapter and the bar, because it is added
                // second in each. Setting both keeps the pager and the bar in step.
                vpHomeContainer.currentItem = 1
                bottomNavigation.currentItem = 1
                ((vpHomeContainer.adapter as? HomePagerAdapter)?.getFragment(1) as? LibraryParentFragment)?.replaceFragment(LibraryFragment.newInstance(SessionPacks.MIND_CATEGORY,null), false)

                // The 500 ms delay gives the replaced LibraryFragment time to be added before its
                // premium action is triggered; hideProgress closes the progress shown at the start
                // of this branch.
                Handler().postDelayed({
                    ((vpHomeContainer.adapter as? HomePagerAdapter)?.getFragment(1) as? LibraryParentFragment)?.childFragmentManager?.fragments?.first().let {
                        (it as LibraryFragment).onClickPremium()
                        hideProgress()
                    }
                },500)
            }

        }else  if(deepLink=="https://www.zen.example/app/categories"){
            // The exact categories link only switches to the library tab.
            vpHomeContainer.currentItem = 1
            bottomNavigation.currentItem = 1
        }else if(deepLink.contains("https://www.zen.example/app/categories") && deepLink.length>38){
            vpHomeContainer.currentItem = 1
            bottomNavigation.currentItem = 1
                // For a link ending in "categories/mind", the suffix becomes "Mind". It must equal
                // some pack's category exactly, including case, or the error dialog is shown.
                val category = deepLink.substringAfter("categories/").capitalize()
                if( SessionPacks.items.any {it.category == category}) {
                    ((vpHomeContainer.adapter as? HomePagerAdapter)?.getFragment(1) as? LibraryParentFragment)?.replaceFragment(LibraryFragment.newInstance(category,null), false)
                }else{
                    showContactUsFroDeepLinkDialog()
                }
        }else if(deepLink.contains("https://www.zen.example/app/session_pack") && deepLink.length>40){
            vpHomeContainer.currentItem = 1
            bottomNavigation.currentItem = 1
            // Each pack name is lowercased and compared with the suffix as given, so only an
            // all-lowercase suffix can match. The category and the name both come from the same
            // first matching pack.
            val category = SessionPacks.items.firstOrNull { it.name.toLowerCase() == deepLink.substringAfter("session_pack/") }
                ?.let { it.category?.capitalize() }

            val sessionPackName = SessionPacks.items.firstOrNull { it.name.toLowerCase() == deepLink.substringAfter("session_pack/") }
                ?.let { it.name }

            Timber.d("sessionPackName $sessionPackName")
            Timber.d("category $category")
            // An unmatched suffix leaves sessionPackName null. No pack name can be null, since the
            // lookup above calls toLowerCase on it directly, so this check fails and the error
            // dialog appears.
            if( SessionPacks.items.any {it.name == sessionPackName}) {
                ((vpHomeContainer.adapter as? HomePagerAdapter)?.getFragment(1) as? LibraryParentFragment)?.replaceFragment(LibraryFragment.newInstance(category,sessionPackName), false)
            }else{
                showContactUsFroDeepLinkDialog()
            }
        }else if(deepLink.contains("https://www.zen.example/app/sessions") && deepLink.length>36){
            vpHomeContainer.currentItem = 1
            bottomNavigation.currentItem = 1
                // The text after "sessions/" is used as the session id. If App.dbHelper is null or
                // the id is unknown, session is null and the error dialog is shown.
                val sessionName =  deepLink.substringAfter("sessions/")
                val session =  App.dbHelper?.getSessionById(sessionName)
                if( session != null) {
                    // The category comes from the pack whose name equals the session's pack name;
                    // it is null when no pack matches, and it is still passed on.
                    val category = SessionPacks.items.firstOrNull { it.name ==  session.sessionPackName}?.category
                    ((vpHomeContainer.adapter as? HomePagerAdapter)?.getFragment(1) as? LibraryParentFragment)?.replaceFragment(LibraryFragment.newInstance(category,session.sessionPackName), false)
                    // As in the premium branch, the wait lets the new LibraryFragment be added
                    // before the session is opened on it.
                    Handler().postDelayed({
                        ((vpHomeContainer.adapter as? HomePagerAdapter)?.getFragment(1) as? LibraryParentFragment)?.childFragmentManager?.fragments?.first().let {
                            (it as LibraryFragment).onClickSession(session)
                            hideProgress()
                        }
                    },500)
                }else{
                    showContactUsFroDeepLinkDialog()
                }

        }else if(deepLink.isNotEmpty()){
            // Any non-empty link that matched none of the prefixes above ends here.
            showContactUsFroDeepLinkDialog()
        }
    }

    /**
     * Shows an error dialog with an OK button and a contact button; the contact button opens email
     * composition through CommunicateUtil.
     */
    fun showContactUsFroDeepLinkDialog(){
        CommonDialogs.showInfoDialog(this,getString(R.string.error),getString(R.string.non_valid_deep_link),getString(R.string.common_ok),getString(R.string.contact_us),false,{},{
            CommunicateUtil.sendEmail("orders@zen.example","","",this)
        })
    }

    /**
     * The bar is built before the presenter is told the view is ready.
     */
    override fun initUI(savedInstanceState: Bundle?) {
        initBottomBar()

        presenter.viewIsReady()
    }

    /**
     * Handles the path stored in the shared DeepLinkingCurrentPath. Every non-null branch clears
     * it, so a path is acted on only once. Any value that is not a known keyword is treated as a
     * session reference and opened in the player.
     */
    private fun checkBranchLinks(){
        when(DeepLinkingCurrentPath.path){

            "categories"->{
                DeepLinkingCurrentPath.path = null
                vpHomeContainer.currentItem = 1
                bottomNavigation.currentItem = 1
            }

            "category mind"->{
                DeepLinkingCurrentPath.path = null
                vpHomeContainer.currentItem = 1
                bottomNavigation.currentItem = 1
                // Does nothing if the library page or its browse screen does not exist yet.
                libraryFragment?.browseFragment?.onClickCategory(SessionPacks.MIND_CATEGORY)
            }

            "your subscription"->{
                DeepLinkingCurrentPath.path = null
                Timber.d("JDOE DEEPLINK_PATH_SUBSCRIPTION: ${DeepLinkingCurrentPath.path}")
                // Only non-pro users get the purchase dialog; it is stored in dialog so that back
                // can close it.
                if (!HYPSharedPreferences.getIsProUser(this))
                    dialog = IapFragment.newInstance()?.also { it.show(supportFragmentManager, "dialog") }

            }
            null->{
                System.out.println(DeepLinkingCurrentPath.path.toString())
            }
            else->{
                // The player is added on top in containerFL rather than replacing anything.
                // onBackPressed detects it there by the container's child count. The path has
                // already been passed to newInstance, so clearing it after commit is harmless.
                supportFragmentManager.beginTransaction()
                        .add(R.id.containerFL, SessionPlayerFragment.newInstance(DeepLinkingCurrentPath.path,null))
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .commit()
                DeepLinkingCurrentPath.path = null
            }
        }
    }

    /**
     * The item order must match the page order in initAdapter. The achievements item is added only
     * under the same active-user check used at 226, so tab positions and page indexes line up.
     */
    private fun initBottomBar(){

        // A title resource of 0 is never shown, because the title state below hides all titles.
        val item1 = AHBottomNavigationItem(0, R.drawable.home_active, R.color.white)
        val item2 = AHBottomNavigationItem(0, R.drawable.library_active, R.color.white)
        val item3 = AHBottomNavigationItem(0, R.drawable.achiev_active, R.color.white)
        val item4 = AHBottomNavigationItem(0, R.drawable.profile_active, R.color.white)
        val item5 = AHBottomNavigationItem(0, R.drawable.search_active, R.color.white)
        bottomNavigation.titleState = AHBottomNavigation.TitleState.ALWAYS_HIDE
        bottomNavigation.addItem(item1)
        bottomNavigation.addItem(item2)
        if(HYPSharedPreferences.getIsActiveUser(applicationContext)) {
            bottomNavigation.addItem(item3)
        }
        bottomNavigation.addItem(item4)
        bottomNavigation.addItem(item5)
        bottomNavigation.defaultBackgroundColor = Color.parseColor("#16223d")
        bottomNavigation.accentColor = ContextCompat.getColor(applicationContext,R.color.white)
        bottomNavigation.inactiveColor = ContextCompat.getColor(applicationContext,R.color.textColorGrey)
    }

    /**
     * Builds four pages, or five for active users, in the same order as the bar items.
     */
    override fun initAdapter() {
        val adapter = HomePagerAdapter(supportFragmentManager,applicationContext)
        adapter.addFragment(HomeParentFragment.newInstance())
        adapter.addFragment(LibraryParentFragment.newInstance().also { libraryFragment = it })
        if(HYPSharedPreferences.getIsActiveUser(applicationContext)) {
            adapter.addFragment(AchievementParentFragment.newInstance())
        }
        adapter.addFragment(PreferencesParentFragment.newInstance())
        adapter.addFragment(SearchParentFragment.newInstance())
        vpHomeContainer.adapter = adapter

        // A limit of 4 keeps every page alive, even from an edge tab of five, so each tab keeps
        // its own child back stack when the user switches tabs.
        vpHomeContainer.offscreenPageLimit = 4
        bottomNavigation.setOnTabSelectedListener(AHBottomNavigation.OnTabSelectedListener { position, wasSelected ->
            vpHomeContainer.currentItem = position

            // The preferences tab moves one place right when the achievements tab is shown
            if (position == if (HYPSharedPreferences.getIsActiveUser(applicationContext)) 3 else 2){
                mainLayout.background = ContextCompat.getDrawable(applicationContext, R.drawable.profile_background)
            }else{
                mainLayout.background = ContextCompat.getDrawable(applicationContext,R.drawable.home_activity_gradient)
            }

            true
        })
        // A one-shot "show subscriptions" flag is turned into the "your subscription" path, so
        // checkBranchLinks opens the purchase dialog.
        if(DataHolder.get("show subscriptions") == true) {
            DataHolder.remove("show subscriptions")
            DeepLinkingCurrentPath.path = "your subscription"
        }
        // Intent deep links are handled before pending branch paths. Both run only after the
        // adapter and tab listener exist, and a moment later, once the pages and their first
        // screens have been added.
        Handler().postDelayed({
            checkIfIsDeepLink()
            checkBranchLinks()
        }, 500)
        Timber.d("initAdapter")

    }

    /**
     * Keeps the pager and the bar on the same index, which follows the adapter order.
     */
    fun changePage(currentItem: Int){
        vpHomeContainer.currentItem = currentItem
        bottomNavigation.currentItem = currentItem
    }

    /**
     * The back handlers are tried in order: the player overlay, then a visible purchase dialog,
     * then the current tab's child stack.
     */
    override fun onBackPressed() {
        Timber.d("onBackPressed")
        val count = containerFL.getChildCount();

        if(count!=0){
            // Removes the fragment added most recently to the activity, which is the overlay
            // placed in containerFL.
            supportFragmentManager.beginTransaction().remove(supportFragmentManager.fragments.last()).commit()
            return
        }

        if (dialog != null && dialog!!.isVisible) {
            dialog!!.dismiss()
            return
        }
        val adapter = vpHomeContainer.adapter as? HomePagerAdapter
        try {
            val backStackEntryCount = adapter?.getFragment(vpHomeContainer.currentItem)?.childFragmentManager?.backStackEntryCount
            Timber.d("backStackEntryCount $backStackEntryCount")
            // A failed cast, or a tab with no child fragment at 285, throws; the catch below only
            // logs it, so that back press does nothing.
            val currentFragment = adapter?.getFragment(vpHomeContainer.currentItem) as BaseParentFragment
            Timber.d("currentFragment ${currentFragment.javaClass}")
            Timber.d("currentFragment lastOrNull ${currentFragment.childFragmentManager.fragments.lastOrNull()!!.javaClass}")
            // Looks two levels down: the tab's last child must be a ProfileParentFragment, and
            // that fragment's last child a SignUpFragment. If sign-up reports it cannot go back,
            // the activity finishes.
            val signUpFragment = (currentFragment.childFragmentManager.fragments.lastOrNull() as? ProfileParentFragment)?.childFragmentManager?.fragments?.lastOrNull() as? SignUpFragment
            if (signUpFragment != null && signUpFragment.canGoBack() == false) {
                finish()
            } else if (backStackEntryCount != null) {
                // With two or more entries, one is popped and the tab's bars are restored. With
                // zero or one entry, the default back runs. A null count does nothing.
                if (backStackEntryCount >= 2) {
                    adapter?.getFragment(vpHomeContainer.currentItem)?.childFragmentManager?.popBackStackImmediate()
                    (adapter?.getFragment(vpHomeContainer.currentItem) as? BaseParentFragment)?.showBottomBarAndHideStatusBarIfNeeded()
                } else {
                    super.onBackPressed()
                }
            }
        }catch (e:Exception){
            Timber.d("onBackPressed Exception ${e.message}")
        }
    }

    fun hideBottomBar(){
        bottomNavigation.gone()
    }

    fun showBottomBar(){
        bottomNavigation.visible()
    }

    /**
     * EventBus delivers on the posting thread by default, so the presenter call is moved to the
     * main thread.
     */
    @Subscribe
    fun checkIsProStatus(checkIsProStatus: CheckIsProStatus){
        print("checkIsProStatus is called ")
        Timber.d("checkIsProStatus")
        runOnUiThread {
            presenter.updateStatusForAllSessions(checkIsProStatus.newProStatus)
        }
    }

    @Subscribe
    fun onClickUnlockPotentialFinishSessionScreen(event: OnClickUnlockPotentialFinishSessionScreen){
        Timber.d("onClickUnlockPotentialFinishSessionScreen")
        // After 500 ms the purchase screen is added to whichever tab is current when the delay
        // ends.
        Handler().postDelayed({
        ((vpHomeContainer.adapter as HomePagerAdapter).getFragment(vpHomeContainer.currentItem) as? BaseParentFragment)?.addFragment(IapFragment.newInstance(),true)
        },500)
    }

    /**
     * Injection must come before attachView, because presenter is lateinit.
     */
    override fun initDependencies() {
        getComponent()?.inject(this)
        presenter.attachView(this)

    }

    /**
     * The component is looked up by this activity's class in the application's holder; the
     * nullable cast lets a missing component pass through as null.
     */
    private fun getComponent(): HomeComponent? {
        return (getApp(this).componentsHolder.getViewComponent(javaClass) as HomeComponent?)
    }

    /**
     * The component is released only when finishing, so an activity recreated after a
     * configuration change gets the same one.
     */
    override fun onDestroy() {
        Timber.d("onDestroy")
        super.onDestroy()
        presenter.onViewDestroy()
        presenter.deattachView()
        if (isFinishing) {
            getApp(this).componentsHolder.releaseViewComponent(javaClass)
        }
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId() = R.layout.home_activity

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("onActivityResult requestCode $requestCode")
        Timber.d("onActivityResult resultCode $resultCode")
        // Every result is first posted to EventBus subscribers; the switch below then delivers it
        // directly based on the shared pending-result marker.
        EventBus.getDefault().post(OnActivityResult(requestCode, resultCode, data))
        when (CurrPendingActivityResult.pendingActivityResult) {
            CurrPendingActivityResult.PendingActivityResult.REAUTH_GOOGLE_GO_TO_EMAIL, CurrPendingActivityResult.PendingActivityResult.REAUTH_FB_GO_TO_EMAIL -> {
                // The loop stops at the first top-level fragment whose tree handled the result, so
                // only one LinkAccountFragment receives it.
                for (fragment in supportFragmentManager.fragments) {
                    if (linkEmailFragmentOnActivityResult(fragment, requestCode, resultCode, data)) {
                        break
                    }
                }
            }
            CurrPendingActivityResult.PendingActivityResult.REAUTH_GOOGLE_GO_TO_ACCOUNT, CurrPendingActivityResult.PendingActivityResult.REAUTH_FB_GO_TO_ACCOUNT,
            CurrPendingActivityResult.PendingActivityResult.GET_CRED_GOOGLE_GO_TO_ACCOUNT, CurrPendingActivityResult.PendingActivityResult.GET_CRED_FB_GO_TO_ACCOUNT -> {
                for (fragment in supportFragmentManager.fragments) {
                    if (linkAccountFragmentOnActivityResult(fragment, requestCode, resultCode, data)) {
                        break
                    }
                }
            }
            CurrPendingActivityResult.PendingActivityResult.REAUTH_GOOGLE_GO_TO_PROPOSAL, CurrPendingActivityResult.PendingActivityResult.REAUTH_FB_GO_TO_PROPOSAL -> {
                // Forwarded only if CommonDialogs currently holds a proposal callback.
                CommonDialogs.proposalOnActivityResult?.invoke(requestCode, resultCode, data)
            }
            else -> {
            }
        }
    }

    /**
     * Searches depth-first through child fragment managers for the imported LinkAccountFragment,
     * delivers the result to the first one found and returns true.
     */
    private fun linkEmailFragmentOnActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (fragment) {
            is LinkAccountFragment -> {
                fragment.onActivityResult(requestCode, resultCode, data)
                return true
            }
            else -> {
                for (childFragment in fragment.childFragmentManager.fragments) {
                    if (linkEmailFragmentOnActivityResult(childFragment, requestCode, resultCode, data)) {
                        return true
                    }
                }
                return false
            }
        }
    }

    /**
     * Same search as above, but for the other class named LinkAccountFragment, which is written
     * with its full package name to tell the two apart.
     */
    private fun linkAccountFragmentOnActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (fragment) {
            is com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account.LinkAccountFragment -> {
                fragment.onActivityResult(requestCode, resultCode, data)
                return true
            }
            else -> {
                for (childFragment in fragment.childFragmentManager.fragments) {
                    if (linkAccountFragmentOnActivityResult(childFragment, requestCode, resultCode, data)) {
                        return true
                    }
                }
                return false
            }
        }
    }

    /**
     * super dispatches the result to fragments first; the presenter then receives the same arrays.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
