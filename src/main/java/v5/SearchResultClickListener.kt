/*
 * Receives the adapter position of a tapped row from SearchResultAdapter.
 */
package v5

interface SearchResultClickListener {
    fun onSearchResultClick(adapterPosition: Int)
}
