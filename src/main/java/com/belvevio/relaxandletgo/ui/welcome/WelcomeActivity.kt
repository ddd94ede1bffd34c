/*
 * Hosts the welcome flow: on first launch it shows OnboardingFragment, and otherwise a
 * ProfileParentFragment. That fragment's callbacks either call the presenter's registration
 * directly or route to a step that opens HomeActivity or shows
 * RegisterInActiveCampaignSystemFragment. Injection and presenter attachment happen in
 * initDependencies. onCreate registers with EventBus and starts billing connections, while
 * onDestroy reverses this and releases the view component only when finishing. Back presses and
 * activity results are forwarded to the first fragment in the manager.
 */
package com.belvevio.relaxandletgo.ui.welcome

import android.content.Intent
import android.os.Bundle
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseActivity
import com.belvevio.relaxandletgo.domain.biling.BillingRepository
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.getApp
import com.belvevio.relaxandletgo.model.RealmUserModel
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileParentFragment
import com.belvevio.relaxandletgo.ui.welcome.di.WelcomeComponent
import com.belvevio.relaxandletgo.ui.welcome.fragments.onboarding.OnboardingFragment
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.internals.AnkoInternals
import timber.log.Timber
import javax.inject.Inject

class WelcomeActivity : BaseActivity(), ActiveCampaignContract.View {

  @Inject
  lateinit var billingRepo: BillingRepository

  @Inject
  lateinit var presenter: ActiveCampaignContract.Presenter

  override fun getLayoutId() = R.layout.fragment_parent_base


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // EventBus registration is undone in onDestroy. billingRepo is lateinit, so it must already be
    // injected by the time super.onCreate returns.
    EventBus.getDefault().register(this)
    billingRepo.startDataSourceConnections()
  }

  override fun getName() = WelcomeActivity::class.java.toString()

  override fun initUI(savedInstanceState: Bundle?) {
    Timber.d("initUI")
    val dbHelper = App.dbHelper

    val currentUser = dbHelper?.getCurrentUser()
    Timber.d("getCurrentUser ${currentUser?.toJson()}")

    // The first-launch flag alone decides which fragment is shown; the current user fetched above
    // is only logged.
    if (HYPSharedPreferences.getIsFirstLaunch(this)) {
      addFragment(OnboardingFragment())
    } else {
      addFragment(prepareSignUpFragment())
    }
  }

  /**
   * Only wires the fragment's two callbacks; the fragment decides when to call them.
   */
  fun prepareSignUpFragment(): ProfileParentFragment {

    val f = ProfileParentFragment.newInstance(true)
    // Registers directly only when there is a profile with a non-empty email, a database and a
    // current user who is not yet subscribed. Every other case goes to
    // showAddToActiveCampaignSystemFragment, which opens HomeActivity for a subscribed current
    // user.
    f.onUserAlreadyLogged = { profile: RealmUserModel? ->
      Timber.d("onUserAlreadyLogged")
      val userEmail = profile?.email
      val dbHelper = App.dbHelper
      val currentUser = dbHelper?.getCurrentUser()
      if (profile != null && !userEmail.isNullOrEmpty() && dbHelper != null && currentUser !== null) {
        if (!currentUser.isSubscribedForInboxMessages) {
          // No onSuccess callback is passed, so what follows is left to the presenter.
          presenter.onAddUserToActiveCampaignSystem(userEmail, profile.name)
          Timber.d("onAddUserToActiveCampaignSystem")
        } else {
          showAddToActiveCampaignSystemFragment()
          Timber.d("showAddToActiveCampaignSystemFragment")
        }
      } else {
        showAddToActiveCampaignSystemFragment()
        Timber.d("showAddToActiveCampaignSystemFragment")
      }
    }
    f.onMaybeLater = {
      presenter.login()
    }
    return f
  }

  private fun showAddToActiveCampaignSystemFragment() {
    Timber.d("showAddToActiveCampaignSystemFragment ${intent?.data?.toString()}")

    val dbHelper = App.dbHelper
    val currentUser = dbHelper?.getCurrentUser()

    // Subscribed users skip the form and go to HomeActivity, with the intent's data URI passed as
    // deep_link_data. finish() then closes the welcome screen.
    if (dbHelper != null && currentUser != null && currentUser.isSubscribedForInboxMessages) {
      AnkoInternals.internalStartActivity(
        this,
        HomeActivity::class.java,
        arrayOf("deep_link_data" to (intent?.data?.toString() ?: ""))
      )
      finish()
    } else {
      val f = RegisterInActiveCampaignSystemFragment.newInstance()
      // The form's email and name go straight to the presenter, again without onSuccess.
      f.onClickSendEmail = { userEmail, userName ->
        presenter.onAddUserToActiveCampaignSystem(userEmail, userName)
      }

      addFragment(f)
    }
  }

  override fun onBackPressed() {
    Timber.d("onBackPressed")
    try {
      // Looks at the first fragment's child back stack: with two or more entries it pops one, and
      // otherwise the activity handles back. An empty fragment list throws here, and the catch
      // turns that into a normal back press.
      val currentFragment = supportFragmentManager.fragments[0]
      val backStackEntryCount = currentFragment.childFragmentManager.backStackEntryCount
      Timber.d("backStackEntryCount $backStackEntryCount")
      if (backStackEntryCount >= 2) {
        currentFragment.childFragmentManager.popBackStackImmediate()
      } else super.onBackPressed()
    } catch (e: Exception) {
      super.onBackPressed()
      Timber.d("onBackPressed Exception ${e.message}")
    }
  }

  override fun initDependencies() {
    val component: WelcomeComponent? = getComponent()
    component?.inject(this)
    // Attaching must follow injection, because presenter is only assigned by inject.
    presenter.attachView(this)
  }

  private fun getComponent(): WelcomeComponent? {
    // Fetches the component held for this activity class in componentsHolder; it is released again
    // in onDestroy.
    return getApp(this).componentsHolder.getViewComponent(this::class.java) as WelcomeComponent?
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
    // Runs on every destroy, including recreation, with onViewDestroy called before the view is
    // detached.
    presenter.onViewDestroy()
    presenter.deattachView()

    // isFinishing is false on a configuration change, so the component stays held for the
    // recreated activity.
    if (isFinishing) {
      getApp(this).componentsHolder.releaseViewComponent(this::class.java)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    Timber.d("onActivityResult requestCode $requestCode")
    Timber.d("onActivityResult resultCode $resultCode")
    // The result is forwarded only when the first fragment is a ProfileParentFragment; otherwise
    // it is not passed on.
    val currentFragment = supportFragmentManager.fragments[0] as? ProfileParentFragment
    currentFragment?.onActivityResult(requestCode, resultCode, data)
  }
}
