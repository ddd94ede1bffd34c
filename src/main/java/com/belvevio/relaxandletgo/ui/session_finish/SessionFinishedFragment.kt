/*
 * Shows the end-of-session screen: it inflates its layout, points the toolbar back arrow and the
 * "later" text at the activity's back handling, renders an HTML description string and switches
 * the activity to full-screen mode. The unlock button asks the enclosing LibraryParentFragment to
 * swap in an IapFragment; under any other parent the safe cast yields null and the tap does
 * nothing.
 */
package com.belvevio.relaxandletgo.ui.session_finish

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseFragment
import com.belvevio.relaxandletgo.ui.home.fragments.browse.LibraryParentFragment
import com.belvevio.relaxandletgo.ui.home.fragments.iap.IapFragment
import com.belvevio.relaxandletgo.utils.ViewUtil

import kotlinx.android.synthetic.main.fragment_session_finished.view.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class SessionFinishedFragment : BaseFragment() {

    companion object {
        /**
         * An empty Bundle is attached so the fragment's arguments are non-null from the start.
         */
        fun newInstance(): SessionFinishedFragment {
            val fragment = SessionFinishedFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_session_finished, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().toolbar.setNavigationIcon(R.drawable.ic_arrow_white)
        requireView().toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // The fromHtml overload with a flags argument exists only from API 24 (N), so older
        // devices use the single-argument form.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            requireView().tvSessionDescription.text =
                Html.fromHtml(getString(R.string.session_finish_description))
        } else {
            requireView().tvSessionDescription.text =
                Html.fromHtml(
                    getString(R.string.session_finish_description),
                    Html.FROM_HTML_MODE_COMPACT
                )
        }

        ViewUtil.setIsFullScreenMode(activity, true)

        requireView().tvSessionFinishLater.onClick {
            activity?.onBackPressed()
        }

        requireView().btnSessionFinishUnlock.onClick {
            (parentFragment as? LibraryParentFragment)?.replaceFragment(
                IapFragment.newInstance(),
                true
            )
        }

    }
}
