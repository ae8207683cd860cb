/*
 * Runs the launch path in Robolectric with native graphics. It finds the launcher activity through
 * the package manager and checks that it hosts HomeFragment and loads four apps. It then lays out
 * the window at 480 by 800 pixels, prints the texts it shows and saves a PNG of it.
 */
package taldatro.offlinedictionary.filipinodictionaryoffline

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View.MeasureSpec
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import taldatro.offlinedictionary.filipinodictionaryoffline.ui.dictionaryhome.ui.home.HomeFragment

/**
 * Starts the app as a launcher does: the manifest's Application, then its launcher activity. Also
 * the README's start command: prints the texts on screen and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun launcherShowsDictionaryWithHomeFragment() = withFeedServer {
        val application = RuntimeEnvironment.getApplication()
        assertTrue(application is YourAppClass)
        val launch = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        // The launcher intent's component names the activity; asSubclass fails at once if it is
        // not a FragmentActivity, which the fragment checks below need.
        val activityClass = Class.forName(launch.component!!.className).asSubclass(FragmentActivity::class.java)
        val activity = Robolectric.buildActivity(activityClass, launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get()

        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        assertTrue(navHost.childFragmentManager.primaryNavigationFragment is HomeFragment)
        val apps = activity.findViewById<RecyclerView>(R.id.rvDevAd)
        // The apps list fills from the presenter's background thread, so the count is polled
        // rather than read once.
        waitUntil { apps.adapter!!.itemCount == 4 }

        val root = activity.window.decorView
        // Exact measure specs force the 480 by 800 size, so the layout matches the bitmap it is
        // drawn into.
        root.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        // Empty text falls back to the hint, so an empty search box still reports its prompt.
        val texts = shownTexts(root).map { it.text.toString().ifEmpty { it.hint?.toString() ?: "" } }
        println("Screen of ${activity.javaClass.simpleName}:\n" + texts.filter { it.isNotEmpty() }.joinToString("\n"))
        assertTrue(texts.containsAll(listOf("English", "Filipino", "Status Saver", "Version: 3.3")))
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
