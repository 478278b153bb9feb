package miveren.launcher

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import miveren.hlibs.android.update.GetUpdate
import miveren.launcher.Activity.AppSetup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import com.google.android.material.R as MaterialR

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    /** The update feed: package name to its newest versionCode. */
    private val versions = mutableMapOf<String, Int>()
    private var requests = 0
    private val feed = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            requests++
            val body = versions[exchange.requestURI.path.substring(1)]?.let { """{"versionCode":$it,"versionName":"v$it"}""" }?.toByteArray()
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
    }

    @Before
    fun serveFeed() {
        feed.start()
        System.setProperty(GetUpdate.UPDATE_URL, "http://${feed.address.hostString}:${feed.address.port}")
    }

    @After
    fun stopFeed() {
        System.clearProperty(GetUpdate.UPDATE_URL)
        feed.stop(0)
    }

    /** Waits until the feed has answered and the callback has run. */
    private fun answered(count: Int = 1) {
        waitFor { requests >= count }
        Thread.sleep(300)
        idle()
    }

    private fun storePage() = shadowOf(app).nextStartedActivity?.dataString

    @Test
    fun launcherOffersANewerVersion() {
        versions[app.packageName] = BuildConfig.VERSION_CODE + 1
        val launcher = startLauncher().get()
        waitFor { launcher.findViewById<View>(MaterialR.id.snackbar_text) != null }
        val text = launcher.findViewById<TextView>(MaterialR.id.snackbar_text)
        val action = launcher.findViewById<View>(MaterialR.id.snackbar_action)
        assertEquals("New update available: Dashboard Launcher(v23)", text.text.toString())
        (text.parent.parent as View).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(text.isAttachedToWindow)
        shadowOf(app).clearNextStartedActivities()
        action.performClick()
        assertEquals("market://details?id=${app.packageName}", storePage())
    }

    @Test
    fun launcherStaysQuietWithoutANewerVersion() {
        versions[app.packageName] = BuildConfig.VERSION_CODE
        val launcher = startLauncher().get()
        answered()
        assertNull(launcher.findViewById(MaterialR.id.snackbar_text))
    }

    private fun startAppSetup() = Robolectric.buildActivity(AppSetup::class.java, Intent(app, AppSetup::class.java)
        .putExtra("apps", hashMapOf("com.example.alpha" to "store.alpha", "com.example.missing" to "store.missing"))).setup().get()

    private fun cards(activity: AppSetup): Map<String, View> {
        val list = activity.binding.recyclerView
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .associateBy { it.findViewById<TextView>(miveren.hlibs.R.id.textView1).text.toString() }
    }

    @Test
    fun appSetupListsThePackages() {
        installApp("com.example.alpha", "Alpha")
        val activity = startAppSetup()
        val labels = cards(activity).mapValues { it.value.findViewById<TextView>(R.id.textView).text.toString() }
        assertEquals(mapOf("com.example.alpha" to "Alpha", "com.example.missing" to ""), labels)
        activity.binding.buttonBack.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun appSetupTapChecksForUpdates() {
        installApp("com.example.alpha", "Alpha")
        val activity = startAppSetup()
        shadowOf(app).clearNextStartedActivities()
        cards(activity).getValue("com.example.missing").performClick()
        assertEquals("market://details?id=store.missing", storePage())

        versions["com.example.alpha"] = 1
        cards(activity).getValue("com.example.alpha").performClick()
        answered()
        assertEquals("market://details?id=store.alpha", storePage())

        versions.clear()
        cards(activity).getValue("com.example.alpha").performClick()
        answered(2)
        assertEquals(setOf("com.example.missing"), cards(activity).keys)
    }
}
