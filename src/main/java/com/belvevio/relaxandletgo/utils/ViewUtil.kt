package com.belvevio.relaxandletgo.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.belvevio.relaxandletgo.toPx

object ViewUtil {

    /**
     * The project's Int.toPx: 10 dp at density 2.75 gives 27 px.
     */
    @Suppress("UNUSED_PARAMETER")
    fun dpToPx(dp: Int, context: Context): Int = dp.toPx

    /**
     * Content is laid out under a transparent status bar (the main tabs draw their own header
     * there). A null activity is ignored.
     */
    fun setStatusBarTransulent(activity: Activity?) {
        val window = activity?.window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /**
     * Hides the status bar while isFullScreen, shows it again otherwise.
     */
    fun setIsFullScreenMode(activity: Activity?, isFullScreen: Boolean) {
        val window = activity?.window ?: return
        if (isFullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * An opaque status bar of the given colour, with content laid out below it.
     */
    fun setStatusBarColor(activity: Activity?, @ColorRes color: Int) {
        val window = activity?.window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.inv()
        window.statusBarColor = ContextCompat.getColor(activity, color)
    }

    /**
     * While transparent, the window extends under the status and navigation bars (full-bleed
     * splash and player); false gives the normal bounds back.
     */
    fun setTransparentStatusBar(activity: Activity, transparent: Boolean) {
        if (transparent) {
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    /**
     * A white status bar with dark icons.
     */
    fun setStatusBarLight(activity: Activity, context: Context) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(context, android.R.color.white)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * The bottom system inset (navigation bar) of the window view is attached to, in px; 0 before
     * it is attached.
     */
    fun getSystemWindowInsetBottom(view: View): Int =
        view.rootWindowInsets?.systemWindowInsetBottom ?: 0

    /**
     * True when the device shows an on-screen navigation bar instead of hardware keys.
     */
    fun hasSoftKeys(): Boolean {
        val resources = Resources.getSystem()
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        if (id > 0) {
            return resources.getBoolean(id)
        }
        return !(KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK) &&
                KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME))
    }

    /**
     * Height of the navigation bar in px, 0 when the system does not define one.
     */
    fun getBottomNabBarHeihgt(context: Context): Int {
        val resources = context.resources
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
