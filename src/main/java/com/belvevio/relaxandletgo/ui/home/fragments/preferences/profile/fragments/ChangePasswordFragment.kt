/*
 * Screen for changing the account password. On view creation it injects the shared profile
 * presenter, wires toolbar back navigation and registers three validation items for the current,
 * new and confirm password. RxBinding streams keep the items' isValid flags in step with the text
 * fields. The update button either shows the first failing item's error or sends the current and
 * new passwords to the presenter. The validation items must exist before the streams update them
 * by view id.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.google.android.material.textfield.TextInputEditText
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.model.RealmUserModel
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileChildBaseFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileContract
import com.belvevio.relaxandletgo.utils.ViewUtil
import com.belvevio.relaxandletgo.utils.validation.ValidationFieldItem
import com.jakewharton.rxbinding2.widget.RxTextView
import javax.inject.Inject

class ChangePasswordFragment : ProfileChildBaseFragment(), ProfileContract.View {
    companion object {
        /**
         * The arguments Bundle is always empty; no values are passed to this screen.
         */
        fun newInstance(): ChangePasswordFragment {
            val args = Bundle()
            val fragment = ChangePasswordFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var presenter: ProfileContract.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills presenter; if component is null, presenter stays uninitialized and the attachView
        // call at the end of this method throws.
        component?.inject(this)

        view.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(com.belvevio.relaxandletgo.R.drawable.ic_arrow_white)
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        ViewUtil.setStatusBarColor(activity, R.color.colorStatusBar)

        view.findViewById<CardView>(R.id.btnUpdate).setOnClickListener {
            // Error order follows the list order set in initRequiredFields. With a valid current
            // password and a five-character new password, the new-password message is shown, even
            // if the confirm field also fails.
            if (validationFields.any { !it.isValid }) {
                val errorText = validationFields.firstOrNull { !it.isValid }?.textError
                        ?: return@setOnClickListener
                showValidationError(errorText)
            } else {
                hideKeyboard()
                // The new password is read from the confirm field; a valid confirm field matches
                // the new-password text.
                presenter.onChangePassword(RealmUserModel().apply {
                    password = view.findViewById<TextInputEditText>(R.id.etCurrentPassword).text.toString()
                    newPassword = view.findViewById<TextInputEditText>(R.id.etConfirmNewPassword).text.toString()
                })
            }
        }

        initRequiredFields()
        presenter.attachView(this)
    }

    private fun initRequiredFields() {
        // Guard so a second onViewCreated on the same fragment instance does not add duplicate
        // items. Reused items keep their old flags only until the streams below subscribe, since
        // RxTextView.textChanges emits the current text immediately on subscribe.
        if (validationFields.isEmpty()) {
            validationFields.add(ValidationFieldItem(false, getString(R.string.please_enter_valid_old_password), view!!.findViewById<TextView>(R.id.etCurrentPassword).id))
            validationFields.add(ValidationFieldItem(false, getString(R.string.please_enter_valid_new_password), view!!.findViewById<TextView>(R.id.etNewPassword).id))
            validationFields.add(ValidationFieldItem(false, getString(R.string.confirm_password_is_not_equals_new_pass), view!!.findViewById<TextView>(R.id.etConfirmNewPassword).id))
        }
        // Valid at six or more characters; the isNotEmpty check is implied by the length test.
        // Example: "abc12" gives false, "abc123" gives true.
        val currentPass = RxTextView.textChanges(view!!.findViewById<TextInputEditText>(R.id.etCurrentPassword)).map {
            when {
                it.isNotEmpty() && it.length >= 6 -> {
                    true
                }
                else -> false
            }
        }

        val newPassword = RxTextView.textChanges(view!!.findViewById<TextInputEditText>(R.id.etNewPassword)).map {
            when {
                it.isNotEmpty() && it.length >= 6 -> {
                    true
                }
                else -> false
            }
        }

        // Checked when this field or the new password changes, against the new-password text at
        // that moment.
        val confirmPassword = RxTextView.textChanges(view!!.findViewById<TextInputEditText>(R.id.etConfirmNewPassword))
            .mergeWith(RxTextView.textChanges(view!!.findViewById<TextInputEditText>(R.id.etNewPassword)))
            .map { view!!.findViewById<TextInputEditText>(R.id.etConfirmNewPassword).text.toString() }.map {
            when {
                // Only requires non-empty text equal to the current new-password text, with no
                // length rule of its own. New "secret1" with confirm "secret" is false; editing
                // the new password down to "secret" flips it to true through the merged stream.
                it.isNotEmpty() && it.length > 0 && it.toString() == view!!.findViewById<TextInputEditText>(R.id.etNewPassword).text.toString() -> {
                    true
                }
                else -> false
            }
        }

        // Items are matched by view id, so these ids must be the ones stored above.
        val currentPassD = currentPass.subscribe {
            validationFields.firstOrNull { item -> item.idField == view!!.findViewById<TextInputEditText>(R.id.etCurrentPassword).id }?.isValid = it
        }
        val newPasswordD = newPassword.subscribe {
            validationFields.firstOrNull { item -> item.idField == view!!.findViewById<TextInputEditText>(R.id.etNewPassword).id }?.isValid = it
        }
        val confirmPasswordD = confirmPassword.subscribe {
            validationFields.firstOrNull { item -> item.idField == view!!.findViewById<TextInputEditText>(R.id.etConfirmNewPassword).id }?.isValid = it
        }

        // The three subscriptions are registered with the host activity rather than the fragment;
        // when baseActivity is null they are not registered anywhere.
        baseActivity?.rxAddSubscription(currentPassD)
        baseActivity?.rxAddSubscription(newPasswordD)
        baseActivity?.rxAddSubscription(confirmPasswordD)
    }
}
