/*
 * Runs the dictionary's main screen: a search box whose query is pushed into DictionaryLiveData, a
 * result list refilled from its dictionaryData, and a detail area that shows the chosen entry's
 * word and meaning. A search starts from the keyboard's search action, the search icon, the mic
 * click or a speech result, and speech results are written into the box first. isEnglishFirst,
 * flipped by the swap control, decides which column of a DatabaseEntity is shown as the word and
 * which as the meaning. Detail text can be copied, shared or spoken through TextToSpeech. The OCR
 * control sends local broadcasts once the camera permission is held, and the recognizer and
 * TextToSpeech made in onCreate are released in onDestroy.
 */
package taldatro.offlinedictionary.filipinodictionaryoffline.ui.dictionaryhome

import android.Manifest
import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView

import b6.LanguageSwapState

import java.util.Locale

import taldatro.offlinedictionary.filipinodictionaryoffline.R
import taldatro.offlinedictionary.filipinodictionaryoffline.entities.DatabaseEntity
import taldatro.offlinedictionary.filipinodictionaryoffline.ui.SureToExitActivity

import v5.SearchResultAdapter
import v5.SearchResultClickListener

import z5.DictionaryLiveData

/**
 * Also acts as the adapter's click listener, so a tapped row comes back here as a position into
 * mSearchResultList.
 */
class DictionaryActivity : AppCompatActivity(), SearchResultClickListener {

    private lateinit var appBarConfiguration: AppBarConfiguration
    private var fromTextView: TextView? = null
    private var toTextView: TextView? = null
    private lateinit var etSearchWord: EditText
    private lateinit var ivMicButton: ImageView
    private lateinit var ivCloseText: ImageView
    private lateinit var mRvSearchResult: RecyclerView
    private lateinit var mTvQueryWord: TextView
    private lateinit var mTvWordMeaning: TextView
    private lateinit var mLlWordResultLayout: LinearLayout
    private var speechRecognizer: SpeechRecognizer? = null
    private lateinit var speechRecognizerIntent: Intent
    private var tts: TextToSpeech? = null
    private lateinit var dictionaryLiveData: DictionaryLiveData
    /**
     * Camera permission request code; onOCRIconClick sends it and onRequestPermissionsResult
     * matches on it, so both must use this same value.
     */
    private val cameraRequestCode: Int = 23
    /**
     * Matched in onActivityResult to decide whether to rebuild TextToSpeech or start the voice
     * data install screen.
     */
    private val ttsRequestCode = 34
    /**
     * onMicTouch acts on touches only while this is false; while it is true touches return false
     * and fall through to the mic's click listener.
     */
    private var isEnabled = true
    /**
     * This list is handed to the adapter and refilled in place, and adapter positions index it in
     * onSearchResultClick, so the adapter and the click handler read the same contents.
     */
    private val mSearchResultList = ArrayList<DatabaseEntity>()
    /**
     * True means a DatabaseEntity's english field is the word and filipino is the meaning;
     * onSwipeClick flips it and copies it to LanguageSwapState.
     */
    private var isEnglishFirst = true

    private lateinit var mSearchAdapter: SearchResultAdapter
    private val permissionRequestCode: Int = 1
    /**
     * One listener is kept so TextToSpeech built in onCreate and rebuilt in onActivityResult both
     * report to onTtsInit.
     */
    private val ttsInitListener = TextToSpeech.OnInitListener(::onTtsInit)
    /**
     * Chooses which OCR broadcast the next onOCRIconClick sends, true for "okok" and false for
     * "close ocr"; each call flips it.
     */
    private var ocrActive = true

