/*
 * Sign-in screen inside the profile flow. It keeps a list of per-field validity flags in sync with
 * the email and password inputs through RxBinding text streams. On submit it either shows the
 * first invalid field's error or passes a RealmUserModel to the injected presenter. The Google and
 * Facebook buttons go straight to the presenter, and the forgot-password link pushes a new
 * fragment on the parent. Injection comes first and attachView comes last, after listeners and
 * validation are wired.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belvevio.relaxandletgo.makeLinks
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.model.RealmUserModel
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileChildBaseFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileContract
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileParentFragment
import com.belvevio.relaxandletgo.utils.ViewUtil
import com.belvevio.relaxandletgo.utils.validation.ValidationFieldItem
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_profile_sign_in.*

import javax.inject.Inject

class SignInFragment : ProfileChildBaseFragment(), ProfileContract.View {

    @Inject
    lateinit var presenter: ProfileContract.Presenter

    companion object {
        fun newInstance(): SignInFragment {
            val args = Bundle()
            val fragment =
                SignInFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_sign_in, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fills presenter, so this must run before any click lambda or attachView touches it.
        component?.inject(this)

        toolbar.setNavigationIcon(R.drawable.ic_arrow_white)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        ViewUtil.setStatusBarColor(activity, R.color.colorStatusBar)

        // Styles the link text only; the click is handled by the view's own listener below
        tvForgotPassword.makeLinks(Triple(getString(R.string.forgot_password), View.OnClickListener { }, R.color.textColorGrey))

        btnSignIn.setOnClickListener {
            // The flags read here are kept current by the subscriptions in initRequiredFields.
            // Only the first invalid entry's message is shown, so with both fields bad the email
            // error wins because it was added first.
            if (validationFields.any { !it.isValid }) {
                val errorText = validationFields.find { !it.isValid }?.textError
                errorText?.let { showValidationError(it) }
            } else {
                hideKeyboard()
                val user: RealmUserModel = RealmUserModel()
                user.email = etEmail.text.toString()
                user.password = etPassword.text.toString()
                presenter.onSignInAction(user)
            }
        }

        btnLoginWithGoogle.setOnClickListener {
            presenter.loginViaGoogle()
        }

        btnLoginWithFacebook.setOnClickListener {
            presenter.loginViaFacebook()
        }

        // Requires the parent fragment to be a ProfileParentFragment; the unchecked cast throws if
        // it is hosted anywhere else.
        tvForgotPassword.setOnClickListener {
            (parentFragment as ProfileParentFragment).
                addFragment(ForgotPasswordFragment.newInstance(), true)
        }

        initRequiredFields()

        // Attaching comes last, so the presenter only sees a view whose listeners and validation
        // are already in place.
        presenter.attachView(this)
    }

    private fun initRequiredFields() {
        // The guard stops duplicate entries if validationFields survives a view recreation. Both
        // entries start invalid.
        if (validationFields.isEmpty()) {
            validationFields.add(ValidationFieldItem(false, getString(R.string.please_enter_valid_email), etEmail.id))
            validationFields.add(ValidationFieldItem(false, getString(R.string.please_enter_valid_pass), etPassword.id))
        }

        val observableEmail: Observable<Boolean> = RxTextView.textChanges(etEmail).map { value: CharSequence ->
            Patterns.EMAIL_ADDRESS.matcher(value).matches()
        }
        // Six characters is the minimum: "abcde" maps to false and "abcdef" to true.
        val observablePassword: Observable<Boolean> = RxTextView.textChanges(etPassword).map { value: CharSequence ->
            value.length >= 6
        }
        // textChanges emits the current text on subscribe, so each flag is set at once. The entry
        // is matched by view id, and a missing id makes the update a no-op.
        val emailSubscription: Disposable = observableEmail.subscribe { item: Boolean ->
            validationFields.find { it.idField == etEmail.id }?.isValid = item
        }
        val passwordSubscription: Disposable = observablePassword.subscribe { item: Boolean ->
            validationFields.find { it.idField == etPassword.id }?.isValid = item
        }

        // The activity holds the disposables, so their disposal depends on its lifetime rather
        // than this fragment's.
        baseActivity?.rxAddSubscription(emailSubscription)
        baseActivity?.rxAddSubscription(passwordSubscription)
    }
}
