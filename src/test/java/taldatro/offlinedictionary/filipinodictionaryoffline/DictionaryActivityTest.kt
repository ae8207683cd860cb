/*
 * Drives DictionaryActivity in Robolectric through search, the result panel, the language swap,
 * the result buttons, the drawer and the back key. Each test gets a fresh activity, because JUnit
 * builds a new instance per test. LanguageSwapState is a global object, so it is reset after each
 * test. Searches go through the IME search action, and results are read from the RecyclerView's
 * laid-out children.
 */
package taldatro.offlinedictionary.filipinodictionaryoffline

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import b6.LanguageSwapState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import taldatro.offlinedictionary.filipinodictionaryoffline.ui.SureToExitActivity
import taldatro.offlinedictionary.filipinodictionaryoffline.ui.dictionaryhome.DictionaryActivity

@RunWith(RobolectricTestRunner::class)
class DictionaryActivityTest {
    private val activity = Robolectric.buildActivity(DictionaryActivity::class.java).setup().get()
    private val searchText = activity.findViewById<EditText>(R.id.searchText)
    private val results = activity.findViewById<RecyclerView>(R.id.rvSearchResult)
    private val resultPanel = activity.findViewById<LinearLayout>(R.id.llWordResultLayout)

    @After
    fun resetLanguage() {
        // The swap test leaves isEnglishFirst false, which would make later searches use the
        // Filipino column.
        LanguageSwapState.isEnglishFirst = true
    }

    private fun search(query: String): List<String> {
        searchText.setText(query)
        searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Results arrive from the lookup executor through LiveData, so the helper polls until the
        // list is visible and has items.
        waitUntil { results.visibility == View.VISIBLE && results.adapter!!.itemCount > 0 }
        // RecyclerView creates child views only when it is laid out; an unspecified measure and a
        // 2000 pixel tall layout let getChildAt read the rows.
        results.measure(0, 0)
        results.layout(0, 0, 480, 2000)
        return (0 until results.childCount).map { (results.getChildAt(it) as TextView).text.toString() }
    }

    private fun open(query: String) {
        search(query)
        // Taps the first row, which fills the result panel.
        results.getChildAt(0).performClick()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun searchListsPrefixMatchesAndEmptyBoxShowsError() {
        // The upper case and the trailing space still match, since the query is trimmed and
        // SQLite's LIKE prefix match ignores ASCII case.
        assertEquals(setOf("big", "bird"), search("Bi ").toSet())
        searchText.setText("do")
        activity.findViewById<View>(R.id.imgVoice).performClick()
        // Tapping the voice button with "do" in the box must end with exactly one result.
        waitUntil { results.adapter!!.itemCount == 1 }

        searchText.setText("")
        activity.onSearchIconClick(searchText)
        assertEquals(activity.getString(R.string.enter_word_to_search), searchText.error)
    }

    @Test
    fun tappedRowFillsPanelAndOpensWikipediaCard() {
        open("water")
        assertEquals(View.VISIBLE, resultPanel.visibility)
        assertEquals("water", text(R.id.tvQueryWord))
        assertEquals("tubig", text(R.id.tvWordMeaning))
        // Opening a word empties the result list.
        assertEquals(0, results.adapter!!.itemCount)

        val card = activity.findViewById<View>(R.id.cvWikipedia)
        waitUntil { card.visibility == View.VISIBLE }
        // The Wikipedia card loads the article for the opened word, and a click on its header
        // hides the card again.
        assertEquals("https://en.wikipedia.org/wiki/water",
            shadowOf(activity.findViewById<WebView>(R.id.wvMeaning)).lastLoadedUrl)
        activity.findViewById<View>(R.id.rlWebViewWiki).performClick()
        assertEquals(View.GONE, card.visibility)
    }

    @Test
    fun swapSearchesFilipinoColumn() {
        activity.findViewById<View>(R.id.imgSwap).performClick()
        assertFalse(LanguageSwapState.isEnglishFirst)
        // After the swap, "tub" matches the Filipino column, and the row shows the Filipino word.
        assertEquals(listOf("tubig"), search("tub"))
        results.getChildAt(0).performClick()
        assertEquals("tubig", text(R.id.tvQueryWord))
        // The panel then shows the Filipino word as the query and the English word as its meaning.
        assertEquals("water", text(R.id.tvWordMeaning))
    }

    @Test
    fun resultButtonsCopyShareAndSpeak() {
        open("house")
        resultPanel.clickText("Copy", 1)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy puts the meaning, not the query word, on the clipboard.
        assertEquals("bahay", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(activity.getString(R.string.text_copied) + " bahay", ShadowToast.getTextOfLatestToast())

        resultPanel.clickText("Share")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Share starts a chooser that wraps an intent whose text is the query word.
        assertEquals("house", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        resultPanel.clickText("Speak", 1)
        assertEquals("bahay", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
    }

    @Test
    fun closeButtonOrDeletingClearsBoxListAndPanel() {
        search("d")
        searchText.setText("")
        // Clearing the box by hand hides the list and the cancel button without any search action.
        assertEquals(View.GONE, results.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.searchBoxCancel).visibility)
        open("dog")
        search("d")
        // The cancel button must reset all four: the box, the adapter, the list and the panel.
        activity.findViewById<View>(R.id.searchBoxCancel).performClick()
        assertEquals("", searchText.text.toString())
        assertEquals(0, results.adapter!!.itemCount)
        assertEquals(View.GONE, results.visibility)
        assertEquals(View.GONE, resultPanel.visibility)
    }

    @Test
    fun drawerSharesAppAndOpensDeveloperPage() {
        val drawer = activity.findViewById<View>(R.id.nav_view)
        // Opened with animate set to false, so the drawer is open without waiting for an
        // animation.
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(drawer, false)
        drawer.clickText("Share app")
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(activity.getString(R.string.app_name) + "\nTry this best app. " +
            "\nhttps://play.google.com/store/apps/details?id=" + activity.packageName,
            share.getStringExtra(Intent.EXTRA_TEXT))
        drawer.clickText("More apps")
        assertEquals("https://play.google.com/store/apps/developer?id=Example Publisher",
            shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun backOpensExitScreen() {
        activity.onBackPressed()
        // Back opens the exit screen and finishes this activity.
        assertEquals(SureToExitActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
