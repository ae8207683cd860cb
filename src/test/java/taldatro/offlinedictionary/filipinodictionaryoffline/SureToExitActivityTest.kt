/*
 * Robolectric tests of SureToExitActivity's exit screen. Each test builds the activity through
 * create, start and resume, then drives it by clicking shown text or setting the rating. It then
 * checks the intent the activity starts, whether the activity finishes, or the latest toast. Feed
 * loading runs off the main thread, so the tests poll with waitUntil, which idles the main looper
 * between checks. Only the first test serves stubs/apps.json through withFeedServer.
 */
package taldatro.offlinedictionary.filipinodictionaryoffline

import android.widget.RatingBar
import android.widget.TextView
import com.google.android.play.core.review.testing.FakeReviewManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import taldatro.offlinedictionary.filipinodictionaryoffline.ui.SureToExitActivity
import taldatro.offlinedictionary.filipinodictionaryoffline.ui.dictionaryhome.DictionaryActivity

@RunWith(RobolectricTestRunner::class)
class SureToExitActivityTest {
    private fun launch() = Robolectric.buildActivity(SureToExitActivity::class.java).setup().get()

    @Test
    fun feedFillsAppListAndRowOpensStorePage() = withFeedServer {
        val activity = launch()
        val list = activity.recyclerView
        // Four rows come from the served apps.json once the background load reaches the main
        // thread.
        waitUntil { list.adapter!!.itemCount == 4 }
        // An empty response that arrives afterwards must leave the four loaded rows in place.
        activity.onApiResponse(ArrayList())
        assertEquals(4, list.adapter!!.itemCount)
        // Without a measure and layout pass the RecyclerView has no child views, so getChildAt
        // would return null.
        list.measure(0, 0)
        list.layout(0, 0, 480, 2000)
        val row = list.getChildAt(1) as TextView
        assertEquals("HD Video Downloader", row.text)
        row.performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.sampleapps.hdvideodownloader",
            shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun unreachableFeedShowsError() {
        // Outside withFeedServer the feed setting is not pointed at a local server, so the load
        // fails and the error toast is what the test waits for.
        launch()
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Could not load apps") == true }
    }

    @Test
    fun buttonsInstallGamesStartAndExit() {
        val activity = launch()
        val screen = activity.window.decorView
        screen.clickText("Talking notifications")
        assertEquals("https://play.google.com/store/apps/details?id=com.sampleapps.autotalkingnotifications",
            shadowOf(activity).nextStartedActivity.dataString)
        screen.clickText("Games")
        val tab = shadowOf(activity).nextStartedActivity
        assertEquals("com.android.chrome", tab.`package`)
        assertEquals(activity.gamezopUrl, tab.dataString)

        screen.clickText("Start")
        assertEquals(DictionaryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // The first activity is already finishing after Start, so Exit is checked on a freshly
        // launched one.
        val second = launch()
        second.window.decorView.clickText("Exit")
        assertTrue(second.isFinishing)
    }

    @Test
    fun ratingLaunchesReviewAndThanks() {
        val activity = launch()
        val reviews = FakeReviewManager(activity)
        // A FakeReviewManager and its pre-fetched ReviewInfo let the five-star rating run the
        // review flow without Play services.
        activity.reviewManager = reviews
        activity.reviewInfo = reviews.requestReviewFlow().result
        activity.findViewById<RatingBar>(R.id.ratingBar).rating = 5f
        waitUntil { ShadowToast.getTextOfLatestToast() == "Thank you for your review" }
    }
}
