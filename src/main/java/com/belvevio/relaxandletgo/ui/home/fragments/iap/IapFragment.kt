/*
 * Shows a full-screen purchase dialog with lifetime, monthly and yearly options, restore, and
 * policy links. Each purchase click hands the hosting activity to an injected presenter, which
 * calls back into the price, info and sign-up methods here. The presenter is injected from an
 * app-wide component holder keyed by this class and attached to this view. When the view is
 * destroyed it is detached and the component is released. A completed purchase dismisses the
 * dialog.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.iap

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.getApp
import com.belvevio.relaxandletgo.base.BaseDialogFragment
import com.belvevio.relaxandletgo.base.BaseParentFragment
import com.belvevio.relaxandletgo.ui.home.fragments.iap.di.IAPComponent
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileParentFragment
import com.belvevio.relaxandletgo.utils.CommunicateUtil
import com.belvevio.relaxandletgo.utils.ViewUtil
import kotlinx.android.synthetic.main.fragment_iap.*
import javax.inject.Inject

class IapFragment() : BaseDialogFragment(), IAPContract.View {
    companion object {
        const val FFAGMENT_TAG = "IapFragment"
        /**
         * Attaches an empty arguments bundle, so the fragment carries no parameters.
         */
        fun newInstance(): IapFragment {
            val fragment = IapFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Only its nullness is read here: null selects the arrow icon and the status bar color,
     * non-null selects the close icon.
     */
    var onBackButtonClick: (() -> Unit)? = null
    var onPurchaseCompleted: (() -> Unit)? = null

    @Inject
    lateinit var presenter: IAPContract.Presenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_iap, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTag()
        initDependencies()
        toolbar.setNavigationIcon(if (onBackButtonClick == null) R.drawable.ic_arrow_white else R.drawable.ic_close_vector)
        // Both icon variants just dismiss the dialog.
        toolbar.setNavigationOnClickListener {
            dismiss()
        }
        if (onBackButtonClick == null) {
            ViewUtil.setStatusBarColor(activity, R.color.colorStatusBar)
        }

        btnLifeTime.setOnClickListener {
            // Clicks are dropped while the fragment has no activity.
            activity?.let {
                presenter.onClickLifeTime(it)
            }
        }
        btnMonthly.setOnClickListener {
            activity?.let {
                presenter.onClickMonthlySub(it)
            }
        }
        btnYearly.setOnClickListener {
            activity?.let {
                presenter.onClickYearlySub(it)
            }
        }
        tvRestorePurchase.setOnClickListener { presenter.onClickRestorePurchase(requireActivity()) }
        tvPrivacyPolicy.setOnClickListener { CommunicateUtil.showWebPage("https://www.appsite.example/privacy", "", context) }
        tvTermsOfService.setOnClickListener { CommunicateUtil.showWebPage("https://www.appsite.example/terms", "", context) }
        tvTermsConditions.setOnClickListener { CommunicateUtil.showWebPage("https://www.appsite.example/terms", "", context) }
        (presenter as IAPPresenterImpl).setOnPurchaseCompleted {
            this.dismiss()
        }
        // Called last, so every listener is wired before the presenter starts pushing prices.
        presenter.viewIsReady()
    }

    /**
     * Opens the profile screen through the parent fragment; does nothing if the parent is not a
     * BaseParentFragment.
     */
    override fun showSignUpScreen() {
        (parentFragment as? BaseParentFragment)?.addFragment(
            ProfileParentFragment.newInstance(
                false
            ), true
        )
    }

    override fun setMonthlyPrice(price: String) {
        tvMonthlyPrice.text = price
        // For price "4.99", the first view shows "4.99" and the second shows "Monthly 4.99".
        tvMonthlyPrice2.text = "Monthly $price"
    }

    override fun setYearlyPrice(price: String) {
        tvYearlyPrice.text = price
        tvYearlyPrice2.text = "Yearly $price"
    }

    override fun setLifetimePrice(price: String) {
        tvLifetimePrice.text = price
        tvLifetimePrice2.text = "Lifetime $price"
    }

    override fun setGeneralInfo(text: String) {
        // Both general-info views get the same text.
        tvGeneralInfo.apply {
            this.text = text
            tvGeneralInfo1.text = text
        }
    }


    override fun initDependencies() {
        (getApp(requireActivity()).componentsHolder.getViewComponent(this::class.java) as IAPComponent?)?.inject(this)
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        // Tells the presenter and detaches it before releasing the component, so the next open
        // builds a new component.
        presenter.onViewDestroy()
        presenter.deattachView()
        getApp(requireActivity()).componentsHolder.releaseViewComponent(this::class.java)
        super.onDestroyView()


    }

    override fun onStart() {
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen theme, together with the MATCH_PARENT window layout below, makes the
        // dialog cover the screen.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        initTag()
        // Injects before the dialog is built, so the presenter is already set when the view is
        // created.
        initDependencies()

        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window: Window = dialog.window!!
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return dialog
    }

}
