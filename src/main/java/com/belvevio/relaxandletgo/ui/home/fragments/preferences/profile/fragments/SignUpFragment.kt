/*
 * Sign-up screen that reads two flags from its arguments to decide how the close button behaves
 * and whether it shows, turns parts of two texts into links, and checks name, email and password
 * as the user types. The list validationFields is filled once by initRequiredFields, updated by
 * text-change subscriptions, and read by the sign-up click, which shows the first failing field's
 * error or builds a RealmUserModel for the presenter. The presenter is injected in onViewCreated,
 * so every presenter call is guarded by isInitialized. attachView is called on each sign-up click
 * and two seconds after each resume.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments

import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.firebase.analytics.FirebaseAnalytics
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.gone
import com.belvevio.relaxandletgo.makeLinks
import com.belvevio.relaxandletgo.base.BaseParentFragment
import com.belvevio.relaxandletgo.model.RealmUserModel
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileChildBaseFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileContract
import com.belvevio.relaxandletgo.utils.CommunicateUtil
import com.belvevio.relaxandletgo.utils.ViewUtil
import com.belvevio.relaxandletgo.utils.branchEvent
import com.belvevio.relaxandletgo.utils.validation.ValidationFieldItem
import com.jakewharton.rxbinding2.widget.RxTextView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_profile_sign_up.*

import org.jetbrains.anko.startActivity

import timber.log.Timber

class SignUpFragment : ProfileChildBaseFragment(), ProfileContract.View {

    @Inject
    lateinit var presenter: ProfileContract.Presenter

    /**
     * When set, the close button in the welcome flow runs this callback instead of starting
     * HomeActivity.
     */
    var onMaybeLater: (() -> Unit)? = null

    companion object {
        /**
         * A null showCloseButton is stored as true, so callers that pass null get a visible close
         * button and canGoBack returns true.
         */
        fun newInstance(isFromWelcomeScreen: Boolean, showCloseButton: Boolean?): SignUpFragment {
            val fragment = SignUpFragment()

            val b = Bundle()
            b.putBoolean("is_from_welcome_", isFromWelcomeScreen)
            b.putBoolean("IS_NEED_TO_SHOW_CLOSE_BUTTON", showCloseButton ?: true)

            fragment.arguments = b

            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_profile_sign_up, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is only set from here on, so code that may run before this has to check
        // isInitialized.
        component?.inject(this)
        ViewUtil.setStatusBarColor(this.activity, R.color.colorStatusBar)
        if (arguments!=null &&  arguments!!.getBoolean("is_from_welcome_")) {
            ivClose.setOnClickListener {
                activity?.onBackPressed()
                // invoke returns Unit, which is never null, so HomeActivity starts only when
                // onMaybeLater is null. It carries the launching intent's data as a string, or an
                // empty string when there is none.
                onMaybeLater?.invoke() ?: activity?.startActivity<HomeActivity>(
                    "deep_link_data" to (activity?.intent?.data?.toString() ?: "")
                )
                activity?.finish()
                activity?.finish()
            }
        } else {
            ivClose.setOnClickListener {
                activity?.onBackPressed()
            }
        }
        Log.d(TAG, "onViewCreated: ${arguments?.getBoolean("IS_NEED_TO_SHOW_CLOSE_BUTTON")}")
        print("arguments?.getBoolean(IS_NEED_TO_SHOW_CLOSE_BUTTON) ${arguments?.getBoolean("IS_NEED_TO_SHOW_CLOSE_BUTTON")}")
        Timber.d("arguments?.getBoolean(IS_NEED_TO_SHOW_CLOSE_BUTTON) ${arguments?.getBoolean("IS_NEED_TO_SHOW_CLOSE_BUTTON")}")
        // The button is hidden only when arguments exist and the flag is false. With no arguments
        // it stays visible.
        if (arguments != null && arguments!!.getBoolean("IS_NEED_TO_SHOW_CLOSE_BUTTON") == false) ivClose.gone()

        // Each Triple gives the link text, its click action and its colour. The sign-in link adds
        // SignInFragment only when the parent is a BaseParentFragment and does nothing otherwise.
        tvSignIn.makeLinks(
            Triple(getString(R.string.sign_in), View.OnClickListener {
                (parentFragment as? BaseParentFragment)?.addFragment(
                    SignInFragment.newInstance(),
                    true
                )
            }, R.color.textColorGrey)
        )
         tvInfo.makeLinks(
            Triple(
                getString(R.string.privacy_policy_2),
                View.OnClickListener {
                    CommunicateUtil.showWebPage("https://www.vendor.example/privacy","",context)
                },
                R.color.white
            ),
            Triple(
                getString(R.string.str_privacy_policy), View.OnClickListener {
                    CommunicateUtil.showWebPage("https://www.vendor.example/terms","",context)
                },
                R.color.white
            )
          )


        btnSignUp.setOnClickListener {
            attachViewTOFragment()

            // Validity comes from the text-change subscriptions, not from reading the fields now.
            // Because the entries were added in the order name, email, password, the error shown
            // is the first of those that fails.
            val haveErrors = validationFields.any {
                !it.isValid
            }
            if (haveErrors) {
                validationFields.firstOrNull {
                    !it.isValid
                }?.let {
                    it.textError?.let { it1 ->
                        showValidationError(it1)
                    }
                }

                return@setOnClickListener
            }

            hideKeyboard()
            // Without an injected presenter the keyboard still hides, but no sign-up request is
            // made.
            if (::presenter.isInitialized) {
                val user = RealmUserModel()
                user.name = etName.text.toString()
                user.email = etEmail.text.toString()
                user.password = etPassword.text.toString()
                presenter.onSignUpAction(user)
            }
        }

        initRequiredFields()
    }

    /**
     * This returns false when there are no arguments and never returns null, despite the nullable
     * type.
     */
    fun canGoBack(): Boolean? {
        return arguments != null && arguments!!.getBoolean("IS_NEED_TO_SHOW_CLOSE_BUTTON")
    }


    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.getInstance(requireContext()).logEvent("user_open_sign_up_screen", null)
        branchEvent("user_open_sign_up_screen").logEvent(requireContext())
        // The delay is in milliseconds, so 2 * 1000 waits two seconds before the view is attached.
        postDelayed(2 * 1000) {
            attachViewTOFragment()
        }
    }

    fun attachViewTOFragment() {
        if (::presenter.isInitialized) {
            presenter.attachView(this)
        }
    }


    private fun initRequiredFields() {
        // Entries are added only when the list is empty, so calling this again does not duplicate
        // them. Each entry starts invalid until its text stream emits.
        if (validationFields.isEmpty()) {
            validationFields.add(
                ValidationFieldItem(
                    isValid = false, textError = getString(R.string.please_enter_valid_name),
                    idField = etName.id
                )
            )
            validationFields.add(
                ValidationFieldItem(
                    isValid = false, textError = getString(R.string.please_enter_valid_email),
                    idField = etEmail.id
                )
            )
            validationFields.add(
                ValidationFieldItem(
                    isValid = false, textError = getString(R.string.please_enter_valid_pass),
                    idField = etPassword.id
                )
            )
        }

        // RxBinding's textChanges emits the current text on subscribe, so every entry gets a value
        // right away. For example, "Al" has length 2 and fails, while "Ann" passes. Passwords need
        // at least 6 characters.
        val nameField = RxTextView.textChanges(etName).map { it.length >= 3 }
        val emailField = RxTextView.textChanges(etEmail).map {
            Patterns.EMAIL_ADDRESS.matcher(it).matches()
        }
        val passField = RxTextView.textChanges(etPassword).map {
            it.length >= 6
        }

        // Each stream updates the entry whose idField matches its own EditText id. If no entry
        // matches, the value is dropped.
        val nameSubscription = nameField.subscribe {
            validationFields.firstOrNull {
                it.idField == etName.id
            }?.isValid = it
        }
        val emailSubscription = emailField.subscribe {
            validationFields.firstOrNull {
                it.idField == etEmail.id
            }?.isValid = it
        }
        val passSubscription = passField.subscribe {
            validationFields.firstOrNull {
                it.idField == etPassword.id
            }?.isValid = it
        }

        // The subscriptions are handed to the activity. When baseActivity is null they are not
        // registered there.
        baseActivity?.rxAddSubscription(nameSubscription)
        baseActivity?.rxAddSubscription(emailSubscription)
        baseActivity?.rxAddSubscription(passSubscription)
    }

}
