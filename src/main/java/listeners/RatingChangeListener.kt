package listeners

import android.widget.RatingBar
import taldatro.offlinedictionary.filipinodictionaryoffline.ui.SureToExitActivity

/**
 * A rating given on the exit screen leads to the in-app review.
 */
class RatingChangeListener(private val activity: SureToExitActivity) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        activity.requestReview()
    }
}
