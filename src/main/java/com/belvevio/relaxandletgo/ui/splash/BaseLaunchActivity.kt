/*
 * Base activity for launch screens that implements the shared ActivityView contract. onCreate sets
 * the layout from getLayoutId and then calls initDependencies; initUI is declared but not invoked
 * here. Info, error, validation and connectivity messages all go through CommonDialogs, and server
 * error bodies are parsed as JSON to pull out the first error title. Subscriptions passed to
 * rxAddSubscription collect in one CompositeDisposable, which is cleared in onDestroy.
 */
package com.belvevio.relaxandletgo.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.mvp.BaseContract
import com.belvevio.relaxandletgo.fromJson
import com.belvevio.relaxandletgo.gone
import com.belvevio.relaxandletgo.model.BaseResponse
import com.belvevio.relaxandletgo.ui.CommonDialogs
import com.belvevio.relaxandletgo.utils.validation.ValidationFieldItem

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import timber.log.Timber

abstract class BaseLaunchActivity : AppCompatActivity(), BaseContract.ActivityView {
    /**
     * Disposables keyed by name; the only key this class disposes is "dialogProgress", in
     * hideProgress.
     */
    private val disposables: MutableMap<String, Disposable> =
        mutableMapOf()
    val compositeDisposable: CompositeDisposable =
        CompositeDisposable()

    var validationFields: ArrayList<ValidationFieldItem> = ArrayList()

    private var dialogProgress: Dialog?=null


    abstract fun getLayoutId(): Int
    abstract fun getName(): String

    abstract fun initUI(savedInstanceState: Bundle? = null)
    open fun initWindow() {}
    abstract fun initDependencies()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before initDependencies runs, so the layout's views already
        // exist by then.
        setContentView(getLayoutId())
        initDependencies()
    }

    /**
     * Adds on top of whatever R.id.container holds, without a back-stack entry, so Back does not
     * reverse this transaction.
     */
    fun addFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .commit()
    }

    override fun showProgress() {

    }

    override fun showProgress(text: String) {
    }

    override fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, a new View stands in so there is always a View to take the
        // window token from.
        val view = currentFocus ?: View(this)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun showInfo(title: String?, msg: String, onOk: (() -> Unit)?) {
        Timber.d("showInfo")
        CommonDialogs.showInfoDialog(
            this,
            title,
            msg,
            getString(R.string.common_ok),
            null, false,
            { onOk?.let { it() } }, {})
    }

    override fun showError(error: String?, onOk: (() -> Unit)?) {
        CommonDialogs.showInfoDialog(
            this,
            getString(R.string.error),
            error,
            getString(R.string.common_ok),
            null, true,
            { onOk?.let { it() } }, {})
    }


    /**
     * For a body such as {"errors":[{"title":"Bad code"}]} the dialog shows "Bad code". If parsing
     * or reading the first error throws, or the title is empty, the raw body itself is shown
     * instead.
     */
    override fun showErrorFromServer(exceptionBody: String?, onOk: () -> Unit) {
        Timber.d("exceptionBody $exceptionBody")
        var errorText = exceptionBody
        try {
            val response = fromJson(exceptionBody, BaseResponse::class.java) as? BaseResponse
            if (response?.errors?.get(0)?.title?.isNotEmpty() == true) {
                errorText = response.errors?.get(0)?.title
            }
        } catch (e: Exception) {
            Timber.d("showErrorFromServer ${e.message}")
        }
        showError(errorText) { onOk() }
    }

    override fun showValidationError(msg: String) {
        CommonDialogs.showInfoDialog(
            this,
            getString(R.string.validation_error),
            msg, getString(R.string.common_ok),
            null,
            true, {}, {})
    }

    override fun showConnectionError() {
        CommonDialogs.showInfoDialog(
            this,
            getString(R.string.str_inet_title1),
            getString(R.string.str_inet_body1),
            null, getString(R.string.str_ok),
            false, {}, {})
    }

    override fun hideProgress() {
        // findViewById returns null when the layout has no pb_main, so the hide call is then
        // skipped.
        findViewById<ProgressBar>(R.id.pb_main)?.gone()
        dispose("dialogProgress")
        dialogProgress?.dismiss()
        dialogProgress = null
    }

    override fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    override fun getActivity(): Activity? {
        return this
    }

    fun showReminderAlert(reminderText: String?) {

    }

    fun rxAddSubscription(disposable: Disposable?) {
        disposable?.let { compositeDisposable.add(it) }
    }

    private fun rxUnsubscribe() {
        // clear disposes every added subscription but leaves the composite usable for later
        // additions.
        compositeDisposable.clear()
    }

    private fun dispose(name: String) {
        // An entry that is already disposed fails this check, so it is left in the map.
        if (disposables[name] != null && disposables[name]?.isDisposed != true) {
            disposables[name]?.dispose()
            disposables.remove(name)
        }
    }

    override fun onDestroy() {
        rxUnsubscribe()
        super.onDestroy()
    }
}
