/*
 * Builds the dictionary home screen: it inflates the layout, wires the click actions and puts an
 * adaptive-height banner into its container. While the fragment is started, a local broadcast
 * receiver handles three actions. "okok" shows the camera card and rebuilds a camera source whose
 * frames go to a text recognizer, "close ocr" hides that card, and "viewwiki" opens a card whose
 * web view loads the Wikipedia article named by the intent's "query" extra. Each onStart also
 * makes a fresh list and adapter for the app list and attaches a presenter, and loaded apps come
 * back through onAppsLoaded. onDestroyView destroys the banner and releases the camera.
 */
package taldatro.offlinedictionary.filipinodictionaryoffline.ui.dictionaryhome.ui.home

import homescreen.DetectorCallback
import homescreen.HomeViewModel
import homescreen.SurfaceCallback
import homescreen.WikiViewClient

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import banner.AdBannerListener

import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.text.TextRecognizer
import com.google.android.material.circularreveal.cardview.CircularRevealCardView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.startapp.sdk.ads.banner.Mrec

import taldatro.offlinedictionary.filipinodictionaryoffline.R
import taldatro.offlinedictionary.filipinodictionaryoffline.entities.AppsResponsePojo

import adapter.AppsAdapter

import presenter.AppsListView
import presenter.AppsPresenter

import constants.AppConstants

import java.util.ArrayList

/**
 * Implements AppsListView, so a presenter attached with this fragment can call showToast and
 * onAppsLoaded on it.
 */
class HomeFragment : Fragment(), AppsListView {
    private lateinit var mIbTTPOCR: ImageButton
    private lateinit var mFbGamezop : ExtendedFloatingActionButton
    private lateinit var tvVersionName : TextView
    private lateinit var tvPrivacyPolicy : TextView
    private lateinit var mRlWikiTitle : RelativeLayout

    private lateinit var mIbCloseSurfaceView: ImageButton
    private var surfaceView: SurfaceView? = null
    private lateinit var mLLUnityBanner : LinearLayout

    private val gamezopUrl = "http://api-host.example/apidata/directre/new/gamezop.php"
    private lateinit var rvDevAd : RecyclerView

    private lateinit var mCvWikipedia : CircularRevealCardView
    private lateinit var mWebView : WebView
    private lateinit var cvSurfaceView: CardView
    /**
     * Null until the first "okok" broadcast and again after onDestroyView. Each later "okok"
     * replaces it.
     */
    var cameraSource: CameraSource? = null
    private var textDetector: TextRecognizer? = null
    /**
     * Created once with the fragment, so every addCallback in the receiver passes the holder this
     * same instance.
     */
    private val surfaceCallback = SurfaceCallback(this)
    /**
     * Kept so that onDestroyView can destroy the banner. The local val in onCreateView has the
     * same name and shadows it.
     */
    private var adView: MaxAdView? = null
    private var text: String? = null

    private  var ready: Boolean = true
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewAdapter: AppsAdapter
    private lateinit var homeViewModel: HomeViewModel
    private var query: String? = ""

