/*
 * Application subclass that runs the SafeDK bridge hook before super.onCreate. It then starts
 * StartApp ads with the splash and test ads turned off, and OneSignal with an app id read from a
 * string resource.
 */
package taldatro.offlinedictionary.filipinodictionaryoffline

import android.app.Application
import android.content.Context
import android.support.multidex.MultiDex
import com.onesignal.OneSignal
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK

class YourAppClass : Application() {
    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Ltagalogenglishdictionary/offlinedictionary/filipinodictionaryoffline/YourAppClass;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false)

        StartAppAd.disableSplash();
        StartAppSDK.setTestAdsEnabled(false)

        OneSignal.initWithContext(this)
        OneSignal.setAppId(getString(R.string.os_id))

    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex is installed as soon as the base context is attached, which happens before
        // onCreate, so classes in secondary dex files can load.
        MultiDex.install(this)
    }
}
