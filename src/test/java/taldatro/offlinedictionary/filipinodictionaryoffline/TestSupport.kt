package taldatro.offlinedictionary.filipinodictionaryoffline

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import feed.AppsFeedServer
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the condition holds, for work that the app does off the main thread. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The text views below root that are shown, in layout order. */
fun shownTexts(root: View): List<TextView> = when {
    !root.isShown -> emptyList()
    root is TextView -> listOf(root)
    root is ViewGroup -> (0 until root.childCount).flatMap { shownTexts(root.getChildAt(it)) }
    else -> emptyList()
}

fun View.clickText(text: String, index: Int = 0) =
    shownTexts(this).filter { it.text.toString() == text }[index].performClick()

/** Runs block with the more-apps feed setting pointed at the stand-in feed server of stubs/. */
fun withFeedServer(block: () -> Unit) {
    val feed = AppsFeedServer()
    val setting = System.getProperty("apps.feed.url")
    System.setProperty("apps.feed.url", feed.url)
    try {
        block()
    } finally {
        System.setProperty("apps.feed.url", setting)
        feed.stop()
    }
}
