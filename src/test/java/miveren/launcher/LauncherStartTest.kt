/*
 * Starts the launcher from the home intent and checks its pages, start-up requests and receivers.
 * The launcher must resolve as the home activity and open on the Apps page, between Notifications
 * and QuickLaunch. It must ask for notification permission and a battery-optimisation exemption,
 * and start the overlay service only when overlays are allowed. It must hold its two receivers
 * only while resumed.
 */
package miveren.launcher

import android.Manifest
import android.content.Intent
import android.provider.Settings
import miveren.launcher.Fragments.Apps
import miveren.launcher.Fragments.Notifications
import miveren.launcher.Fragments.QuickLaunch
import miveren.launcher.Service.OverlayShowingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class LauncherStartTest {
    /**
     * True only when both the apps-change and media receivers are registered.
     */
    private fun registered(launcher: Launcher) =
        shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.containsAll(listOf(launcher.mAppsChange, launcher.mediaChangeBroadcast))

    /** Also the README's start command: prints what the first page, the Apps grid, shows. */
    @Test
    fun homeIntentStartsLauncherOnAppsPage() {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.packageName)
        assertEquals(Launcher::class.java.name, app.packageManager.resolveActivity(home, 0)!!.activityInfo.name)
        val controller = startLauncher()
        val launcher = controller.get()
        val adapter = launcher.viewPager2.adapter as Launcher.PageCollectionAdapter
        // Page order is Notifications, Apps, QuickLaunch, so current item 1 is Apps.
        assertEquals(listOf(Notifications::class.java, Apps::class.java, QuickLaunch::class.java),
            (0 until adapter.itemCount).map { adapter.createFragment(it).javaClass })
        assertEquals(1, launcher.viewPager2.currentItem)
        val apps = launcher.supportFragmentManager.fragments.filterIsInstance<Apps>().single()
        println("Apps page: " + apps.mLazyAdaptorList.mDataset.map { it.label })

        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(launcher).lastRequestedPermission.requestedPermissions)
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(app).nextStartedActivity.action)
        // Overlays are not permitted by default, so no service starts.
        assertNull(shadowOf(app).nextStartedService)
        assertTrue(registered(launcher))
        // Pausing drops both receivers and resuming adds them back.
        controller.pause()
        assertFalse(registered(launcher))
        controller.resume()
        assertTrue(registered(launcher))
    }

    @Test
    fun overlayServiceStartsWhenOverlayIsPermitted() {
        // Allowing overlays before start makes the first started service the overlay service.
        ShadowSettings.setCanDrawOverlays(true)
        startLauncher()
        assertEquals(OverlayShowingService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
