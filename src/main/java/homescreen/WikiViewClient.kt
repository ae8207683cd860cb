package homescreen

import android.webkit.WebView
import android.webkit.WebViewClient
import taldatro.offlinedictionary.filipinodictionaryoffline.ui.dictionaryhome.ui.home.HomeFragmentUtils

/**
 * The Wikipedia card's client: a link followed in the card opens in the in-app browser.
 */
class WikiViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        HomeFragmentUtils().openWeb(view.context, url)
        return true
    }
}
