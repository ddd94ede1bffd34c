/*
 * Shows a forgot-password form whose e-mail field is checked against Android's e-mail pattern as
 * the user types, with the result stored in the inherited validation list. On Send, the list is
 * checked and either the first error is shown or a model with the e-mail is sent to the presenter.
 * onViewCreated injects dependencies, wires the toolbar and button, registers the field, then
 * attaches the view.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.google.android.material.textfield.TextInputEditText
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.model.RealmUserModel
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileChildBaseFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileContract
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.di.ProfileComponent
import com.belvevio.relaxandletgo.utils.ViewUtil
import com.belvevio.relaxandletgo.utils.validation.ValidationFieldItem
import com.jakewharton.rxbinding2.widget.RxTextView
import javax.inject.Inject

class ForgotPasswordFragment : ProfileChildBaseFragment(), ProfileContract.View {

    @Inject lateinit var presenter: ProfileContract.Presenter

    companion object {
        fun newInstance() = ForgotPasswordFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_forgot_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must run before any presenter use, including attachView below.
        component?.inject(this)

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_white)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { activity?.onBackPressed() }

        ViewUtil.setStatusBarColor(activity, R.color.colorStatusBar)
        requireView().findViewById<CardView>(R.id.btnSend).setOnClickListener {
            // Validity comes from the text-change subscription, so a field never edited keeps its
            // initial false state.
            if (this.validationFields.any { !it.isValid }) {
                val item = this.validationFields.firstOrNull { !it.isValid } ?: return@setOnClickListener
                // An invalid item without error text still blocks sending, just silently.
                item.textError?.let {
                    showValidationError(it)
                }
                return@setOnClickListener
            }
            hideKeyboard()

            // Only the email is set on a fresh model; the presenter receives nothing else from
            // this screen.
            presenter.onForgotPassword(RealmUserModel().apply {
                email = requireView().findViewById<TextInputEditText>(R.id.etEmail).text.toString()
            })
        }

        initRequiredFields()
        presenter.attachView(this)
    }

    private fun initRequiredFields() {

        // The empty check stops a second entry being added when the view is recreated while the
        // list survives; the entry starts invalid.
        if (this.validationFields.isEmpty()) {
            this.validationFields.add(ValidationFieldItem(false, getString(R.string.please_enter_valid_email), requireView().findViewById<TextInputEditText>(R.id.etEmail).id))
        }

        // Keep the e-mail field's validity in sync with its text
        baseActivity?.rxAddSubscription(RxTextView.textChanges(requireView().findViewById<TextInputEditText>(R.id.etEmail))
            .map { Patterns.EMAIL_ADDRESS.matcher(it).matches() }
            .subscribe { this.validationFields.firstOrNull { it.idField == requireView().findViewById<TextInputEditText>(R.id.etEmail).id }?.isValid = it })
    }
}