    /**
     * Views and listeners are bound first, then the speech recognizer and TextToSpeech are built,
     * and the dictionaryData observer is attached last, once the adapter it fills is in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dictionary)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.title = ""
        dictionaryLiveData = ViewModelProviders.of(this).get(DictionaryLiveData::class.java)
        val fab: FloatingActionButton = findViewById(R.id.fab)
        fab.setOnClickListener { }
        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        val navView: NavigationView = findViewById(R.id.nav_view)
        val navController = findNavController(R.id.nav_host_fragment)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.nav_home
            ),
            drawerLayout,
            { false }
        )

        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)
        etSearchWord = findViewById(R.id.searchText)
        ivMicButton = findViewById(R.id.imgVoice)
        ivCloseText = findViewById(R.id.searchBoxCancel)
        mRvSearchResult = findViewById(R.id.rvSearchResult)
        mTvQueryWord = findViewById(R.id.tvQueryWord)
        mTvWordMeaning = findViewById(R.id.tvWordMeaning)
        mLlWordResultLayout = findViewById(R.id.llWordResultLayout)
        mRvSearchResult.layoutManager = LinearLayoutManager(this)
        mSearchAdapter = SearchResultAdapter(mSearchResultList, this)
        mRvSearchResult.adapter = mSearchAdapter
        // A click on the mic triggers a search of the current box text rather than speech; speech
        // is driven by the touch listener below.
        ivMicButton.setOnClickListener {
            vibrate(200)
            etSearchWord.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        etSearchWord.setOnEditorActionListener(::onSearchBoxEditorAction)
        etSearchWord.setOnClickListener {
            setSearchResultsVisible(true)
        }
        ivMicButton.setOnTouchListener(::onMicTouch)
        etSearchWord.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onSearchTextChanged(s ?: "", start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        fromTextView = findViewById(R.id.firstLang)
        toTextView = findViewById(R.id.secondLang)

        // The recognizer is nullable but created here, and the later calls in onMicTouch and
        // onDestroy use !! on it.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)
        speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        speechRecognizerIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        // Recognition uses the device's default locale, not the selected language direction.
        speechRecognizerIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE,
            Locale.getDefault()
        )
        speechRecognizer!!.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle?) {
            }

            override fun onBeginningOfSpeech() {
            }

            override fun onRmsChanged(rmsdB: Float) {
            }

            override fun onBufferReceived(buffer: ByteArray?) {
            }

            // At the end of speech the hint and mic icon go back to their idle state before
            // results arrive in onResults.
            override fun onEndOfSpeech() {
                showMicOffState()
            }

            override fun onError(error: Int) {
            }

            override fun onResults(results: Bundle?) {
                onRecognitionResults(results)
            }

            override fun onPartialResults(partialResults: Bundle?) {
            }

            override fun onEvent(eventType: Int, params: Bundle?) {
            }
        })
        tts = TextToSpeech(this, ttsInitListener)

        // Results reach the activity only through this observer; searchQuery writes the request
        // and onDictionaryDataReady receives the answer.
        dictionaryLiveData.dictionaryData.observe(this, ::onDictionaryDataReady)
    }

    /**
     * Typing does not search; it only shows the close icon for non-empty text, and clearing the
     * box hides both the icon and the result list.
     */
    private fun onSearchTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        if (!text.isEmpty()) ivCloseText.visibility = View.VISIBLE
        else {
            ivCloseText.visibility = View.GONE
            mRvSearchResult.visibility = View.GONE
        }
    }

    /**
     * Passing true only shows the close icon and leaves the list's visibility alone, because the
     * list is shown when data arrives in onDictionaryDataReady.
     */
    private fun setSearchResultsVisible(isVisible: Boolean) {
        if (isVisible) {
            ivCloseText.visibility = View.VISIBLE
        } else {
            mRvSearchResult.visibility = View.GONE
            ivCloseText.visibility = View.GONE
        }
    }

    /**
     * Called from the recognizer's onEndOfSpeech to restore the search hint and the mic-off icon.
     */
    private fun showMicOffState() {
        etSearchWord.hint = getString(R.string.search_word)
        ivMicButton.setImageResource(R.drawable.baseline_mic_off_grey_800_24dp)
    }

    /**
     * The onClick handlers below are public with a View parameter so they can be bound from the
     * layout; each reads the detail text views at the moment of the click.
     */
    fun onClickCopyQuery(view: View) {
        copyToClipboard(mTvQueryWord.text.toString())
    }

    fun onClickShareMeaning(view: View) {
        shareText(mTvWordMeaning.text.toString())
    }

    fun onClickCopyMeaning(view: View) {
        copyToClipboard(mTvWordMeaning.text.toString())
    }

    fun onClickSpeakText(view: View) {
        speakText(mTvQueryWord.text.toString())
    }

    fun onClickSpeakMeaning(view: View) {
        speakText(mTvWordMeaning.text.toString())
    }

    /**
     * Press-and-hold speech: ACTION_DOWN vibrates and starts listening and ACTION_UP stops it, and
     * returning true consumes those two events; any other action returns false.
     */
    private fun onMicTouch(v: View, event: MotionEvent): Boolean {
        if (!isEnabled) when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                vibrate(200)
                speechRecognizer!!.startListening(speechRecognizerIntent)
                return true
            }
            MotionEvent.ACTION_UP -> {
                speechRecognizer!!.stopListening()
                return true
            }
        }
        return false
    }

    /**
     * Setting this value is the only way the activity asks for a search; an empty query is caught
     * by the callers before it gets here.
     */
    private fun searchQuery(query: String) {
        dictionaryLiveData.searchQuery.value = query
    }

    /**
     * The incoming set has no duplicates, and its iteration order becomes the list order; the
     * shared list is cleared and refilled before the adapter is notified, then the list is made
     * visible.
     */
    private fun onDictionaryDataReady(data: HashSet<DatabaseEntity>) {
        Log.d("TAG", "onDictionaryDataReady: ")
        mSearchResultList.clear()
        mSearchResultList.addAll(data)
        mSearchAdapter.notifyDataSetChanged()
        mRvSearchResult.visibility = View.VISIBLE
    }

    /**
     * amt is in milliseconds; the one-shot effect uses the default amplitude.
     */
    private fun vibrate(amt: Long) {
        val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        //deprecated in API 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) v.vibrate(
            VibrationEffect.createOneShot(
                amt,
                VibrationEffect.DEFAULT_AMPLITUDE
            )
        ) else v.vibrate(amt)
    }

    /**
     * Opens the system chooser so the user picks the app that receives the plain-text ACTION_SEND.
     */
    private fun shareText(textToShare: String) {
        startActivity(
            Intent.createChooser(
                Intent()
                    .setAction(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, textToShare),
                "Share app to"
            )
        )
    }

    /**
     * A failed init is only logged; tts stays non-null, so a later speakText still calls speak on
     * it.
     */
    private fun onTtsInit(status: Int) {
        if (status != TextToSpeech.SUCCESS)
            Log.e("TAG", "Initialization failed!")
    }

    /**
     * QUEUE_FLUSH drops anything still queued, so tapping speak again restarts from the new text;
     * the four-argument overload is used from Lollipop on.
     */
    private fun speakText(str: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) tts?.speak(str, TextToSpeech.QUEUE_FLUSH, null, null) else
            tts?.speak(str, TextToSpeech.QUEUE_FLUSH, null)
    }

    /**
     * Only the first recognition match is used; a trailing space is appended before it is written
     * into the box, and the search then runs on that text through the editor action, e.g. a match
     * "bahay" is searched as "bahay ".
     */
    private fun onRecognitionResults(data: Bundle?) {
        val matches = data?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        if (matches != null) {
            // show the first match as the query text and search for it
            etSearchWord.setText((matches[0] + " "))
            etSearchWord.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
    }

    /**
     * For the TTS request code, passing voice data checks lead to a new TextToSpeech; any other
     * result opens the install screen for voice data.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ttsRequestCode)
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS)
                tts = TextToSpeech(this, ttsInitListener)
            else {
                val installIntent = Intent()
                installIntent.action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
                startActivity(installIntent)
            }
    }

    /**
     * An empty box shows an error on the field instead of sending a search, so DictionaryLiveData
     * never receives an empty query from here.
     */
    private fun onEditorActionSearch() {
        val query = etSearchWord.text.toString()
        if (query.isNotEmpty()) searchQuery(query)
        else etSearchWord.error = getString(R.string.enter_word_to_search)
    }

    /**
     * Returning true only for IME_ACTION_SEARCH marks that action as handled; other actions return
     * false for the default behaviour.
     */
    private fun onSearchBoxEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean =
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onEditorActionSearch()
            true
        } else false

    /**
     * The default back handling runs first, then the exit confirmation screen is opened and this
     * activity is finished.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, SureToExitActivity::class.java))
        finish()
    }

    /**
     * Both objects were created in onCreate, so they are released here after super.onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        speechRecognizer!!.destroy()
        tts!!.shutdown()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Opens the publisher's store page in whatever app handles the ACTION_VIEW link.
     */
    fun onMoreAppsClick(view: View) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/developer?id=Example Publisher"
                )
            )
        )
    }

    /**
     * Hides the close icon and list, clears the box, hides the detail area and empties the shared
     * list so no stale rows stay in the adapter.
     */
    fun onCloseSearchTextClick(view: View) {
        setSearchResultsVisible(false)
        etSearchWord.setText("")
        mLlWordResultLayout.visibility = View.GONE
        mSearchResultList.clear()
        mSearchAdapter.notifyDataSetChanged()
    }

    /**
     * The word and meaning are read before the list is cleared, since clearing would make the
     * position invalid; e.g. with isEnglishFirst false, position 2 shows entry 2's filipino as the
     * word and its english as the meaning.
     */
    override fun onSearchResultClick(adapterPosition: Int) {
        mLlWordResultLayout.visibility = View.VISIBLE
        val query = if (isEnglishFirst) mSearchResultList[adapterPosition].english
        else mSearchResultList[adapterPosition].filipino
        val meaning = if (isEnglishFirst) mSearchResultList[adapterPosition].filipino
        else mSearchResultList[adapterPosition].english
        mSearchResultList.clear()
        mSearchAdapter.notifyDataSetChanged()
        hideKeyboard(etSearchWord)
        findViewById<TextView>(R.id.tvQueryWord).text = query
        mTvWordMeaning.text = meaning
        // The "viewwiki" broadcast goes out only when an active network is connected, and it
        // carries the search box text rather than the selected entry's word.
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        if (cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnected)
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                Intent().setAction("viewwiki").putExtra("query", etSearchWord.text.toString())
            )
    }

    /**
     * Same empty check as the search editor action, but it also hides the keyboard in both cases.
     */
    fun onSearchIconClick(view: View) {
        val query = etSearchWord.text.toString()
        if (query.isNotEmpty()) searchQuery(query)
        else etSearchWord.error = getString(R.string.enter_word_to_search)
        hideKeyboard(etSearchWord)
    }

    fun onQueryShareClick(view: View) {
        shareText(findViewById<TextView>(R.id.tvQueryWord).text.toString())
    }

    /**
     * HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
     */
    private fun hideKeyboard(view: View) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.dictionary, menu)
        return true
    }

    /**
     * Both request codes show the same toast on a grant; a denial, or an empty result array when
     * the request was cancelled, does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        if (requestCode == permissionRequestCode && granted)
            Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show()
        // After the camera permission is granted, OCR is retried; a denial is not asked again.
        // Resetting ocrActive first makes the retry send the open broadcast rather than the close
        // one.
        if (requestCode == cameraRequestCode && granted) {
            Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show()
            ocrActive = true
            val view: View = findViewById(R.id.activityRoot)
            onOCRIconClick(view)
        }
    }

    /**
     * Lets the navigation controller handle up with the drawer configuration first and falls back
     * to the default only if it returns false.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * Flips the language order, then animates the two language labels to each other's window x
     * positions over 500 ms, e.g. labels at x 40 and 300 move to 300 and 40.
     */
    fun onSwipeClick(view: View) {
        isEnglishFirst = !isEnglishFirst
        LanguageSwapState.isEnglishFirst = isEnglishFirst
        val fromLocation = IntArray(2)
        fromTextView!!.getLocationInWindow(fromLocation)
        val fromXCo = fromLocation[0]
        val fromYCo = fromLocation[1]

        Log.d("FROM_TEXTVIEW", "onClick: x co   $fromXCo")
        Log.d("FROM_TEXTVIEW", "onClick: y co   $fromYCo")

        val toLocation = IntArray(2)
        toTextView!!.getLocationInWindow(toLocation)

        val toXCo = toLocation[0]
        val toYCo = toLocation[1]
        Log.d("TO_TEXTVIEW", "onClick: x co   $toXCo")
        Log.d("TO_TEXTVIEW", "onClick: y co   $toYCo")

        val fromAnimator = ObjectAnimator.ofFloat(fromTextView, "x", toXCo.toFloat())
        fromAnimator.duration = 500
        fromAnimator.start()

        val toAnimator = ObjectAnimator.ofFloat(toTextView, "x", fromXCo.toFloat())
        toAnimator.duration = 500
        toAnimator.start()

        // The references are swapped after the animations start, so fromTextView again names the
        // label now on the left and the next swap reads the new positions.
        val temp = fromTextView
        fromTextView = toTextView
        toTextView = temp

        // load the animation
        val anim = AnimationUtils.loadAnimation(
            this, R.anim.rotation_anim
        )

        val img = findViewById<ImageView>(R.id.imgSwap)

        // start the animation
        img.startAnimation(anim)
        anim.reset()
        anim.start()
    }

    companion object {
        const val defaultValue = 0
    }

    /**
     * The clip has no label; the toast repeats the copied text after the copied message.
     */
    private fun copyToClipboard(query: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(null, query)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, getString(R.string.text_copied) + " " + query, Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Without the camera permission the method only requests it, and only on Marshmallow and up;
     * with the permission it sends the action chosen by ocrActive.
     */
    fun onOCRIconClick(view: View) {
        Log.d("TAG", "onOCRIconClick: ")
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.CAMERA),
                    cameraRequestCode
                )
        } else if (ocrActive)
            // The action set here is the same string the constructor already gave, so the intent's
            // action stays "okok".
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                Intent("okok").setAction("okok")
            )
        else
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                Intent("okok").setAction("close ocr")
            )
        // This toggles even when the permission was just requested. On a grant,
        // onRequestPermissionsResult sets ocrActive back to true before calling this method again,
        // so the retry sends the "okok" action.
        ocrActive = !ocrActive
    }

    /**
     * Shares the app name, a short message and the store link for this package as one plain-text
     * string.
     */
    fun shareApp(view: View) {
        shareText(getString(R.string.app_name) + "\nTry this best app. " +
                "\nhttps://play.google.com/store/apps/details?id=" +
                "taldatro.offlinedictionary.filipinodictionaryoffline")
    }

    /**
     * A global layout listener is added on the root view each time the activity starts, and it
     * calls onRootLayoutChanged after layout passes.
     */
    override fun onStart() {
        super.onStart()

        // Set up a ViewTreeObserver to monitor layout changes
        val rootView = findViewById<View>(R.id.activityRoot)
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            onRootLayoutChanged(rootView)
        }
    }

    private fun onRootLayoutChanged(rootView: View) {
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)

        // Calculate the height of the visible window
        val visibleHeight: Int = rect.height()

        // Calculate the total height of the window
        val totalHeight: Int = rootView.rootView.height - rect.top

        // Calculate the height of the keyboard
        val keyboardHeight: Int = resources.displayMetrics.heightPixels - visibleHeight
    }
}
