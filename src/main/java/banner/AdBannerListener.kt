package banner

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.MaxAdViewAdListener

/**
 * Shows the banner container once an ad has loaded, and hides it when none could be loaded.
 */
class AdBannerListener(private val activity: Activity?, private val container: ViewGroup) :
    MaxAdViewAdListener {

    override fun onAdLoaded(adUnitId: String) {
        activity?.runOnUiThread { container.visibility = View.VISIBLE }
    }

    override fun onAdLoadFailed(adUnitId: String, errorCode: Int) {
        activity?.runOnUiThread { container.visibility = View.GONE }
    }
}
