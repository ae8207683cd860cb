package homescreen

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.text.TextBlock
import taldatro.offlinedictionary.filipinodictionaryoffline.R
import taldatro.offlinedictionary.filipinodictionaryoffline.ui.dictionaryhome.ui.home.HomeFragment

/**
 * Puts the first block of text the camera recognizes into the search box and searches it, on the
 * main thread, as a speech result does.
 */
class DetectorCallback(private val fragment: HomeFragment) : Detector.Processor<TextBlock> {
    override fun receiveDetections(detections: Detector.Detections<TextBlock>) {
        val items = detections.detectedItems
        if (items.size() == 0) return
        val text = items.valueAt(0).value
        val activity = fragment.activity ?: return
        activity.runOnUiThread {
            val searchText = activity.findViewById<EditText>(R.id.searchText)
            searchText.setText(text)
            searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
    }

    override fun release() {
    }
}
