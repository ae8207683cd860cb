// Stand-in for the Start.io SDK (an ad service that can't be had here): set-up calls that do nothing.
package com.startapp.sdk.adsbase

import android.content.Context

object StartAppSDK {
    @JvmStatic
    fun init(context: Context, appId: String, returnAds: Boolean) {
    }

    @JvmStatic
    fun setTestAdsEnabled(enabled: Boolean) {
    }
}
