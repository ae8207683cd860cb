// Stand-in for the OneSignal push SDK (a push service that can't be had here): initWithContext
// starts it with the app's context, setAppId sets the app id; neither reaches a server.
package com.onesignal

import android.content.Context

object OneSignal {
    @JvmStatic
    fun initWithContext(context: Context) {
    }

    @JvmStatic
    fun setAppId(appId: String) {
    }
}
