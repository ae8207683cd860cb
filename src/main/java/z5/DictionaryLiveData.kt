package z5

import android.app.Application
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import b6.LanguageSwapState
import java.util.concurrent.Executors
import taldatro.offlinedictionary.filipinodictionaryoffline.entities.DatabaseEntity

/**
 * Looks up each query set on searchQuery off the main thread, in the word list that ships in the
 * assets (words.txt, one English and Filipino pair a line, tab-separated), loaded once into SQLite.
 */
class DictionaryLiveData(application: Application) : AndroidViewModel(application) {
    val searchQuery = MutableLiveData<String>()
    val dictionaryData: LiveData<HashSet<DatabaseEntity>> =
        Transformations.switchMap(searchQuery, ::lookUp)

    private val executor = Executors.newSingleThreadExecutor()
    private val database = WordDatabase(application)

    /**
     * The query is trimmed, since speech results end in a space, and matched as a case-insensitive
     * prefix in the English column or, after a swap, the Filipino one.
     */
    private fun lookUp(query: String): LiveData<HashSet<DatabaseEntity>> {
        val result = MutableLiveData<HashSet<DatabaseEntity>>()
        val column = if (LanguageSwapState.isEnglishFirst) "english" else "filipino"
        executor.execute {
            val entries = HashSet<DatabaseEntity>()
            database.readableDatabase.query(
                "words", arrayOf("english", "filipino"), "$column LIKE ?",
                arrayOf(query.trim() + "%"), null, null, null
            ).use { cursor ->
                while (cursor.moveToNext()) entries.add(DatabaseEntity(cursor.getString(0), cursor.getString(1)))
            }
            result.postValue(entries)
        }
        return result
    }

    override fun onCleared() {
        executor.shutdown()
    }

    private class WordDatabase(private val application: Application) :
        SQLiteOpenHelper(application, "dictionary.db", null, 1) {

        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE words (english TEXT NOT NULL, filipino TEXT NOT NULL)")
            application.assets.open("words.txt").bufferedReader().forEachLine { line ->
                val pair = line.split('\t')
                if (pair.size == 2) db.insert("words", null, ContentValues().apply {
                    put("english", pair[0])
                    put("filipino", pair[1])
                })
            }
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }
    }
}
