package miveren.launcher

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherStartTest {
    @Test
    fun homeIntentStartsLauncherOnAppsPage() {
        val app = RuntimeEnvironment.getApplication()
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(home, 0)!!
        assertEquals(Launcher::class.java.name, info.activityInfo.name)
        val launcher = Robolectric.buildActivity(Launcher::class.java, home).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(3, launcher.viewPager2.adapter!!.itemCount)
        assertEquals(1, launcher.viewPager2.currentItem)
        println(launcher.supportFragmentManager.fragments)
    }
}
