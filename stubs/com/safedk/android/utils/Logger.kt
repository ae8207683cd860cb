// Stand-in for the SafeDK ad-monitoring SDK (an ad service that can't be had here): writes to the log.
package com.safedk.android.utils

import android.util.Log

object Logger {
    @JvmStatic
    fun d(message: String) {
        Log.d("SafeDK", message)
    }
}
