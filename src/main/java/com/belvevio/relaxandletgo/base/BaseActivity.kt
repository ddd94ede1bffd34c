/*
 * Provides the shared base for the app's activities. onCreate sets the layout from getLayoutId,
 * then calls initDependencies and then initUI, so subclasses can wire dependencies before they
 * touch views. The contract's view methods send info, error, validation and connection messages to
 * CommonDialogs. A single progress dialog animates its dots on an Rx timer, and that timer is kept
 * under a key in a disposable map. Subscriptions passed to rxAddSubscription go into one
 * CompositeDisposable, which onDestroy clears along with the progress timer.
 */
package com.belvevio.relaxandletgo.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.mvp.BaseContract
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.eventBus.CheckIsProStatusForBaseActivity
import com.belvevio.relaxandletgo.fromJson
import com.belvevio.relaxandletgo.gone
import com.belvevio.relaxandletgo.model.BaseResponse
import com.belvevio.relaxandletgo.ui.CommonDialogs
import com.belvevio.relaxandletgo.utils.RxUtils
import com.belvevio.relaxandletgo.utils.validation.ValidationFieldItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

abstract class BaseActivity : AppCompatActivity(), BaseContract.ActivityView {

    abstract fun getName(): String
    /**
     * Holds the subscriptions added through rxAddSubscription; clear() in onDestroy disposes them
     * and leaves the container reusable.
     */
    val compositeDisposable = CompositeDisposable()
    var validationFields: ArrayList<ValidationFieldItem> = ArrayList()
    /**
     * Keyed handles to single running jobs; here only the "dialogProgress" key is used, for the
     * progress dot timer.
     */
    private val disposables: MutableMap<String, Disposable> = LinkedHashMap()
    /**
     * The one progress dialog currently shown, or null when none is showing.
     */
    private var dialogProgress: Dialog? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initDependencies()

    abstract fun initUI(savedInstance: Bundle? = null)

    open fun initWindow() {}

