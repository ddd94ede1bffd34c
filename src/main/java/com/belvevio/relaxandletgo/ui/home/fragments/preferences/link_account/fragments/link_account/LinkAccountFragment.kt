/*
 * Shows a screen for linking more sign-in methods to the account. On view creation it asks the
 * injected presenter for the linked providers, hides the card for each one already present and
 * wires the rest. Facebook and Google taps go to the presenter, while the email card pushes a
 * separate email-linking fragment. The presenter is attached one second after each resume, and
 * activity results are forwarded to it.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseParentFragment
import com.belvevio.relaxandletgo.getApp
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account.di.LinkAccountComponent
import com.belvevio.relaxandletgo.utils.ViewUtil
import javax.inject.Inject

class LinkAccountFragment : BaseParentFragment(), LinkAccountContract.View, LinkAccountContract.FragmentOwner {

    companion object {
        fun newInstance(): LinkAccountFragment {
            val f = LinkAccountFragment()
            val args = Bundle()
            f.arguments = args
            return f
        }
    }

    @Inject
    lateinit var presenter: LinkAccountContract.Presenter

    override fun getComponent(): LinkAccountComponent {
        // The holder must already hold a LinkAccountComponent for this class; a missing or
        // different component makes the non-null cast throw.
        return getApp(requireActivity()).componentsHolder.getViewComponent(this::class.java) as LinkAccountComponent
    }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_link_account, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.ic_arrow_white)
            setNavigationOnClickListener { activity?.onBackPressed() }
        }

        ViewUtil.setStatusBarColor(activity, R.color.colorStatusBar)

        // We get AuthProviders, if they exist, we don't show the buttons to log in with the associated provider
        val providers = presenter.getAuthProviders()
        // Firebase provider ids: "password" marks an email credential. For example, a user signed
        // in only with Google gets google true, so only the Google card is hidden.
        val facebook = providers.any { it.providerId == "facebook.com" }
        val google = providers.any { it.providerId == "google.com" }
        val email = providers.any { it.providerId == "password" }

        if (facebook)
            view.findViewById<CardView>(R.id.btnLinkFB).visibility = View.GONE
        if (google)
            view.findViewById<CardView>(R.id.btnLinkGoogle).visibility = View.GONE
        if (email)
            view.findViewById<CardView>(R.id.btnLinkEmail).visibility = View.GONE
        if (facebook && google && email) // You can't add more accounts
            view.findViewById<TextView>(R.id.tvChooseAccount).text = getString(R.string.you_cant_link_any_more_accounts)

        // Listeners go on every card whatever its visibility; a GONE card can't be tapped.
        view.findViewById<CardView>(R.id.btnLinkFB).setOnClickListener { presenter.onLinkFacebookAction() }
        view.findViewById<CardView>(R.id.btnLinkGoogle).setOnClickListener { presenter.onLinkGoogleAction() }
        // Opens the same-named class from the link_email package through the parent fragment, so
        // this fragment must be nested in a BaseParentFragment or the cast throws.
        view.findViewById<CardView>(R.id.btnLinkEmail).setOnClickListener {
            (parentFragment as BaseParentFragment).addFragment(
                com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_email.LinkAccountFragment.newInstance(),
                true
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so attachView and viewIsReady are called again each time the
        // fragment returns.
        postDelayed(1000) {
            presenter.attachView(this)
            presenter.viewIsReady()
        }
    }

    /**
     * If the holder returns null, inject is skipped and presenter stays uninitialized, so reading
     * it later throws UninitializedPropertyAccessException.
     */
    override fun initDependencies() {
        (getApp(requireActivity()).componentsHolder.getViewComponent(this::class.java) as LinkAccountComponent?)?.inject(this)
    }

    override fun showBottomBarAndHideStatusBarIfNeeded() {
        // Don't show bottom bar
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on unfiltered; matching request codes is left to the presenter.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

}
