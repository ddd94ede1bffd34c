/*
 * Builds and shows the app's modal dialogs: a plain info alert, a blocking progress dialog, an
 * email/password re-authentication prompt, a share bottom sheet and a full-screen prompt to link
 * an email account. Most dialogs come from the private getDialog factory, which returns null when
 * building fails, so callers touch the result only through safe calls. The re-authentication and
 * linking dialogs check the email and password before acting and report problems through
 * BaseActivity.showError. proposeLinkAccount also writes a pending marker to
 * CurrPendingActivityResult and installs a callback in proposalOnActivityResult that consumes that
 * marker.
 */
package com.belvevio.relaxandletgo.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.GoogleAuthProvider
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseActivity
import com.belvevio.relaxandletgo.domain.profile.ProfileRepo
import com.belvevio.relaxandletgo.domain.profile.ProfileRepoImpl
import com.belvevio.relaxandletgo.gone
import com.belvevio.relaxandletgo.setMarginsLinearLayout
import com.belvevio.relaxandletgo.toPx
import com.belvevio.relaxandletgo.utils.CurrPendingActivityResult
import com.belvevio.relaxandletgo.visible
import org.jetbrains.anko.sdk27.coroutines.onClick

object CommonDialogs {
    /**
     * Null until a link attempt in proposeLinkAccount passes its checks; the callback stored here
     * clears the pending marker and then sets this field back to null, so one setup handles one
     * result.
     */
    var proposalOnActivityResult: ((Int, Int, Intent?) -> Unit)? = null

    /**
     * Does nothing when context is null. A button is hidden when its text is null or empty, so
     * okBtnText "" and cancelBtnText null leave no buttons, and the dialog can then only close by
     * back or an outside touch if isCancelable is true. Each button runs its callback before
     * dismissing.
     */
    fun showInfoDialog(context: Context?, title: String?, body: String?, okBtnText: String?, cancelBtnText: String?, isCancelable:Boolean, onOk: () -> Unit, onCancel: () -> Unit) {
        if (context == null) return

        val dialog = getDialog(context, R.layout.dialog_alert_error)
        // Replaces the cancelable default of true that getDialog sets.
        dialog?.setCancelable(isCancelable)
        val btnCancel = dialog?.findViewById<Button>(R.id.btnCancel)
        if (cancelBtnText != null && cancelBtnText.isNotEmpty()) {
            btnCancel?.text = cancelBtnText
            btnCancel?.visible()
        } else {
            btnCancel?.gone()
        }

        if (okBtnText != null && okBtnText.isNotEmpty()) {
            dialog?.findViewById<Button>(R.id.btnOk)?.text = okBtnText
            dialog?.findViewById<Button>(R.id.btnOk)?.visible()
        } else {
            dialog?.findViewById<Button>(R.id.btnOk)?.gone()
        }

        if (title == null) {
            dialog?.findViewById<TextView>(R.id.tv_title)?.gone()
            // With the title hidden, the body gets a top margin of 30 converted through toPx so it
            // does not sit against the dialog's top edge.
            dialog?.findViewById<TextView>(R.id.tv_body)?.setMarginsLinearLayout(top = 30.toPx)
        } else {
            dialog?.findViewById<TextView>(R.id.tv_title)?.visible()
            dialog?.findViewById<TextView>(R.id.tv_title)?.text = title
        }
        if (body == null) {
            dialog?.findViewById<TextView>(R.id.tv_body)?.gone()
        } else {
            dialog?.findViewById<TextView>(R.id.tv_body)?.visible()
            dialog?.findViewById<TextView>(R.id.tv_body)?.text = body
        }

        btnCancel?.setOnClickListener {
            onCancel()
            dialog?.dismiss()
        }
        dialog?.findViewById<Button>(R.id.btnOk)?.setOnClickListener {
            onOk()
            // dialog is smart-cast to non-null here because the listener can only be attached
            // through the dialog?. chain.
            dialog.dismiss()
        }
        dialog?.setOnDismissListener {
        }
        dialog?.show()
    }

