/*
 * Tests the QuickLaunch page, index 2 of the launcher, and the overlay service behind its awake
 * and orientation settings. Each toggle click must flip both the static ConfigManage flag and the
 * stored preference, restyle the button and send one local ACT_CONF_UPDATE. The overlay service
 * must turn the stored orientation code into a window orientation, keep the screen on, hold a wake
 * lock, post a lock notification and restart itself on a config update. Media broadcasts fill the
 * player, and its buttons start a remote-control activity.
 */
package miveren.launcher

import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.view.WindowManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import com.google.android.material.button.MaterialButton
import miveren.launcher.Activity.DeviceSetup
import miveren.launcher.Fragments.QuickLaunch
import miveren.launcher.Service.ConfigManage
import miveren.launcher.Service.OverlayShowingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class QuickLaunchTest {
    /**
     * A getter, so each read fetches the default preferences again.
     */
    private val stored get() = PreferenceManager.getDefaultSharedPreferences(app)

    /**
     * A button's look: its label, text color and the drawable resource of its icon.
     */
    private fun look(button: MaterialButton) = listOf(button.text, button.currentTextColor, shadowOf(button.icon).createdFromResId)

    @Test
    fun awakeButtonFlipsAndBroadcasts() {
        val page = startLauncher().get().page<QuickLaunch>(2)
        // The counter starts before the clicks, so it counts only the broadcasts they send.
        val updates = countLocal(ConfigManage.ACT_CONF_UPDATE)
        val button = page.root.btnAwake
        // Off state is "Auto" in white with the sun icon; on state is "Awake" in black with the
        // dark-mode icon.
        assertEquals(listOf("Auto", 0xFFFFFFFF.toInt(), R.drawable.baseline_sunny), look(button))
        button.performClick()
        assertTrue(ConfigManage.isAwake && stored.getBoolean(ConfigManage.KEY_ENABLE_WAKE, false))
        assertEquals(listOf("Awake", 0xFF000000.toInt(), R.drawable.baseline_dark_mode), look(button))
        button.performClick()
        assertFalse(ConfigManage.isAwake || stored.getBoolean(ConfigManage.KEY_ENABLE_WAKE, true))
        assertEquals(listOf("Auto", 0xFFFFFFFF.toInt(), R.drawable.baseline_sunny), look(button))
        // One broadcast per click, two in all.
        assertEquals(2, updates())
    }

    @Test
    fun orientationButtonFlipsAndBroadcasts() {
        val page = startLauncher().get().page<QuickLaunch>(2)
        val updates = countLocal(ConfigManage.ACT_CONF_UPDATE)
        page.root.btnOrientationLock.performClick()
        assertTrue(ConfigManage.isForceOrientation && stored.getBoolean(ConfigManage.KEY_FORCE_ORIENTATION, false))
        // Locked shows "Lock rotate" in black with the app-blocking icon; unlocked shows "Auto
        // rotate" in white with the rotate icon.
        assertEquals(listOf("Lock rotate", 0xFF000000.toInt(), R.drawable.baseline_app_blocking), look(page.root.btnOrientationLock))
        page.root.btnOrientationLock.performClick()
        assertFalse(ConfigManage.isForceOrientation || stored.getBoolean(ConfigManage.KEY_FORCE_ORIENTATION, true))
        assertEquals(listOf("Auto rotate", 0xFFFFFFFF.toInt(), R.drawable.ic_rotate), look(page.root.btnOrientationLock))
        assertEquals(2, updates())
    }

    private fun startOverlay(): OverlayShowingService {
        // Clears views left by earlier services, so overlayWindow sees only the new one.
        ShadowWindowManagerImpl.reset()
        return Robolectric.buildService(OverlayShowingService::class.java).create().get()
    }

    private fun overlayWindow(service: OverlayShowingService) =
        Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE)).views.single()

    private fun lockNotification() = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(OverlayShowingService.NOTIFICATION_ID_LOCK)

    @Test
    fun overlayServiceHoldsScreenAndOrientation() {
        restartConfig()
        ConfigManage.isAwake = true
        ConfigManage.isForceOrientation = true
        // Stored codes and the orientation each must produce: "0" portrait, "1" landscape, "3"
        // reverse portrait, "4" reverse landscape.
        val codes = mapOf("0" to ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, "1" to ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
            "3" to ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, "4" to ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
        for ((code, orientation) in codes) {
            ConfigManage.orientationLock = code
            // Each pass sets the code, creates a new service and checks its single window.
            val window = overlayWindow(startOverlay())
            assertEquals(orientation, (window.layoutParams as WindowManager.LayoutParams).screenOrientation)
            assertTrue(window.keepScreenOn)
        }
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
        // With both features on, the lock notification's title names both.
        assertEquals("Orientation Lock, Screen always bright", shadowOf(lockNotification()).contentTitle)

        ConfigManage.isAwake = false
        ConfigManage.isForceOrientation = false
        val service = startOverlay()
        // With both off, a new service keeps no screen on, holds no wake lock and posts no lock
        // notification.
        assertFalse(overlayWindow(service).keepScreenOn)
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
        assertNull(lockNotification())

        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(ConfigManage.ACT_CONF_UPDATE))
        idle()
        // A config update makes the live service stop itself and start a new overlay service.
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(OverlayShowingService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun stoppedOverlayLetsTheScreenGoAndIgnoresConfigUpdates() {
        restartConfig()
        ConfigManage.isAwake = true
        // onDestroy must remove the window and release the wake lock, and a later config update
        // must not stop the service.
        val service = startOverlay().also { it.onDestroy() }
        assertEquals(listOf<View>(), Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE)).views)
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(ConfigManage.ACT_CONF_UPDATE))
        idle()
        assertFalse(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun lockNotificationOpensQuickLaunch() {
        restartConfig()
        ConfigManage.isAwake = true
        startOverlay()
        // The notification's tap intent, replayed into a started launcher, must select page 2.
        val tap = shadowOf(lockNotification().contentIntent).savedIntent
        val controller = startLauncher()
        controller.newIntent(tap)
        assertEquals(2, controller.get().viewPager2.currentItem)
    }

    @Test
    fun mediaBroadcastShowsPlayerAndButtonsControlIt() {
        val launcher = startLauncher().get()
        // The key names, sessionArtis included, are the ones the player reads.
        val data = """{"sessionTitle":"Song","sessionArtis":"Band","device":"TV"}"""
        app.sendBroadcast(Intent("com.vnapps.actions.REMOTE_MEDIA_CHANGE").putExtra("data", data))
        idle()
        assertEquals(data, App.currentMediaData)
        val root = launcher.page<QuickLaunch>(2).root
        assertEquals(View.VISIBLE, root.mediaPlayerLayout.visibility)
        assertEquals(listOf("Song", "Band", "TV"), listOf(root.notificationTitle, root.notificationBody, root.notificationDevice).map { it.text.toString() })
        // Each button must start the remote activity with action media-controls and its command in
        // the data extra, e.g. buttonPlay sends play-pause.
        val commands = mapOf(root.buttonPlay to "play-pause", root.buttonPre to "pre", root.buttonNext to "next", root.buttonMute to "vmute",
            root.buttonVup to "vup", root.buttonVdown to "vdown", root.buttonStop to "stop")
        for ((button, command) in commands) {
            button.performClick()
            val sent = shadowOf(app).nextStartedActivity
            assertEquals(ComponentName("example.notifystore", "com.vnapps.notificationlog.ui.AppListActivity"), sent.component)
            assertEquals("media-controls" to command, sent.action to sent.getStringExtra("data"))
        }
        root.buttonClose.performClick()
        assertEquals(View.GONE, root.mediaPlayerLayout.visibility)
        // Close hides the player and stores an empty string as the current media.
        assertEquals("", stored.getString(app.getString(R.string.conf_current_media), null))
    }

    @Test
    fun settingsButtonOpensDeviceSetupAndBroadcastsOnReturn() {
        val launcher = startLauncher().get()
        launcher.page<QuickLaunch>(2).root.btnSettings.performClick()
        val opened = shadowOf(launcher).nextStartedActivityForResult
        assertEquals(DeviceSetup::class.java.name, opened.intent.component!!.className)
        val updates = countLocal(ConfigManage.ACT_CONF_UPDATE)
        // Returning RESULT_OK from DeviceSetup sends exactly one config update.
        shadowOf(launcher).receiveResult(opened.intent, Activity.RESULT_OK, null)
        assertEquals(1, updates())
    }
}
