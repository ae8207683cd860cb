package constants

object AppConstants {
    const val LOG_TAG = "FilipinoDictionary"

    /**
     * The more-apps feed, a JSON list of apps. The system property apps.feed.url points it
     * elsewhere, as the start and the tests do to the stand-in server of stubs/.
     */
    val APPS_FEED_URL: String
        get() = System.getProperty("apps.feed.url", "http://api-host.example/apidata/apps.json")
}
