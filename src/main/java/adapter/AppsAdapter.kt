/*
 * Shows the more-apps feed as plain text rows, one per AppsResponsePojo, and sends a tapped row to
 * the Play Store page of its package through an ACTION_VIEW intent.
 */
package adapter

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import taldatro.offlinedictionary.filipinodictionaryoffline.entities.AppsResponsePojo

/**
 * Lists the apps by name; a tap opens the app's store page.
 */
class AppsAdapter(private val apps: ArrayList<AppsResponsePojo>) :
    RecyclerView.Adapter<AppsAdapter.ViewHolder>() {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Rows are bare TextViews built in code rather than inflated, so each holder's item view
         * is the TextView itself; the padding values are pixels.
         */
        val textView = TextView(parent.context)
        textView.textSize = 16f
        textView.setPadding(24, 16, 24, 16)
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val app = apps[position]
        holder.textView.text = app.appName
        // Set again on every bind, replacing the recycled view's earlier listener, so a tap opens
        // the app bound last.
        holder.textView.setOnClickListener { view ->
            view.context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + app.packageName)
                )
            )
        }
    }

    override fun getItemCount(): Int = apps.size
}
