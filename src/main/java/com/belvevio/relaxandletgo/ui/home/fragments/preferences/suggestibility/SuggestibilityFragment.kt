/*
 * Shows the suggestibility screen: a toolbar with a back arrow and five rows, each opening the
 * player for one stored test session. On click, a row looks up its session in App.dbHelper by
 * asset path, converts it to JSON and asks the parent BaseParentFragment to push a
 * SessionPlayerFragment with it.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.suggestibility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar

import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseFragment
import com.belvevio.relaxandletgo.base.BaseParentFragment
import com.belvevio.relaxandletgo.ui.player.SessionPlayerFragment
import com.belvevio.relaxandletgo.utils.ViewUtil

class SuggestibilityFragment : BaseFragment() {

    companion object {
        /**
         * Arguments start as an empty Bundle, and this fragment reads none of them.
         */
        fun newInstance() = SuggestibilityFragment().apply {
            arguments = Bundle()
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_suggestibility, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_white)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // Does nothing once the fragment is detached, because activity is then null.
            activity?.onBackPressed()
        }
        // Runs on every view creation, so returning to this screen reapplies the colour.
        ViewUtil.setStatusBarColor(activity, R.color.colorStatusBar)
        // With no dbHelper or an unknown id the player receives null JSON, and if the parent is
        // not a BaseParentFragment the click is ignored.
        requireView().findViewById<LinearLayout>(R.id.llIntroduction).setOnClickListener {
            (parentFragment as? BaseParentFragment)?.addFragment(SessionPlayerFragment.newInstance(
                null, App.dbHelper?.getSessionById("TestPodcasts/about_suggestibility.mp3")?.toJson()
            ),true)
        }
        // The remaining rows follow the same pattern and differ only in the session id.
        requireView().findViewById<LinearLayout>(R.id.llEyeClosureTest).setOnClickListener {
            (parentFragment as? BaseParentFragment)?.addFragment(SessionPlayerFragment.newInstance(
                null, App.dbHelper?.getSessionById("TestPodcasts/eye_closure_test.mp3")?.toJson()
            ),true)
        }
        requireView().findViewById<LinearLayout>(R.id.llHandTinglingTest).setOnClickListener {
            (parentFragment as? BaseParentFragment)?.addFragment(SessionPlayerFragment.newInstance(
                null, App.dbHelper?.getSessionById("TestPodcasts/hand_tingling_test.mp3")?.toJson()
            ),true)
        }
        requireView().findViewById<LinearLayout>(R.id.llSwallowingTest).setOnClickListener {
            (parentFragment as? BaseParentFragment)?.addFragment(SessionPlayerFragment.newInstance(
                null, App.dbHelper?.getSessionById("TestPodcasts/swallowing_test.mp3")?.toJson()
            ),true)
        }
        // The lookup happens at click time, so each tap repeats it.
        requireView().findViewById<LinearLayout>(R.id.llArmsRisingAndFalling).setOnClickListener {
            (parentFragment as? BaseParentFragment)?.addFragment(SessionPlayerFragment.newInstance(
                null, App.dbHelper?.getSessionById("TestPodcasts/arms_rising_and_falling_test.mp3")?.toJson()
            ),true)
        }
    }
}