    /**
     * Any exception while building the dialog yields null, and every caller then skips its setup
     * silently. The transparent window background lets the layout's own card shape show instead of
     * the default dialog frame.
     */
    private fun getDialog(context: Context, layout: Int): Dialog? {
        return try {
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(layout)
            dialog.setCancelable(true)
            if (dialog.window != null) {
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            dialog
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Neither back nor an outside touch closes this dialog, so the caller must dismiss it; null is
     * returned if building failed.
     */
    fun getProgressDialog(activity: Context):Dialog?{
        val dialog = getDialog(activity, R.layout.dialog_progress_infinity)

        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        return dialog
    }

    /**
     * Requires activity to be a BaseActivity, because validation errors are shown through that
     * cast. The dialog cannot be cancelled, so it closes only through Login or Cancel. A failed
     * check shows an error and leaves the dialog open for another try.
     */
    fun showReauthDialog(activity: Activity, onOKClick: (AuthCredential) -> Unit, onCancelClick: () -> Unit) {
        val dialog = getDialog(activity, R.layout.dialog_reenter_email_password)
        dialog?.setCancelable(false)
        dialog?.findViewById<CardView>(R.id.btnLogin)?.setOnClickListener {
            val email = dialog.findViewById<TextInputEditText>(R.id.etEmail).text.toString()
            if (!email.matches(Patterns.EMAIL_ADDRESS.toRegex())) {
                (activity as BaseActivity).showError(activity.getString(R.string.please_enter_valid_email)) {}
                return@setOnClickListener
            }
            val pass = dialog.findViewById<TextInputEditText>(R.id.etPassword).text.toString()
            // Passwords need at least 6 characters: "abc12" is rejected, "abc123" passes.
            if (pass.length < 6) {
                (activity as BaseActivity).showError(activity.getString(R.string.please_enter_valid_pass)) {}
                return@setOnClickListener
            }
            // The credential goes to the caller before the dialog closes; the sign-in itself
            // happens in onOKClick.
            val credential = EmailAuthProvider.getCredential(email, pass)
            onOKClick(credential)
            dialog.dismiss()
        }

        dialog?.findViewById<CardView>(R.id.btnCancel)?.setOnClickListener {
            onCancelClick()
            dialog.dismiss()
        }
        dialog?.show()
    }

    /**
     * Does nothing when activity is null. Each option dismisses the sheet before running its
     * callback, and "maybe later" only dismisses.
     */
    fun showShareAppBottomDialog(
            activity: Activity?,
            onClickShareSocialApps: () -> Unit,
            onClickShareEmail: () -> Unit,
            onClickRateIt: () -> Unit
    ) {
        if (activity == null) return
        val dialog = BottomSheetDialog(activity, R.style.BottomSheetDialogTheme)
        // Inflated with no parent, so the sheet's container supplies the layout parameters when
        // setContentView attaches the view.
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_share_app, null)
        dialog.setContentView(view)
        dialog.show()
        val tvShareEmail = view.findViewById<View>(R.id.tvShareEmail)
        val tvShareSocial = view.findViewById<View>(R.id.tvShareSocial)
        val tvLikeIt = view.findViewById<View>(R.id.tvLikeIt)
        val tvCancel = view.findViewById<View>(R.id.tvMaybeLater)
        tvShareEmail.onClick {
            dialog.dismiss()
            onClickShareEmail()
        }

        tvShareSocial.onClick {
            dialog.dismiss()
            onClickShareSocialApps()
        }

        tvLikeIt.onClick {
            dialog.dismiss()
            onClickRateIt()
        }
        tvCancel.onClick {
            dialog.dismiss()
        }
    }

    /**
     * Full-screen dialog; the close icon and Skip only dismiss it. Link checks the input like
     * showReauthDialog, records which provider must re-authenticate, shows progress, installs the
     * result callback and asks profileRepo to link. Success hides progress and dismisses the
     * dialog. Failure hides progress and shows the error message but keeps the dialog open.
     */
    fun proposeLinkAccount(activity: Activity, profileRepo: ProfileRepo) {
        val dialog = getDialog(activity, R.layout.dialog_propose_linking)
        dialog?.window?.setLayout(MATCH_PARENT,MATCH_PARENT)
        dialog?.findViewById<ImageView>(R.id.btnCancel)?.setOnClickListener {
            dialog.dismiss()
        }
        dialog?.findViewById<TextView>(R.id.tvSkip)?.setOnClickListener {
            dialog.dismiss()
        }
        dialog?.findViewById<CardView>(R.id.btnLinkEmail)?.setOnClickListener {
            val email = dialog.findViewById<TextInputEditText>(R.id.etEmail).text.toString()
            if (!email.matches(Patterns.EMAIL_ADDRESS.toRegex())) {
                (activity as BaseActivity).showError(activity.getString(R.string.please_enter_valid_email)) {}
                return@setOnClickListener
            }
            val pass = dialog.findViewById<TextInputEditText>(R.id.etPassword).text.toString()
            if (pass.length < 6) {
                (activity as BaseActivity).showError(activity.getString(R.string.please_enter_valid_pass)) {}
                return@setOnClickListener
            }

            val currentAuthProviderId = profileRepo.getCurrentAuthProviderId()
            // The provider id picks the marker: "facebook.com" and "google.com" get their own
            // values, and any other provider stores null, so the callback later only clears
            // itself.
            CurrPendingActivityResult.pendingActivityResult = when (currentAuthProviderId) {
                "facebook.com" -> CurrPendingActivityResult.PendingActivityResult.REAUTH_FB_GO_TO_PROPOSAL
                "google.com" -> {
                    CurrPendingActivityResult.PendingActivityResult.REAUTH_GOOGLE_GO_TO_PROPOSAL
                }
                else -> null
            }

            (activity as BaseActivity).showProgress()
            // Handles the result of the re-authentication started for the current provider
            proposalOnActivityResult = { requestCode: Int, resultCode: Int, data: Intent? ->
                val result = CurrPendingActivityResult.pendingActivityResult
                CurrPendingActivityResult.pendingActivityResult = null
                when (result) {
                    // The Facebook result is handed unchanged to the repository's own
                    // activity-result handling.
                    CurrPendingActivityResult.PendingActivityResult.REAUTH_FB_GO_TO_PROPOSAL -> {
                        profileRepo.onActivityResult(requestCode, resultCode, data)
                    }
                    CurrPendingActivityResult.PendingActivityResult.REAUTH_GOOGLE_GO_TO_PROPOSAL -> {
                        // Reads the Google sign-in result from the returned intent. On success it
                        // builds a credential from the ID token with no access token. On failure
                        // it passes null to onCredentialReceived. Both branches need profileRepo
                        // to be a ProfileRepoImpl.
                        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                        if (task.isSuccessful) {
                            val account = task.getResult(ApiException::class.java)!!
                            val idToken = account.idToken!!
                            val credential = GoogleAuthProvider.getCredential(idToken, null)
                            (profileRepo as ProfileRepoImpl).onCredentialReceived?.invoke(credential)
                        } else {
                            (profileRepo as ProfileRepoImpl).onCredentialReceived?.invoke(null)
                        }
                    }
                    else -> {}
                }
                proposalOnActivityResult = null
            }


            // Closing step for the success path: the progress shown before linking is hidden
            // together with the dialog.
            val finishAndDismiss: () -> Unit = {
                (activity as BaseActivity).hideProgress()
                dialog.dismiss()
            }



            // The failure callback passes the error's message to showError, which may be null when
            // the error or its message is null.
            profileRepo.linkEmail(activity, email, pass, {
                finishAndDismiss()
            }, {
                (activity as BaseActivity).hideProgress()
                (activity as BaseActivity).showError(it?.message, null)
            })

        }

        dialog?.show()
    }

    fun showRateUsDialog(activity: Activity?, onClickShareSocialApps: () -> Unit, onClickShareEmail: () -> Unit, onClickRateIt: () -> Unit){

    }
}
