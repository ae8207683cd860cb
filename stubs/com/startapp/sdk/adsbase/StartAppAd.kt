// Stand-in for the Start.io SDK (an ad service that can't be had here): no splash and no
// interstitial ever shows.
package com.startapp.sdk.adsbase

import android.app.Activity

object StartAppAd {
    @JvmStatic
    fun disableSplash() {
    }

    @JvmStatic
    fun onBackPressed(activity: Activity) {
    }
}
