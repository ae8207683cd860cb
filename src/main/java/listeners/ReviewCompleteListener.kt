package listeners

import android.app.Activity
import android.widget.Toast
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Thanks the user once the review flow has finished.
 */
class ReviewCompleteListener(private val activity: Activity) : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        Toast.makeText(activity, "Thank you for your review", Toast.LENGTH_SHORT).show()
    }
}
