package presenter

import java.util.ArrayList
import taldatro.offlinedictionary.filipinodictionaryoffline.entities.AppsResponsePojo

/**
 * A screen that lists more apps. The presenter calls onAppsLoaded and showToast; a screen overrides
 * either name of each pair, since onAppsLoaded hands on to onApiResponse and showToast to onError.
 */
interface AppsListView {
    fun onAppsLoaded(mList: ArrayList<AppsResponsePojo>?) = onApiResponse(mList)

    fun onApiResponse(data: ArrayList<AppsResponsePojo>?) {
    }

    fun showToast(message: String?) = onError(message)

    fun onError(msg: String?) {
    }
}
