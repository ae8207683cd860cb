/*
 * Downloads the feed on a new thread for each call, parses it into AppsResponsePojo objects, and
 * posts either the list or an error message to the view through a main-looper Handler.
 */
package presenter

import android.os.Handler
import android.os.Looper
import android.util.Log
import constants.AppConstants
import java.net.URL
import java.util.ArrayList
import org.json.JSONArray
import taldatro.offlinedictionary.filipinodictionaryoffline.entities.AppsResponsePojo

/**
 * Fetches the more-apps feed off the main thread and hands the apps, or the failure, to the view
 * on the main thread.
 */
class AppsPresenter {
    fun attach(view: AppsListView) = loadApps(view)

    fun loadApps(view: AppsListView) {
        val mainHandler = Handler(Looper.getMainLooper())
        Thread {
            try {
                val feed = JSONArray(URL(AppConstants.APPS_FEED_URL).readText())
                val apps = ArrayList<AppsResponsePojo>()
                for (i in 0 until feed.length()) {
                    val app = feed.getJSONObject(i)
                    // A missing "d" or "packageName" key throws, so one bad entry sends the whole
                    // load down the error path.
                    apps.add(AppsResponsePojo(app.getString("d"), app.getString("packageName")))
                }
                mainHandler.post { view.onAppsLoaded(apps) }
            } catch (e: Exception) {
                Log.e(AppConstants.LOG_TAG, "loadApps: ", e)
                // A null exception message prints as "null" in this concatenation.
                mainHandler.post { view.showToast("Could not load apps: " + e.message) }
            }
        }.start()
    }
}
