/*
 * Drives a first launch from the launcher through splash and welcome to Home as a guest. It then
 * checks the guest's tab count and waits until the catalogue has loaded into the local database.
 */
package com.belvevio.relaxandletgo

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test fun fromLauncherThroughSplashAndWelcomeToHome() {
        val screens = mutableListOf<String>()
        val home = AppRun.toHome { screens += it.javaClass.simpleName }
        // WelcomeActivity is reported twice because toHome reports the welcome screen again after
        // the first close click, before the second click leaves it.
        assertEquals(listOf("LaunchActivity", "SplashActivity", "WelcomeActivity", "WelcomeActivity", "HomeActivity"), screens)
        // a user who has not signed in has four tabs: home, library, preferences, search
        assertEquals(4, home.findViewById<AHBottomNavigation>(R.id.bottomNavigation).itemsCount)
        AppRun.waitFor("the catalogue on Home") { home.findViewById<android.widget.TextView>(R.id.tvTitleRecommendedSessionTitle).text.isNotEmpty() }
        assertTrue(App.dbHelper!!.getObjectListByClass(com.belvevio.relaxandletgo.model.Session())!!.size > 100)
    }
}
