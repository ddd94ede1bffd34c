/*
 * Screen with an email and password form that checks both fields as the user types and hands valid
 * input to the presenter for linking. Each field has a ValidationFieldItem whose isValid flag is
 * updated by RxTextView text-change streams, and the link button reads those flags. The presenter
 * is attached only after a delay following each resume. Activity results are passed straight to
 * the presenter, which handles any re-authentication flow.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_email

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.getApp
import com.belvevio.relaxandletgo.base.BaseParentFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_email.di.LinkAccountComponent
import com.belvevio.relaxandletgo.utils.ViewUtil
import com.belvevio.relaxandletgo.utils.validation.ValidationFieldItem
import com.jakewharton.rxbinding2.widget.RxTextView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_link_email.view.*

class LinkAccountFragment :
        BaseParentFragment(),
        LinkAccountContract.View,
        LinkAccountContract.FragmentOwner {

  companion object {
    /**
     * Arguments are an empty Bundle; the screen needs no input.
     */
    fun newInstance(): LinkAccountFragment {
      val fragment = LinkAccountFragment()
      val args = Bundle()
      fragment.arguments = args
      return fragment
    }
  }

  @Inject
  lateinit var presenter: LinkAccountContract.Presenter

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_link_email, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireView().toolbar.setNavigationIcon(R.drawable.ic_arrow_white)
    requireView().toolbar.setNavigationOnClickListener {
      activity?.onBackPressed()
    }

    ViewUtil.setStatusBarColor(activity, R.color.colorStatusBar)

    initRequiredFields()

    // If every field is valid, the raw text goes to the presenter; otherwise only the first
    // failing field's message is shown.
    requireView().btnLink.setOnClickListener {
      if (validationFields.all { it.isValid }) {
        hideKeyboard()
        presenter.onLinkEmailAction(requireView().etEmail.text.toString(), requireView().etPassword.text.toString())
      } else {
        // Entries are checked in the order they were added, so when both fields fail the email
        // message wins.
        val errField = validationFields.firstOrNull { !it.isValid }
        errField?.textError?.let { showValidationError(it) }
      }
    }

  }

  override fun onResume() {
    super.onResume()
    // Attaching runs again on every resume, and viewIsReady is called only after the view is
    // attached.
    postDelayed(1000) {
      presenter.attachView(this)
      presenter.viewIsReady()
    }
  }

  //region =============================== DI ====================================================

  override fun getComponent(): LinkAccountComponent? =
      (getApp(requireActivity()).componentsHolder.getViewComponent(javaClass) as LinkAccountComponent?)

  // The holder lookup is cast to a nullable component, so when none is registered the safe call
  // skips injection.
  override fun initDependencies() {
    (getApp(requireActivity())
         .componentsHolder
         .getViewComponent(javaClass) as LinkAccountComponent?)
         ?.inject(this)
  }
  //endregion

  //region ================================= VALIDATE ============================================

  private fun initRequiredFields() {

    // onViewCreated can run again on the same fragment, and this guard stops the two entries being
    // added twice. Both start as invalid.
    if (validationFields.isEmpty()) {
      validationFields.add(ValidationFieldItem(false, getString(R.string.please_enter_valid_email), requireView().etEmail.id))
      validationFields.add(ValidationFieldItem(false, getString(R.string.please_enter_valid_pass), requireView().etPassword.id))
    }

    // RxTextView emits the current text on subscribe, so the flags match whatever is already in
    // the fields.
    val emailObs = RxTextView.textChanges(requireView().etEmail)
            .map { Patterns.EMAIL_ADDRESS.matcher(it).matches() }
    // Length check only: "abc12" (5 characters) fails and "abc123" (6) passes.
    val passwordObs = RxTextView.textChanges(requireView().etPassword)
            .map { it.length >= 6 }

    val emailSubscription = emailObs.subscribe {
      // Each emission finds the entry by view id and overwrites its flag.
      validationFields.firstOrNull { it.idField == requireView().etEmail.id }?.isValid = it
    }
    val passSubscription = passwordObs.subscribe {
      validationFields.firstOrNull { it.idField == requireView().etPassword.id }?.isValid = it
    }

    // Subscriptions are handed to the host activity; if baseActivity is null, they are not
    // registered anywhere.
    baseActivity?.rxAddSubscription(emailSubscription)
    baseActivity?.rxAddSubscription(passSubscription)

  }
  //endregion

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // The presenter decides what to do from the pending-result flag it set before linking.
    presenter.onActivityResult(requestCode, resultCode, data)
  }

  // Left empty, so this screen does nothing to the bottom bar or status bar here.
  override fun showBottomBarAndHideStatusBarIfNeeded() {
  }


}
