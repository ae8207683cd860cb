package homescreen

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import taldatro.offlinedictionary.filipinodictionaryoffline.R
import taldatro.offlinedictionary.filipinodictionaryoffline.ui.dictionaryhome.DictionaryActivity

class HomeViewModel : ViewModel() {
    val state: LiveData<String> = MutableLiveData()
    val backendInterface = BackendInterface()

    class BackendInterface {
        /**
         * Hands the camera button of the home screen to the hosting dictionary screen, which asks
         * for the camera permission and opens or closes the camera card.
         */
        fun initCameraTool(context: Context) {
            val activity = context as DictionaryActivity
            activity.onOCRIconClick(activity.findViewById(R.id.activityRoot))
        }
    }
}
