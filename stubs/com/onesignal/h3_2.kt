// Stand-in for the OneSignal push SDK (a push service that can't be had here): z starts it with
// the app's context, O sets the app id; neither reaches a server.
package com.onesignal

import android.content.Context

@Suppress("ClassName")
object h3_2 {
    @JvmStatic
    fun z(context: Context) {
    }

    @JvmStatic
    fun O(appId: String) {
    }
}
