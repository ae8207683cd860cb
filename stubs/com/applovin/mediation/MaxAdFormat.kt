// Stand-in for the AppLovin MAX SDK (an ad service that can't be had here): ad formats and their sizes in dp.
package com.applovin.mediation

import android.app.Activity

enum class MaxAdFormat(private val width: Int, private val height: Int) {
    BANNER(320, 50);

    class Size(val width: Int, val height: Int)

    fun getAdaptiveSize(activity: Activity?): Size = Size(width, height)
}
