/*
 * Defines the welcome flow's MVP pair: a plain activity view and a presenter for login,
 * registering an email and name, and refreshing user status.
 */
package com.belvevio.relaxandletgo.ui.welcome

import com.belvevio.relaxandletgo.base.mvp.BaseContract

interface ActiveCampaignContract {

  interface View : BaseContract.ActivityView

  interface Presenter : BaseContract.MvpPresenter<ActiveCampaignContract.View> {
    fun login()
    fun onAddUserToActiveCampaignSystem(
      email: String?,
      name: String?,
      onSuccess: (() -> Unit)? = null
    )

    fun updateCurrentUserStatus()
  }
}
