package miveren.launcher

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import miveren.launcher.Service.ConfigManage
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

val app: App get() = RuntimeEnvironment.getApplication() as App

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main looper until check passes, for work done on other threads. */
fun waitFor(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!check()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(10)
        idle()
    }
}

/** ConfigManage loads the settings once a process; this loads them again, as a restart does. */
fun restartConfig(load: () -> Unit = { ConfigManage(app) }) {
    for (name in listOf("configLoaded", "_appIcon"))
        ConfigManage::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, if (name == "_appIcon") null else false)
    load()
}

/** The default preferences as written to disk, where a new process reads them. */
fun storedOnDisk() = File(app.dataDir, "shared_prefs/${app.packageName}_preferences.xml").readText()

fun startLauncher(): ActivityController<Launcher> {
    restartConfig()
    App.appIntents.clear()
    val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
    return Robolectric.buildActivity(Launcher::class.java, home).setup().also { idle() }
}

inline fun <reified T : Fragment> Launcher.page(index: Int): T {
    viewPager2.setCurrentItem(index, false)
    idle()
    return supportFragmentManager.fragments.filterIsInstance<T>().first()
}

fun installApp(packageName: String, label: String) {
    val packageManager = shadowOf(app.packageManager)
    packageManager.installPackage(PackageInfo().apply {
        this.packageName = packageName
        applicationInfo = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label }
    })
    val component = ComponentName(packageName, "$packageName.Main")
    packageManager.addActivityIfNotPresent(component)
    packageManager.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
}

/** Counts the local broadcasts of action from now on. */
fun countLocal(action: String): () -> Int {
    var count = 0
    LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) { count++ }
    }, IntentFilter(action))
    return { idle(); count }
}
