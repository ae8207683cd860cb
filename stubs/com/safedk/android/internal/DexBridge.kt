// Stand-in for the SafeDK ad-monitoring SDK (an ad service that can't be had here): nothing to monitor.
package com.safedk.android.internal

import android.content.Context

object DexBridge {
    @JvmStatic
    fun appClassOnCreateBefore(context: Context) {
    }
}
