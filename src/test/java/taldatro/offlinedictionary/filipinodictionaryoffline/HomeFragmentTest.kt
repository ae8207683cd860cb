/*
 * Checks HomeFragment inside DictionaryActivity. It covers the camera button's permission flow and
 * card toggling, the privacy and game links, and the in-app browser's loading, error, back-key and
 * certificate handling. It also covers the banner container and an empty app list. The browser is
 * driven through Robolectric shadows of its WebView, with a Wi-Fi network set on the connectivity
 * shadow and a WebResourceRequest built by a dynamic proxy.
 */
package taldatro.offlinedictionary.filipinodictionaryoffline

import android.Manifest
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.applovin.mediation.ads.MaxAdView
import java.lang.reflect.Proxy
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import taldatro.offlinedictionary.filipinodictionaryoffline.ui.MainWikiActivity
import taldatro.offlinedictionary.filipinodictionaryoffline.ui.dictionaryhome.DictionaryActivity
import taldatro.offlinedictionary.filipinodictionaryoffline.ui.dictionaryhome.ui.home.HomeFragment

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    /**
     * Built fresh for each test, as JUnit creates a new instance per test method.
     */
    private val activity = Robolectric.buildActivity(DictionaryActivity::class.java).setup().get()

    @Test
    fun cameraButtonAsksPermissionThenTogglesCameraCard() {
        val card = activity.findViewById<View>(R.id.cvSurfaceView)
        val cameraButton = activity.findViewById<View>(R.id.ibTTPOCR)
        cameraButton.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0])
        // A denied answer must not trigger a second permission request, so the same request object
        // is still the last one.
        activity.onRequestPermissionsResult(23, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertSame(request, shadowOf(activity).lastRequestedPermission)
        cameraButton.performClick()
        // The permission is granted on the application shadow as well as in the result.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(23, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitUntil { card.visibility == View.VISIBLE }

        cameraButton.performClick()
        waitUntil { card.visibility == View.GONE }
        cameraButton.performClick()
        waitUntil { card.visibility == View.VISIBLE }
        // Reopening the card must not add a second surface callback to the preview's holder.
        assertEquals(1, shadowOf(activity.findViewById<SurfaceView>(R.id.surfaceView)).fakeSurfaceHolder.callbacks.size)
        activity.findViewById<View>(R.id.ibCloseSurfaceView).performClick()
        // The close button hides the card at once, with no polling.
        assertEquals(View.GONE, card.visibility)
    }

    @Test
    fun linksOpenPrivacyPageAndInAppBrowser() {
        activity.findViewById<View>(R.id.tvPrivacyPolicy).performClick()
        // The privacy link opens an external page by its address.
        assertEquals("https://privacy-policy.example/home", shadowOf(activity).nextStartedActivity.dataString)

        activity.findViewById<View>(R.id.fbPlayGamezop).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MainWikiActivity::class.java.name, intent.component!!.className)
        val site = "http://api-host.example/apidata/directre/new/gamezop.php"
        // The game button takes the same route as HomeFragmentUtils.openWeb: MainWikiActivity with
        // the address in the extra "site".
        assertEquals(site, intent.getStringExtra("site"))

        // Robolectric's networks carry no type name, which the browser looks for.
        val wifi = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI")
        // Registers the connected Wi-Fi network with the ConnectivityManager shadow so the browser
        // sees a connection.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi)
        val browser = Robolectric.buildActivity(MainWikiActivity::class.java, intent).setup().get()
        val webView = shadowOf(browser.webView)
        assertEquals(site, webView.lastLoadedUrl)
        webView.webChromeClient.onProgressChanged(browser.webView, 100)
        // Full progress hides the progress bar.
        assertEquals(View.GONE, browser.progressBar.visibility)

        // A dynamic proxy fills the WebResourceRequest interface: every boolean method,
        // isForMainFrame among them, returns true, getUrl returns the site, and every other method
        // returns null.
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, method, _ ->
            when (method.returnType) {
                Boolean::class.javaPrimitiveType -> true
                Uri::class.java -> Uri.parse(site)
                else -> null
            }
        }
        webView.webViewClient.onReceivedError(browser.webView, request as WebResourceRequest, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "host not found"
        })
        // A host lookup error replaces the page with the bundled error page and shows a toast
        // starting with "Error".
        assertEquals("file:///android_asset/error.html", webView.lastLoadedUrl)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"))
        webView.setCanGoBack(true)
        assertTrue(browser.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        // With history available, back is consumed (onKeyDown returns true) and calls goBack once.
        assertEquals(1, webView.goBackInvocations)

        var answer = ""
        webView.webViewClient.onReceivedSslError(browser.webView, object : SslErrorHandler() {
            override fun proceed() {
                answer = "proceed"
            }

            override fun cancel() {
                answer = "cancel"
            }
        }, SslError(SslError.SSL_UNTRUSTED, null as SslCertificate?, site))
        // An untrusted certificate authority cancels the load rather than proceeding, and a dialog
        // explains why.
        assertEquals("cancel", answer)
        assertEquals("The certificate authority is not trusted. The page was not loaded.",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    @Test
    fun bannerContainerHiddenWhenNoAdLoads() {
        val banner = activity.findViewById<LinearLayout>(R.id.ll_unity_banner)
        assertTrue(banner.getChildAt(0) is MaxAdView)
        // The banner holds a MaxAdView, and the container is expected gone while no ad has loaded;
        // AdBannerListener makes it visible in onAdLoaded.
        assertEquals(View.GONE, banner.visibility)
    }

    @Test
    fun emptyAppListAddsNothing() {
        // HomeFragment is the primary navigation fragment of the nav host's child manager.
        val home = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as HomeFragment
        // Calls the view callback directly with an empty list, bypassing the feed.
        home.onAppsLoaded(ArrayList())
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rvDevAd).adapter!!.itemCount)
    }
}
