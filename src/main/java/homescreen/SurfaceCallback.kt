package homescreen

import android.view.SurfaceHolder
import taldatro.offlinedictionary.filipinodictionaryoffline.ui.dictionaryhome.ui.home.HomeFragment

/**
 * Runs the fragment's current camera source on the preview surface while the surface exists.
 */
class SurfaceCallback(private val fragment: HomeFragment) : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            fragment.cameraSource?.start(holder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        fragment.cameraSource?.stop()
    }
}
