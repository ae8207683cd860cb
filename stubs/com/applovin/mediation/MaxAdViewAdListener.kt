// Stand-in for the AppLovin MAX SDK (an ad service that can't be had here): the banner listener.
package com.applovin.mediation

interface MaxAdViewAdListener {
    fun onAdLoaded(adUnitId: String)

    fun onAdLoadFailed(adUnitId: String, errorCode: Int)
}
