/*
 * Helpers that hand work to other apps through intents: the Play Store listing, phone calls, the
 * share sheet, email, the in-app WebActivity, and YouTube, Facebook and Twitter pages. Each helper
 * builds one intent and starts it on the given context. Most helpers take a nullable context and
 * reach it only through safe calls. The three social helpers try the native app first and fall
 * back to showWebPage, which opens WebActivity with "url" and "title" extras.
 */
package com.belvevio.relaxandletgo.utils

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.belvevio.relaxandletgo.ui.common.WebActivity

import timber.log.Timber

class CommunicateUtil {

    companion object {

        /**
         * Request code passed to requestPermissions in runCall, so the activity's permission
         * callback can tell this request apart from others.
         */
        const val REQUEST_CALL_PERM = 5

        /**
         * Tries the market: scheme first. If no installed app handles it, startActivity throws
         * ActivityNotFoundException, and the same listing is opened as an https Play URL instead.
         */
        fun openGooglePlayLinkThisApp(context: Context?) {
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${context?.packageName}")
                )
                // NEW_TASK lets the intent start from a non-activity context such as the
                // application context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context?.startActivity(intent)
            } catch (anfe: ActivityNotFoundException) {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=${context?.packageName}")
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context?.startActivity(intent)
            }

        }

        /**
         * If CALL_PHONE is not yet granted, this only asks for it and returns without placing the
         * call. The result arrives through the activity's permission callback with
         * REQUEST_CALL_PERM. Once the permission is granted, ACTION_CALL dials the number directly
         * with no dialer screen.
         */
        fun runCall(number: String?, context: Activity) {
            Timber.d(" number $number")
            val permission = Manifest.permission.CALL_PHONE
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                    context,
                    permission
                )
            ) {
                ActivityCompat.requestPermissions(context, arrayOf(permission), REQUEST_CALL_PERM)
                Timber.d(" requestPermissions true ")
            } else {
                Timber.d(" requestPermissions false ")
                val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$number"))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ContextCompat.startActivity(context, intent, null)
            }
        }

        /**
         * ACTION_DIAL only pre-fills the dialer and needs no permission. Uri.fromParts encodes the
         * number as the scheme-specific part, so characters such as '#' are not read as a
         * fragment.
         */
        fun runCallWithDialer(number: String?, context: Context) {
            val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)).apply { }
            context.startActivity(intent)
        }

        fun sendMessage(text: String?, subject: String, context: Context?) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, text)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            // The chooser makes the user pick a target app each time; its title is empty.
            context?.startActivity(Intent.createChooser(intent, ""))
        }

        /**
         * ACTION_SENDTO with a mailto: URI narrows the handlers to email apps. The subject and
         * body travel as extras.
         */
        fun sendEmail(email: String?, text: String, subject: String, context: Context?) {
            val intent =
                Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)).apply { }
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_TEXT, text)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent)
        }

        fun showWebPage(url: String, title: String, c: Context?) {
            val intent = Intent(c, WebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            c?.startActivity(intent)
        }

        /**
         * setPackage limits the intent to the YouTube app. When that app is missing, startActivity
         * throws ActivityNotFoundException and the URL opens in WebActivity with an empty title.
         */
        fun openYouTubeChanel(url: String, c: Context?) {
            try {
                val i = Intent(Intent.ACTION_VIEW)
                i.setPackage("com.google.android.youtube")
                i.data = Uri.parse(url)
                c?.startActivity(i)
            } catch (anfe: ActivityNotFoundException) {
                showWebPage(url, "", c)
            }
        }

        fun openFacebookPage(url: String, c: Context?) {
            try {
                val applicationInfo: ApplicationInfo? =
                    c?.packageManager?.getApplicationInfo("com.facebook.katana", 0)
                if (applicationInfo?.enabled == true) {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=$url"))
                    c?.startActivity(i)
                } else {
                    showWebPage(url, "", c)
                }
            } catch (e: Exception) {
                showWebPage(url, "", c)
            }
        }

        fun openTwitterChanel(url: String, c: Context?) {
            try {
                val applicationInfo: ApplicationInfo? =
                    c?.packageManager?.getApplicationInfo("com.twitter.android", 0)
                if (applicationInfo?.enabled == true) {

                    val intent =
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("twitter://user?screen_name=$url")
                        )
                    c?.startActivity(intent)
                } else {
                    showWebPage("http://twitter.com/$url", "", c)
                }
            } catch (e: Exception) {
                showWebPage("http://twitter.com/$url", "", c)
            }
        }
    }

}
