/*
 * Shows a web page in a WebView with a progress bar. onCreate reads the "site" extra, installs the
 * clients, and loads the page only when a Wi-Fi or mobile network is connected.
 * ProgressChromeClient drives the bar and title, ErrorClient swaps failed loads for a bundled
 * error page, and SslErrorClient cancels loads on certificate errors and shows a dialog. BACK
 * steps through the WebView history before closing the activity.
 */
package taldatro.offlinedictionary.filipinodictionaryoffline.ui

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.ClientCertRequest
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import taldatro.offlinedictionary.filipinodictionaryoffline.R

class MainWikiActivity : AppCompatActivity() {
    /**
     * Both views are assigned in onCreate; the inner client classes read them, so any access
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var progressBar: ProgressBar
    lateinit var webView: WebView

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        webView = findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = false



        progressBar = findViewById(R.id.progressBar)
        val extras = intent.extras
        // This throws if the intent has no extras. A missing "site" key leaves site null, and
        // site.toString() below then loads the text "null".
        val site = extras!!.getString("site")

        progressBar.max = 100
        // Each assignment replaces the previous client, so SslErrorClient is the one kept; as a
        // subclass of ErrorClient it still carries the error page and link handling.
        webView.webViewClient = WebViewClient()
        webView.webViewClient = ErrorClient()
        webView.webChromeClient = ProgressChromeClient()
        webView.webViewClient = SslErrorClient()
        progressBar.progress = 60
        // These nullable flags are only ever set to true, so non-null means a connected network of
        // that type was seen.
        var isWifiOn: Boolean? = null
        var isMobileOn: Boolean? = null
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfos = connectivityManager.allNetworkInfo
        for (info in networkInfos) {
            if (info.typeName.equals(
                    "WIFI",
                    true
                ) && info.isConnected
            ) isWifiOn = true
            if (info.typeName.equals(
                    "MOBILE",
                    true
                ) && info.isConnected
            ) isMobileOn = true
        }
        // With neither network connected, no URL is requested and the bar stays at 60.
        if (isWifiOn != null || isMobileOn != null) {
            webView.loadUrl(site.toString())
        }


    }

    /**
     * BACK is consumed while the WebView has history to return to; otherwise the default handling
     * runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    inner class ProgressChromeClient : WebChromeClient() {
        /**
         * Example: at 45 the bar shows 45 and the title reads "Loading..."; at 100 the bar hides
         * and the title becomes the page title.
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            progressBar.visibility = View.VISIBLE
            progressBar.progress = newProgress
            title = "Loading..."
            if (newProgress == 100) {
                progressBar.visibility = View.GONE
                title = view.title
            }
            super.onProgressChanged(view, newProgress)
        }
    }

    open inner class ErrorClient : WebViewClient() {
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            // The request is not limited to the main frame, so a failed image or script also
            // replaces the whole page with the bundled error page.
            webView.loadUrl("file:///android_asset/error.html")
            Toast.makeText(this@MainWikiActivity, "Error $error", Toast.LENGTH_SHORT)
                .show()
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // Responses that the WebView reports as HTTP errors get the same replacement, and the
            // response is shown in a toast.
            webView.loadUrl("file:///android_asset/error.html")
            Toast.makeText(
                this@MainWikiActivity,
                "Error Response $errorResponse",
                Toast.LENGTH_SHORT
            )
                .show()
        }

        /**
         * Every navigated URL loads in this same WebView; returning true keeps the system from
         * handing it to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            progressBar.visibility = View.VISIBLE

            return true
        }
    }

    inner class SslErrorClient : ErrorClient() {
        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            val builder = AlertDialog.Builder(this@MainWikiActivity)
            var message = "SSL Certificate error."
            // Unlisted error codes keep the generic text; for example, SSL_EXPIRED yields "The
            // certificate has expired. The page was not loaded."
            when (error.primaryError) {
                SslError.SSL_UNTRUSTED -> message = "The certificate authority is not trusted."
                SslError.SSL_EXPIRED -> message = "The certificate has expired."
                SslError.SSL_IDMISMATCH -> message = "The certificate Hostname mismatch."
                SslError.SSL_NOTYETVALID -> message = "The certificate is not yet valid."
                else -> {
                }
            }
            message += " The page was not loaded."
            builder.setTitle("SSL Certificate Error")
            builder.setMessage(message)
            builder.setPositiveButton("OK", null)
            // Cancelling refuses the certificate, so the page is not loaded, matching the dialog
            // text.
            handler.cancel()
            val dialog = builder.create()
            dialog.show()
        }

        override fun onReceivedClientCertRequest(view: WebView, request: ClientCertRequest) {
            Toast.makeText(this@MainWikiActivity, "" + request, Toast.LENGTH_SHORT)
                .show()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // cancel ends the request without supplying a client certificate.
                request.cancel()
            }
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
        }
    }
}
