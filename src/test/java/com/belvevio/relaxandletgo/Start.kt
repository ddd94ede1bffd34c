package com.belvevio.relaxandletgo

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): boots the app from its launcher with the local replacements
 * running, goes on through the screens a first launch shows to Home, prints each screen with its
 * visible texts and saves a PNG of the last one. Not part of the test run (`-Dtest=Start` runs it).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test fun start() {
        val home = AppRun.toHome { screen ->
            AppRun.idle()
            println("== ${screen.javaClass.simpleName}: " + AppRun.texts(screen.window.decorView).joinToString(" | "))
        }
        AppRun.waitFor("the catalogue on Home") { home.findViewById<android.widget.TextView>(R.id.tvTitleRecommendedSessionTitle)?.text?.isNotEmpty() == true }
        println("== ${home.javaClass.simpleName}: " + AppRun.texts(home.window.decorView).joinToString(" | "))
        val png = File("target/start-home.png")
        AppRun.screenshot(home, png)
        println("== saved ${png.absolutePath}")
    }
}
