/*
 * Base for dialog fragments that forwards the FragmentView messages (errors, info, toasts,
 * progress, keyboard, validation) to the hosting activity when it is a BaseActivity, and does
 * nothing otherwise. It adds helpers to catch the back key on a view and to run delayed work.
 * closeFragment dismisses the dialog and then restores HomeActivity's bottom bar and screen mode.
 */
package com.belvevio.relaxandletgo.base

import android.os.Handler
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.belvevio.relaxandletgo.base.mvp.BaseContract
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.utils.ViewUtil
import timber.log.Timber

abstract class BaseDialogFragment : DialogFragment(), BaseContract.FragmentView {

    /**
     * Stays empty until initTag is called, and nothing in this class calls it.
     */
    var TAG = ""

    /**
     * A hard cast: this returns null when there is no activity but throws if the activity is not a
     * BaseActivity.
     */
    override fun getBaseActivity() = activity as BaseActivity?

    fun initTag() {
        // Class.toString adds a prefix, so a subclass Foo in package p gives "class p.Foo".
        TAG = this::class.java.toString()
    }

    override fun initDependencies() {
    }

    fun addOnBackListener(v: View, onBackListener: () -> Unit) {
        // Only the focused view receives key events, so the view is made focusable in touch mode
        // and focused before the listener is set. The listener replaces any earlier one on v.
        v.isFocusableInTouchMode = true
        v.requestFocus()
        v.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                onBackListener()
                true
            } else {
                // Every other event, including the back key press, is not consumed and goes on to
                // other handlers.
                false
            }
        }
    }

    override fun isViewAttached() = isAdded && activity != null

    /**
     * When the activity is not a BaseActivity, nothing is shown and onOk never runs. The same
     * silent skip applies to every forwarding method here.
     */
    override fun showError(error: String?, onOk: (() -> Unit)?) {
        (activity as? BaseActivity)?.showError(error) { onOk?.invoke() }

    }

    override fun showErrorFromServer(exceptionBody: String?, onOk: () -> Unit) {
        (activity as? BaseActivity)?.showErrorFromServer(exceptionBody) { onOk() }
    }

    override fun showInfo(title: String?, msg: String, onOk: (() -> Unit)?) {
        Timber.d("showInfo $msg")
        (activity as? BaseActivity)?.showInfo(title, msg) { onOk?.invoke() }
    }

    fun postDelayed(time: Long, onPost: () -> Unit) {
        // A Handler built without a Looper binds to the calling thread's Looper, so onPost runs on
        // that thread after time milliseconds.
        Handler().postDelayed({
            onPost()
        }, time)
    }

    override fun showToast(text: String) {
        (activity as? BaseActivity)?.showToast(text)
    }

    override fun showProgress(text: String) {
        (activity as? BaseActivity)?.showProgress(text)
    }

    override fun showProgress() {
        Timber.d("showProgress ")
        (activity as? BaseActivity)?.showProgress()
    }

    override fun hideProgress() {
        (activity as? BaseActivity)?.hideProgress()
    }

    override fun showConnectionError() {
        (activity as? BaseActivity)?.showConnectionError()
    }

    override fun showValidationError(msg: String) {
        (activity as? BaseActivity)?.showValidationError(msg)
    }

    override fun hideKeyboard() {
        (activity as? BaseActivity)?.hideKeyboard()
    }

    override fun closeFragment() {
        // The dialog is dismissed before the bottom bar, status bar and full-screen mode are
        // restored. Any exception skips the remaining steps and is logged.
        try {
            dismiss()
            (activity as HomeActivity).showBottomBar()
            ViewUtil.setStatusBarTransulent(activity)
            ViewUtil.setIsFullScreenMode(activity, false)
        } catch (e: Exception) {
            Timber.e(e, "closeFragment")
        }
    }

    override fun onSuccess() {
        super.onSuccess()
    }

    override fun onError(message: String?) {
        super.onError(message)
    }

    override fun getFragment() = this
}
