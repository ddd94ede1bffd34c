/*
 * Setup shared by the home tests. signInToHome creates a Firebase account, writes the user's
 * record under users/<uid> with the caller's [remote] block applied, and signs out, so the app
 * itself has to sign in. It then launches the app, follows Splash to Welcome, closes Welcome's
 * first page and opens sign-in through the link's span. It fills in the form, confirms the dialog
 * that follows and returns the HomeActivity that opens. pages maps each pager position to its
 * fragment through HomePagerAdapter.
 */
package com.belvevio.relaxandletgo.home

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.belvevio.relaxandletgo.AppRun
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.model.FirebaseUserModel
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.ui.home.HomePagerAdapter
import com.belvevio.relaxandletgo.ui.splash.SplashActivity
import com.belvevio.relaxandletgo.ui.welcome.WelcomeActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.robolectric.shadows.ShadowDialog

/** What the home tests share: a first launch with sign-in, Home's tabs. */
object HomeRun {
    /** The first launch of a user who has an account (with [remote] data on the server) and signs in at Welcome. */
    fun signInToHome(email: String, remote: FirebaseUserModel.() -> Unit = {}): HomeActivity {
        AppRun.prepare()
        val auth = FirebaseAuth.getInstance()
        auth.createUserWithEmailAndPassword(email, "secret1")
        AppRun.waitFor("the account") { auth.currentUser != null }
        val uid = auth.currentUser!!.uid
        FirebaseDatabase.getInstance().getReference("users").child(uid)
            .setValue(FirebaseUserModel().apply { id = uid; this.email = email; name = "Ann"; remote() })
        // Without signing out, the app would start already signed in and Welcome would not offer
        // the sign-in.
        auth.signOut()
        AppRun.launch()
        AppRun.follow(SplashActivity::class.java)
        val welcome = AppRun.follow(WelcomeActivity::class.java)
        AppRun.view<View>(welcome, R.id.ivClose).performClick()
        AppRun.idle()
        val link = AppRun.view<TextView>(welcome, R.id.tvSignIn)
        (link.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java)[0].onClick(link) }
        AppRun.idle()
        // The sign-in form is the last child fragment of Welcome's first fragment.
        val signIn = welcome.supportFragmentManager.fragments[0].childFragmentManager.fragments.last().requireView()
        signIn.findViewById<EditText>(R.id.etEmail).setText(email)
        signIn.findViewById<EditText>(R.id.etPassword).setText("secret1")
        signIn.findViewById<View>(R.id.btnSignIn).performClick()
        // The dialog appears only after the asynchronous sign-in, so the wait polls until its OK
        // button is shown.
        AppRun.waitFor("the welcome dialog") { ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.btnOk)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnOk).performClick()
        return AppRun.follow(HomeActivity::class.java)
    }

    /** Home's tabs (pages of its pager), in the order of the bottom bar. */
    fun pages(home: HomeActivity): List<Fragment> =
        (home.findViewById<ViewPager>(R.id.vpHomeContainer).adapter as HomePagerAdapter).let { a -> (0 until a.count).map { a.getFragment(it) } }
}
