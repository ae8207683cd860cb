// Stand-in for the AppLovin MAX SDK (an ad service that can't be had here): a banner view that
// never gets an ad, so every load tells the listener that no ad is available.
package com.applovin.mediation.ads

import android.app.Activity
import android.widget.FrameLayout
import com.applovin.mediation.MaxAdViewAdListener

class MaxAdView(private val adUnitId: String, activity: Activity?) : FrameLayout(activity!!) {
    private var listener: MaxAdViewAdListener? = null

    fun setListener(listener: MaxAdViewAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        listener?.onAdLoadFailed(adUnitId, NO_FILL)
    }

    fun destroy() {
        listener = null
    }

    companion object {
        const val NO_FILL = 204
    }
}
