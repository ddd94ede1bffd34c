/*
 * Base for full-screen fragments that forwards the FragmentView messages (errors, info, toasts,
 * progress, keyboard, validation) to the hosting activity when it is a BaseActivity, and silently
 * skips them otherwise. When the view is created it sets TAG and then runs initDependencies. It
 * adds helpers to catch the back key on a view and to run delayed work. closeFragment pops the
 * back stack and restores HomeActivity's bottom bar and screen mode.
 */
package com.belvevio.relaxandletgo.base

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.belvevio.relaxandletgo.base.mvp.BaseContract
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.utils.ViewUtil
import com.belvevio.relaxandletgo.utils.validation.ValidationFieldItem
import java.util.ArrayList
import timber.log.Timber

abstract class BaseFragment : Fragment(), BaseContract.FragmentView {

    override fun initDependencies() {
    }

    /**
     * Set in onViewCreated to the class's toString, for example "class p.Foo" for a subclass Foo
     * in package p, so it is empty before the view exists.
     */
    var TAG = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A subclass that overrides onViewCreated must call super, or TAG stays empty and
        // initDependencies never runs. The tag is set before dependencies are initialised.
        initTag()
        initDependencies()
    }

    private fun initTag() {
        TAG = this::class.java.toString()
    }

    /**
     * A hard cast: this returns null with no activity but throws if the activity is not a
     * BaseActivity, unlike the safe casts used below.
     */
    override fun getBaseActivity() = activity as BaseActivity?


    fun addOnBackListener(v: View, onBackListener: () -> Unit) {
        // Only the focused view gets key events, so the view is made focusable in touch mode and
        // focused before the listener replaces any earlier one on v. Only the back key release is
        // consumed.
        v.isFocusableInTouchMode = true
        v.requestFocus()
        v.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                onBackListener()
                true
            } else {
                false
            }
        }
    }

    override fun isViewAttached() = isAdded && activity != null

    /**
     * When the activity is not a BaseActivity, nothing is shown and onOk is never invoked.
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
        // A Handler built without a Looper uses the calling thread's Looper, so onPost runs there
        // after time milliseconds.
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
        // A null fragmentManager skips the pop without throwing, and the remaining steps still
        // run. The Boolean result of the pop is ignored.
        try {
            // The pop happens before the activity chrome is restored. If any step throws, the
            // remaining steps are skipped and the failure is logged.
            fragmentManager?.popBackStackImmediate()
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

    /**
     * Starts empty for each instance. Because it is a var, a subclass can replace the whole list.
     */
    var validationFields = ArrayList<ValidationFieldItem>()


    /**
     * String constants that every subclass can use through the companion.
     */
    companion object {
        const val ARG_SESSION_PACK_NAME = "session_pack_name"
        const val ARG_CATEGORY = "category"
    }

}
