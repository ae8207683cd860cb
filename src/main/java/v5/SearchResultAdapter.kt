/*
 * Binds DatabaseEntity results to TextView rows built in code, showing the English or Filipino
 * word according to LanguageSwapState at bind time.
 */
package v5

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import b6.LanguageSwapState
import taldatro.offlinedictionary.filipinodictionaryoffline.entities.DatabaseEntity

/**
 * Shows each entry by the column that is searched. A tap hands the row's position to the listener.
 */
class SearchResultAdapter(
    private val results: ArrayList<DatabaseEntity>,
    private val listener: SearchResultClickListener
) : RecyclerView.Adapter<SearchResultAdapter.ViewHolder>() {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(parent.context)
        textView.textSize = 18f
        textView.setPadding(24, 16, 24, 16)
        val holder = ViewHolder(textView)
        /**
         * Set once per holder; adapterPosition is read at tap time, so a recycled row reports its
         * current position, or RecyclerView.NO_POSITION if the holder has none.
         */
        textView.setOnClickListener { listener.onSearchResultClick(holder.adapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entity = results[position]
        // Rows that are already bound keep the old column after a swap until they are rebound.
        holder.textView.text = if (LanguageSwapState.isEnglishFirst) entity.english else entity.filipino
    }

    override fun getItemCount(): Int = results.size
}
