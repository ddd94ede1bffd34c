/*
 * Shows a sign-up form for email and name, checks both as the user types, and passes the entered
 * values to whatever callback is set in onClickSendEmail. initRequiredFields adds one validation
 * entry per field and subscribes to text changes, so each entry's isValid follows the input. The
 * sign-up button reads those flags: it shows the first failing entry's error or, if all pass,
 * shows progress and invokes the callback. The Rx subscriptions are given to the hosting
 * BaseActivity for disposal, and the maybe-later link opens HomeActivity and finishes the
 * activity.
 */
package com.belvevio.relaxandletgo.ui.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.material.textfield.TextInputEditText
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseActivity
import com.belvevio.relaxandletgo.base.BaseFragment
import com.belvevio.relaxandletgo.makeLinks
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.utils.CommunicateUtil
import com.belvevio.relaxandletgo.utils.ViewUtil
import com.belvevio.relaxandletgo.utils.validation.ValidationFieldItem
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.internals.AnkoInternals

class RegisterInActiveCampaignSystemFragment : BaseFragment() {

  /**
   * Receives email first, then name. If it is left null, pressing sign-up still shows progress but
   * nothing is sent.
   */
  var onClickSendEmail: ((String, String) -> Unit)? = null

  companion object {
    fun newInstance(): RegisterInActiveCampaignSystemFragment {
      val fragment = RegisterInActiveCampaignSystemFragment()
      val args = Bundle()

      fragment.arguments = args
      return fragment
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(
      R.layout.register_in_active_campaign_system_fragment,
      container,
      false
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    hideProgress()
    // Must run after the view exists, because it looks up etEmail and etName through
    // requireView().
    initRequiredFields()

    ViewUtil.setStatusBarColor(activity, R.color.colorStatusBar2)

    val textView = requireView().findViewById<TextView>(R.id.tvInfo)
    // Turns the two string-resource phrases inside tvInfo into white clickable spans, each opening
    // its own web page through CommunicateUtil.
    textView.makeLinks(
      Triple(getString(R.string.privacy_policy_2), View.OnClickListener { _ ->
        CommunicateUtil.showWebPage(
          "https://www.relaxing-app.example/privacy",
          "",
          context
        )
      }, R.color.white),
      Triple(getString(R.string.str_privacy_policy), View.OnClickListener { _ ->
        CommunicateUtil.showWebPage(
          "https://www.relaxing-app.example/terms",
          "",
          context
        )
      }, R.color.white)
    )


    requireView().findViewById<TextView>(R.id.tvMaybeLater).setOnClickListener {
      activity?.let {
        // Passes the current intent's data URI to HomeActivity as deep_link_data, or an empty
        // string when there is none, and then finishes this activity.
        AnkoInternals.internalStartActivity(
          it,
          HomeActivity::class.java,
          arrayOf("deep_link_data" to (activity?.intent?.data?.toString() ?: ""))
        )
      }
      activity?.finish()
    }

    requireView().findViewById<CardView>(R.id.btnSignUp).setOnClickListener {
      // Takes the first invalid entry in list order, so an email error is shown before a name
      // error.
      val fieldError =
        validationFields.firstOrNull { validationItem -> !validationItem.isValid }
      fieldError?.let {
        // If that entry has no textError, the click is dropped silently, with no message and no
        // send.
        val messageError = it.textError ?: return@setOnClickListener
        showValidationError(messageError)
        return@setOnClickListener
      }

      // Reached only when every entry is valid.
      hideKeyboard()
      showProgress()

      // The values are read from the fields at click time, not from the validation streams. The
      // progress shown above is not hidden here.
      onClickSendEmail?.invoke(
        requireView().findViewById<TextInputEditText>(R.id.etEmail).text.toString(),
        requireView().findViewById<TextInputEditText>(R.id.etName).text.toString()
      )
    }
  }

  private fun initRequiredFields() {
    // The guard stops a repeated call on the same fragment instance from adding duplicate entries.
    // Both entries start as false, but textChanges emits the current text on subscribe, so each
    // flag is set straight away.
    if (validationFields.isEmpty()) {
      validationFields.add(
        ValidationFieldItem(
          false,
          getString(R.string.please_enter_valid_email),
          idField = requireView().findViewById<TextInputEditText>(R.id.etEmail).id
        )
      )
      validationFields.add(
        ValidationFieldItem(
          false,
          getString(R.string.please_enter_valid_name),
          idField = requireView().findViewById<TextInputEditText>(R.id.etName).id
        )
      )
    }

    var observable = RxTextView.textChanges(requireView().findViewById<TextView>(R.id.etEmail))
      .map { charSequence ->
        return@map android.util.Patterns.EMAIL_ADDRESS.matcher(charSequence).matches()
      }

    // A name is valid from three characters, and spaces count toward that; for example "Al" fails
    // and "Ann" passes.
    val observableName =
      RxTextView.textChanges(requireView().findViewById<TextView>(R.id.etName))
        .map { charSequence ->
          return@map charSequence.length >= 3

        }

    // Entries are matched by view id, so the list must hold one entry per field id.
    val emailSubscription: Disposable = observable.subscribe { isValidEmail ->
      val emailField =
        validationFields.firstOrNull { it.idField == requireView().findViewById<TextInputEditText>(R.id.etEmail).id }

      emailField?.isValid = isValidEmail
    }

    val nameSubscription: Disposable = observableName.subscribe { nameIsValid ->
      val nameField =
        validationFields.firstOrNull { it.idField == requireView().findViewById<TextInputEditText>(R.id.etName).id }

      nameField?.isValid = nameIsValid
    }


    (activity as? BaseActivity)?.rxAddSubscription(emailSubscription)
    (activity as? BaseActivity)?.rxAddSubscription(nameSubscription)
  }

}