    /**
     * The adapter is built on this same list object, so adding to the list and then calling
     * notifyDataSetChanged shows the new rows.
     */
    private lateinit var adList: ArrayList<AppsResponsePojo>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Scoped to this fragment through ViewModelProvider(this), so the same model is returned
        // while the fragment's view model store lives.
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)

        val root = inflater.inflate(R.layout.fragment_home, container, false)
        homeViewModel.state.observe(viewLifecycleOwner, Observer { })

        tvVersionName = root.findViewById(R.id.versionName)
        tvPrivacyPolicy = root.findViewById(R.id.tvPrivacyPolicy)

        mFbGamezop = root.findViewById(R.id.fbPlayGamezop)
        cvSurfaceView = root.findViewById(R.id.cvSurfaceView)
        mIbCloseSurfaceView = root.findViewById(R.id.ibCloseSurfaceView)
        surfaceView = root.findViewById(R.id.surfaceView)
        mIbTTPOCR = root.findViewById(R.id.ibTTPOCR)
        mCvWikipedia = root.findViewById(R.id.cvWikipedia)
        mWebView = root.findViewById(R.id.wvMeaning)
        mRlWikiTitle = root.findViewById(R.id.rlWebViewWiki)

        mLLUnityBanner = root.findViewById(R.id.ll_unity_banner)
        val mrec: Mrec = root.findViewById(R.id.mrec)
        rvDevAd = root.findViewById(R.id.rvDevAd)

        tvVersionName.text = "Version: 3.3"

        mFbGamezop.setOnClickListener { HomeFragmentUtils().openWeb(requireContext(), gamezopUrl) }
        tvPrivacyPolicy.setOnClickListener { view -> privacyPolicyOnClick(view) }
        mIbCloseSurfaceView.setOnClickListener { hideSurfaceView() }
        // The camera card is not shown here; this fragment makes it visible only when the "okok"
        // broadcast arrives.
        mIbTTPOCR.setOnClickListener { homeViewModel.backendInterface.initCameraTool(requireContext()) }
        // Tapping the title bar only hides the card. The web view keeps its page until the next
        // "viewwiki" loads another.
        mRlWikiTitle.setOnClickListener { mCvWikipedia.visibility = View.GONE }

        mWebView.webViewClient = WikiViewClient()

        // AppLovin banner with adaptive height, placed in the banner container
        val adUnitId = getString(R.string.mx_banner)
        val adView = MaxAdView(adUnitId, activity)
        this.adView = adView
        adView.setListener(AdBannerListener(activity, mLLUnityBanner))
        // The format gives the adaptive height in dp, and dpToPx converts it for the layout
        // params. For example, 50 dp at a density of 3 gives 150 px.
        val heightPx = AppLovinSdkUtils.dpToPx(activity, MaxAdFormat.BANNER.getAdaptiveSize(activity).height)
        // The banner fills the container width at the computed height.
        adView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx)
        // Context.getColor(int) exists only from API 23 (M), so older versions take the color from
        // Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            adView.setBackgroundColor(activity!!.getColor(R.color.colorBackround))
        } else {
            adView.setBackgroundColor(activity!!.resources.getColor(R.color.colorBackround))
        }
        mLLUnityBanner.addView(adView)
        adView.loadAd()

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs each time the view is destroyed; the next onCreateView creates and loads a new
        // banner.
        adView?.destroy()
        // Releasing and nulling the source means that a later "okok" starts without an old camera
        // source still held.
        cameraSource?.release()
        cameraSource = null
    }

    override fun showToast(message: String?) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to makeText.
        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show()
    }
    override fun onAppsLoaded(mList: ArrayList<AppsResponsePojo>?) {
        // A null or empty list logs null and adds nothing.
        Log.d("TAG", "onApiResponse: ${mList?.firstOrNull()?.appName}")
        // Appends rather than replaces, so several loads within one start add up in the list.
        adList.addAll(mList.orEmpty())
        viewAdapter.notifyDataSetChanged()
    }
    override fun onStart() {
        super.onStart()
        // Each start begins with an empty list, so rows shown before the last stop are dropped.
        adList = ArrayList()
        // A new presenter is created and attached with this view on every onStart.
        AppsPresenter().attach(this)
        viewManager = LinearLayoutManager(context)
        viewAdapter = AppsAdapter(adList)

        rvDevAd.layoutManager =  viewManager
        rvDevAd.adapter = viewAdapter

        val intentFilter = IntentFilter()
        intentFilter.addAction("okok")
        intentFilter.addAction("close ocr")
        intentFilter.addAction("viewwiki")

        // Registered in onStart and unregistered in onStop, so the receiver gets actions only
        // while the fragment is started.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(searchReceiver, intentFilter)

    }

    override fun onStop() {
        super.onStop()
        val mContext = context
        // context is null once the fragment is detached, and then the unregister call is skipped.
        if (mContext != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(searchReceiver)
        }
    }
//Broadcast receiver
    private val searchReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(receiverContext: Context?, intent: Intent?) {
            Log.d(AppConstants.LOG_TAG, "onReceive: ")
            // A null intent or an action outside these three matches no branch, and nothing
            // happens.
            when(intent?.action){
                "okok" ->{
                cvSurfaceView.visibility = View.VISIBLE
                surfaceView!!.visibility = View.VISIBLE
                // camera preview frames are fed to the text recognizer
                cameraSource?.release()
                textDetector = TextRecognizer.Builder(context).build()
                // Each "okok" releases the previous camera source, and its recognizer with it, and
                // builds new ones. The preview size is a request, and the camera may pick a nearby
                // supported size.
                cameraSource = CameraSource.Builder(context, textDetector)
                    .setRequestedPreviewSize(1280, 1024)
                    .build()

                // The one surface callback reads the fragment's current camera source, and the
                // holder keeps it once however often "okok" arrives.
                surfaceView!!.holder.addCallback(surfaceCallback)

                // Each frame's recognition results go to a DetectorCallback built with this
                // fragment. The processor is set on the newly built recognizer after the camera
                // source is created.
                textDetector?.setProcessor(DetectorCallback(this@HomeFragment))

            }
                "close ocr" ->{
                    // Does the same as the close button on the camera card.
                    hideSurfaceView()
                }
                "viewwiki" ->{
                    openWikiCard(intent)
                }
            }

        }
    }

    /**
     * The query extra is placed unchanged after /wiki/. For example, "bahay" loads the article
     * path /wiki/bahay.
     */
    private fun openWikiCard(intent: Intent?) {

        // The card is made visible before loading, so if the load throws, the card stays shown and
        // the stack trace is printed.
        try {
            mCvWikipedia.visibility = View.VISIBLE
            query = intent?.getStringExtra("query")
            mWebView.loadUrl("https://en.wikipedia.org/wiki/$query")
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

//click actions
    fun privacyPolicyOnClick(view: View) {
        try {
            // If no app handles ACTION_VIEW, startActivity throws ActivityNotFoundException, which
            // is caught and printed here.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/home")))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Changes only visibility. The camera source is not released here; that happens on the next
     * "okok" or in onDestroyView.
     */
    fun hideSurfaceView(){
        surfaceView!!.visibility = View.GONE
        cvSurfaceView.visibility = View.GONE
    }

    companion object {
        @JvmField
        val zero = 0
    }

}
