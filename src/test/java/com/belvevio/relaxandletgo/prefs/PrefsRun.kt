package com.belvevio.relaxandletgo.prefs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.belvevio.relaxandletgo.AppRun
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.ui.splash.SplashActivity
import com.belvevio.relaxandletgo.ui.welcome.WelcomeActivity
import org.robolectric.shadows.ShadowDialog

/** The user's steps to and on the Preferences tab, shared by the prefs tests. */
object PrefsRun {
    val app get() = AppRun.app
    val shown = mutableListOf<Activity>()

    /** The first launch of a guest: the welcome pages and sign-up closed, then Home. */
    fun guest(): HomeActivity = home(AppRun.toHome())

    /** First launch, the welcome pages closed and an account made on the sign-up screen, then Home. */
    fun signedUp(email: String, atLauncher: () -> Unit = {}): HomeActivity {
        shown.clear()
        AppRun.prepare()
        shown += AppRun.launch()
        atLauncher()
        shown += AppRun.follow(SplashActivity::class.java)
        val welcome = AppRun.follow(WelcomeActivity::class.java).also { shown += it }
        AppRun.view<View>(welcome, R.id.ivClose).performClick()
        AppRun.idle()
        AppRun.view<EditText>(welcome, R.id.etName).setText("Ann Lee")
        AppRun.view<EditText>(welcome, R.id.etEmail).setText(email)
        AppRun.view<EditText>(welcome, R.id.etPassword).setText("secret1")
        AppRun.view<View>(welcome, R.id.btnSignUp).performClick()
        ok()
        return home(AppRun.follow(HomeActivity::class.java).also { shown += it })
    }

    /** Home with its tabs; the offer a first launch shows to a user without pro closed. */
    fun home(home: HomeActivity): HomeActivity {
        AppRun.waitFor("the tabs") { home.findViewById<ViewPager>(R.id.vpHomeContainer).adapter != null }
        if (!HYPSharedPreferences.getIsProUser(app)) AppRun.waitFor("the subscription offer") { home.dialog?.isVisible == true }
        if (home.dialog?.isVisible == true) back(home)
        return home
    }

    fun top(parent: Fragment): Fragment = parent.childFragmentManager.fragments.last()

    fun <T : View> view(f: Fragment, id: Int): T = f.requireView().findViewById(id)

    fun tap(f: Fragment, id: Int) {
        view<View>(f, id).performClick()
        AppRun.idle()
    }

    fun back(home: HomeActivity) {
        home.onBackPressed()
        AppRun.idle()
    }

    /** The texts shown in [v] (a pager page lies beside the screen: no visible-rect check). */
    fun words(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { words(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Waits for a dialog with an OK button, presses it and returns the dialog's message. */
    fun ok(): String {
        fun open() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.btnOk)?.isShown == true }
        AppRun.waitFor("a dialog") { open() != null }
        val dialog = open()!!
        return dialog.findViewById<TextView>(R.id.tv_body).text.toString().also {
            dialog.findViewById<View>(R.id.btnOk).performClick()
            AppRun.idle()
        }
    }
}
