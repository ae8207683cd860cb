package taldatro.offlinedictionary.filipinodictionaryoffline.ui.dictionaryhome.ui.home

import android.content.Context
import android.content.Intent
import taldatro.offlinedictionary.filipinodictionaryoffline.ui.MainWikiActivity

class HomeFragmentUtils {
    /**
     * Opens the url in the in-app browser, which reads it from the extra "site".
     */
    fun openWeb(context: Context, url: String) {
        context.startActivity(Intent(context, MainWikiActivity::class.java).putExtra("site", url))
    }
}