    /**
     * The layout must be set before initUI so that findViewById calls made there can resolve
     * views.
     */
    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        setContentView(getLayoutId())
        initDependencies()
        initUI(savedInstance)
    }

    @Subscribe
    fun checkIsProStatusForBaseActivity(checkIsProStatus: CheckIsProStatusForBaseActivity) {
        Timber.d("ANAS checkIsProStatus: ${checkIsProStatus.newProStatus}")
        // The stored flag is written only when the incoming status differs from it, so a repeated
        // event changes nothing.
        if (checkIsProStatus.newProStatus != HYPSharedPreferences.getIsProUser(this)) {
            HYPSharedPreferences.setIsProUser(this, checkIsProStatus.newProStatus)
        }
    }

    /**
     * Stacks the fragment on top of whatever is already in R.id.container; no addToBackStack call
     * is made, so the back button does not pop it.
     */
    fun addFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .commit()
    }

    /**
     * Removes every fragment currently in R.id.container before adding the new one.
     */
    fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }


    override fun getActivity(): Activity = this

    /**
     * When nothing has focus, a freshly created View stands in so there is still a view to take a
     * window token from.
     */
    override fun hideKeyboard() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            (currentFocus ?: View(this)).windowToken,
            0
        )
    }


    override fun showInfo(title: String?, msg: String, onOk: (() -> Unit)?) {
        Timber.d("showInfo")
        // The callback is wrapped so a null onOk is simply skipped when OK is pressed.
        CommonDialogs.showInfoDialog(
            this,
            title,
            msg,
            getString(R.string.common_ok),
            null,
            false
        ,{onOk?.invoke()}
        ){ }

    }


    override fun showError(error: String?, onOk: (() -> Unit)?) {
        CommonDialogs.showInfoDialog(
            this,
            getString(R.string.error),
            error,
            getString(R.string.common_ok),
            null,
            true , {onOk?.invoke()},{ })
    }

    /**
     * Falls back to showing the raw body when it cannot be read as a BaseResponse.
     */
    override fun showErrorFromServer(exceptionBody: String?, onOk: () -> Unit) {
        var msg: String? = exceptionBody
        Timber.d("exceptionBody $exceptionBody")
        try {
            val serverException =  fromJson(exceptionBody, BaseResponse::class.java) as? BaseResponse
            // Only a non-empty first error title replaces the message. For example, a body whose
            // errors list holds one entry titled "Bad token" shows "Bad token". An empty errors
            // list makes get(0) throw, which is caught below, so the raw body is shown.
            if (!serverException?.errors?.get(0)?.title.isNullOrEmpty()) {
                msg = serverException?.errors?.get(0)?.title
            }
        } catch (e: Exception) {
            Timber.d("showErrorFromServer ${e.message}")
        }
        showError(msg){ onOk() }
    }

    override fun showValidationError(msg: String) {
        CommonDialogs.showInfoDialog(
            this,
            getString(R.string.validation_error),
            msg,
            getString(R.string.common_ok),
            null,
            true , {},{  })
    }

    /**
     * The dialog closes on OK or, because it is cancelable, on back or an outside tap; any failure
     * while building it is only logged.
     */
    fun showReminderAlert(reminderText: String?) {
        Timber.d("showReminderAlert reminderText $reminderText")
        try {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_alert_reminder)
            dialog.setCancelable(true)
            if (dialog.window != null) {
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            val btnOk: Button = dialog.findViewById(R.id.btnOk)
            btnOk.setOnClickListener { dialog.dismiss() }
            dialog.findViewById<TextView>(R.id.tv_body).text = reminderText
            dialog.show()
        }catch (e:  Exception){
            Timber.d("showReminderAlert e ${e.message}")
        }
    }

    override fun showProgress() = showProgress(getString(R.string.loading))

    public override fun showProgress(msg: String) {
        // Tears down any earlier dialog and its timer first, so at most one dialog and one dot
        // timer exist at a time.
        if (dialogProgress != null) {
            dispose("dialogProgress")
            dialogProgress?.dismiss()
            dialogProgress = null
        }
        dialogProgress = CommonDialogs.getProgressDialog(this)
        dialogProgress?.setCancelable(true)
        dialogProgress?.findViewById<TextView>(R.id.tv_body)?.text = msg
        dialogProgress?.show()
        // Cycles the trailing dots of the progress text on every timer tick
        RxUtils.createTimer(300)
            .subscribe(
                {
                    // Runs on each timer tick. The fourth lambda stores the disposable under
                    // "dialogProgress", so hideProgress, the next showProgress or onDestroy can
                    // stop it. A missing tv_dots view gives -1, and the tick then does nothing.
                    val prevDotsLen =
                        dialogProgress?.findViewById<TextView>(R.id.tv_dots)?.length() ?: -1
                    if (prevDotsLen >= 0) {
                        // Maps the current dot count to the next one: 0 becomes ".", 1 becomes
                        // "..", 2 becomes "..." and 3 becomes empty, so the text repeats every
                        // four ticks.
                        when (prevDotsLen % 4) {
                            0 -> dialogProgress?.findViewById<TextView>(R.id.tv_dots)?.text =
                                "."
                            1 -> dialogProgress?.findViewById<TextView>(R.id.tv_dots)?.text =
                                ".."
                            2 -> dialogProgress?.findViewById<TextView>(R.id.tv_dots)?.text =
                                "..."
                            3 -> dialogProgress?.findViewById<TextView>(R.id.tv_dots)?.text =
                                ""
                        }
                    }

                },
                {
                },
                {
                },
                { disposables["dialogProgress"] = it }

            )
    }

    override fun showConnectionError() {
        CommonDialogs.showInfoDialog(
            this,
            getString(R.string.str_inet_title1),
            getString(R.string.str_inet_body1),
            null,
            getString(R.string.str_ok),
            false
        ,{},{  })
    }


    override fun hideProgress() {
        // Also hides a pb_main ProgressBar if the current layout has one.
        findViewById<ProgressBar>(R.id.pb_main)?.gone()
        dispose("dialogProgress")
        dialogProgress?.dismiss()
        dialogProgress = null
    }

    override fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }



    /**
     * A null subscription is ignored.
     */
    fun rxAddSubscription(subscription: Disposable?) {
        if (subscription != null) {
            compositeDisposable.add(subscription)
        }
    }

    private fun rxUnsubscribe(){
        compositeDisposable.clear()
    }

    private fun dispose(key: String) {
        // Disposes and removes the entry only while it is still active; an entry that is already
        // disposed stays in the map.
        if (disposables[key] != null && disposables[key]?.isDisposed == false) {
            disposables[key]?.dispose()
            disposables.remove(key)
        }
    }

    override fun onDestroy() {
        rxUnsubscribe()
        // A progress dialog's dot timer ends with the screen too.
        dispose("dialogProgress")
        super.onDestroy()
    }

}
