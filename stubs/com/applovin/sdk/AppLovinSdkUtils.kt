// Stand-in for the AppLovin SDK (an ad service that can't be had here): unit conversion.
package com.applovin.sdk

import android.content.Context
import kotlin.math.roundToInt

object AppLovinSdkUtils {
    @JvmStatic
    fun dpToPx(context: Context?, dp: Int): Int =
        (dp * (context?.resources?.displayMetrics?.density ?: 1f)).roundToInt()
}
