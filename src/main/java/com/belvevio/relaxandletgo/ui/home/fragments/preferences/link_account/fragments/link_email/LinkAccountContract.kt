/*
 * MVP contract for email linking, in which the fragment owns the DI component and the presenter
 * takes one action.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_email

import com.belvevio.relaxandletgo.base.mvp.BaseContract
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_email.di.LinkAccountComponent

interface LinkAccountContract {
  /**
   * Implemented by whatever can expose the component, which is null when none is registered.
   */
  interface FragmentOwner {
    fun getComponent(): LinkAccountComponent?
  }

  interface Presenter : BaseContract.MvpPresenter<View> {
    /**
     * Starts linking the given email and password to the signed-in account.
     */
    fun onLinkEmailAction(email: String, password: String)
  }

  interface View : BaseContract.FragmentView
}
