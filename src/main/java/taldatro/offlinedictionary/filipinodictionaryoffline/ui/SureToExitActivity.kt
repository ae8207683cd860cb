/*
 * Shows an exit screen from which the user can leave the app, go back to the dictionary, rate the
 * app, or open promoted apps and a web page. onCreate sets up the layout and requests in-app
 * review info, which it caches in reviewInfo. It also attaches a rating listener and asks
 * AppsPresenter to load apps into adList, which the RecyclerView adapter displays. The presenter
 * reports back through the AppsListView callbacks onApiResponse or onError. Activity starts and
 * the custom tab launch go through the companion helpers, which log first and then skip a null
 * intent or uri.
 */
package taldatro.offlinedictionary.filipinodictionaryoffline.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RatingBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.safedk.android.utils.Logger
import com.startapp.sdk.adsbase.StartAppAd

import java.util.ArrayList

import taldatro.offlinedictionary.filipinodictionaryoffline.R
import taldatro.offlinedictionary.filipinodictionaryoffline.entities.AppsResponsePojo
import taldatro.offlinedictionary.filipinodictionaryoffline.ui.dictionaryhome.DictionaryActivity

import adapter.AppsAdapter

import presenter.AppsListView
import presenter.AppsPresenter

import listeners.RatingChangeListener
import listeners.ReviewCompleteListener

class SureToExitActivity : AppCompatActivity(), AppsListView {

    lateinit var recyclerView: RecyclerView

    /**
     * Passed to AppsAdapter in onCreate; onApiResponse appends to it and then notifies the
     * adapter.
     */
    lateinit var adList: ArrayList<AppsResponsePojo>
    lateinit var viewAdapter: AppsAdapter
    lateinit var viewManager: RecyclerView.LayoutManager

    lateinit var reviewManager: ReviewManager
    /**
     * Stays null until the requestReviewFlow call in onCreate completes successfully, and stays
     * null for good if that request fails.
     */
    var reviewInfo: ReviewInfo? = null

    override fun onError(msg: String?) {

        // Concatenating with an empty string turns a null msg into the text "null", so makeText
        // always gets a non-null string.
        Toast.makeText(this,""+msg,Toast.LENGTH_SHORT).show()

    }

    override fun onApiResponse(data: ArrayList<AppsResponsePojo>?) {

        // A null or empty list logs null and adds nothing.
        Log.d("TAG", "onApiResponse: "+data?.firstOrNull()?.appName)

        // orEmpty makes a null response append nothing. notifyDataSetChanged then rebinds every
        // row, because the positions of the new items are not tracked.
        adList.addAll(data.orEmpty())
        viewAdapter.notifyDataSetChanged()
    }


    /**
     * Launches the review flow only after onCreate's request has cached reviewInfo; before then,
     * or after a failed request, the call does nothing. Success is reported to
     * ReviewCompleteListener with this activity.
     */
    fun requestReview() {

        if(reviewInfo!=null) {

            val reviewInfo = reviewInfo

            val flow = reviewManager.launchReviewFlow(this, reviewInfo!!)

            flow.addOnSuccessListener(ReviewCompleteListener(this))
            flow.addOnCompleteListener { }
        }
    }

    fun fbBtnExitClick(view: View) {

        // finishAffinity closes this activity and the activities below it in the task that share
        // its affinity; finish then ends this screen too.
        finishAffinity()
        finish()


    }

    val gamezopUrl="http://apps-portal.example/apidata/directre/new/gamezop.php"
    fun leadGamezop(view: View) {

        val intentBuilder = CustomTabsIntent.Builder()
        intentBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent))

        val customTabsIntent = intentBuilder.build()

        // Limits the custom tab to the named browser package before safeLaunchUrl opens
        // gamezopUrl.
        customTabsIntent.intent.setPackage("com.android.chrome")
        safeLaunchUrl(
            customTabsIntent,
            this,
            Uri.parse(gamezopUrl)
        )


    }

    /**
     * Back does not leave the app: it reopens DictionaryActivity and finishes this screen, then
     * passes the event to StartAppAd.
     */
    override fun onBackPressed() {
        safeStartActivity(
            this,
            Intent(this, DictionaryActivity::class.java)
        )
        finish()

        StartAppAd.onBackPressed(this);
    }


    /**
     * Same navigation as back, but without the StartAppAd call.
     */
    fun onClickSstartApp(view: View) {
        safeStartActivity(
            this,
            Intent(this, DictionaryActivity::class.java)
        )
        finish()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sure_to_exit)

        recyclerView=findViewById(R.id.rvDevAd)

        // Uses applicationContext when it is non-null, otherwise the activity itself.
        reviewManager = ReviewManagerFactory.create(applicationContext?:this)

        // Fetch the review info up front so the review flow can be launched later
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewInfo = task.result
            }
        }

        val ratingBar = findViewById<RatingBar>(R.id.ratingBar)
        ratingBar.onRatingBarChangeListener = RatingChangeListener(this)



        // adList is created before the adapter below, so the adapter is built on this list.
        adList = ArrayList()
        val presenter= AppsPresenter()
        presenter.loadApps(this)
        viewManager = LinearLayoutManager(this)
        viewAdapter = AppsAdapter(adList)

        recyclerView.layoutManager = viewManager
        recyclerView.adapter = viewAdapter

    }

    /**
     * Opens a store listing through an ACTION_VIEW intent. The three handlers below repeat this
     * with other package ids.
     */
    fun onInstallClick(view: View) {

        try {
            safeStartActivity(
                this,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.autoreplywhatsapp.statussaver")
                )
            )
        }catch (e:Exception){
            // A failure to start the activity is printed here rather than crashing the screen.
            e.printStackTrace()
        }

    }

    fun onInstallHDVideoClick(view: View) {

        try {
            safeStartActivity(
                this,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.sampleapps.hdvideodownloader")
                )
            )
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    fun onInstallHindiNewsClick(view: View) {

        try {
            safeStartActivity(
                this,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.sampleapps.hiddenthirdeye")
                )
            )
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    fun onInstallVoiceNotiClick(view: View) {

        try {
            safeStartActivity(
                this,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.sampleapps.autotalkingnotifications")
                )
            )
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    companion object {

        const val DEFAULT_INDEX = 0

        // Logs the call, then starts the activity unless the intent is null
        @JvmStatic
        fun safeStartActivity(activity: Activity, intent: Intent?) {
            // The log is written before the null check, so it appears even when nothing is
            // started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }

        // Logs the call, then opens the url in a custom tab unless the uri is null
        @JvmStatic
        fun safeLaunchUrl(customTabsIntent: CustomTabsIntent, context: Context, uri: Uri?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/browser/customtabs/CustomTabsIntent;->launchUrl(Landroid/content/Context;Landroid/net/Uri;)V")
            // A null uri returns without opening the tab; the log line above has already been
            // written.
            if (uri == null) {
                return
            }
            customTabsIntent.launchUrl(context, uri)
        }
    }

}
