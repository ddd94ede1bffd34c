// Stand-in for Anko (org.jetbrains.anko.support.v4, anko-support-v4-commons, not served): only the member
// this app calls, on the androidx Fragment (the real one targets the old support-library Fragment).
package org.jetbrains.anko.support.v4

import android.content.Intent
import androidx.fragment.app.Fragment
import org.jetbrains.anko.internals.AnkoInternals

/** An explicit intent for [T], made from this fragment's activity. */
inline fun <reified T : Any> Fragment.intentFor(vararg params: Pair<String, Any?>): Intent =
    AnkoInternals.createIntent(requireActivity(), T::class.java, params)
