/*
 * Shows a web page inside the app, taking an optional toolbar title and the address from the
 * intent extras "title" and "url". initUI configures the WebView, shows a progress dialog until a
 * page finishes loading, and loads the address. The WebViewClient stores the first URL that passes
 * through link handling in firstPage. onBackPressed then uses firstPage to choose between stepping
 * back in web history and closing the screen.
 */
package com.belvevio.relaxandletgo.ui.common

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.Toolbar

import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseActivity
import com.belvevio.relaxandletgo.gone
import com.belvevio.relaxandletgo.utils.ViewUtil

import org.jetbrains.anko.indeterminateProgressDialog

import timber.log.Timber

class WebActivity : BaseActivity() {

    var inputUrl: String? = null
    private var firstPage: String? = null

    override fun getLayoutId() = R.layout.activity_web

    override fun initDependencies() {
    }

    override fun getName() = "WebActivity"

    public override fun initUI(savedInstanceState: Bundle?) {
        // A null or empty title hides the toolbar rather than showing a blank bar.
        if (intent.getStringExtra("title").isNullOrEmpty()) {
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            toolbar.gone()
        } else {
            findViewById<Toolbar>(R.id.toolbar).title = intent.getStringExtra("title")
        }
        inputUrl = intent.getStringExtra("url")
        ViewUtil.setStatusBarLight(this, applicationContext)
        val progressDialog = indeterminateProgressDialog("Please wait a bit…")
        progressDialog.show()

        CookieManager.getInstance().setAcceptCookie(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            findViewById<WebView>(R.id.webView).setLayerType(WebView.LAYER_TYPE_HARDWARE, null)
        } else {
            findViewById<WebView>(R.id.webView).setLayerType(WebView.LAYER_TYPE_SOFTWARE, null)
        }
        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                // Only the first navigation is kept, and loadUrl does not pass through here, so
                // firstPage is the first redirect or link followed after the initial load.
                if (firstPage == null){
                    firstPage = url
                }
                // The super call returns false, so the WebView loads the URL itself; devices
                // before Android N call this variant.
                return super.shouldOverrideUrlLoading(view, url)
            }

            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                if (firstPage == null){
                    firstPage = request.url.toString()
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView, url: String) {
                try {
                    // Whichever page finishes first closes the dialog; exceptions from dismissing
                    // are ignored.
                    progressDialog?.dismiss()
                } catch (e: Exception) {
                }

            }


            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {

            }

        }
        // These settings are set before loadUrl, so the first page already runs with JavaScript
        // and DOM storage and is scaled to the screen width.
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true
        findViewById<WebView>(R.id.webView).settings.useWideViewPort = true
        findViewById<WebView>(R.id.webView).settings.loadWithOverviewMode = true

        Timber.d("url $inputUrl")

        inputUrl?.let {
            findViewById<WebView>(R.id.webView).loadUrl(it)
        }

    }

    override fun onBackPressed() {
        // Example: load A, redirect to B (firstPage = B), follow a link to C. Back returns to B,
        // and back at B closes the screen instead of reaching A.
        if (findViewById<WebView>(R.id.webView).canGoBack() && findViewById<WebView>(R.id.webView).url != firstPage) {
            findViewById<WebView>(R.id.webView).goBack()
        } else {
            super.onBackPressed()
        }
    }

}
