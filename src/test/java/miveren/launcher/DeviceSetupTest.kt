/*
 * Exercises the Setup preference screen inside the DeviceSetup activity. Each test instance first
 * calls restartConfig and then builds the activity, so its fields see freshly loaded
 * configuration. Preferences are clicked through the fragment and alert dialogs are answered
 * through their buttons. Results are read from ConfigManage, the package manager, started intents
 * and the AppCompat night mode.
 */
package miveren.launcher

import android.content.ComponentName
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import miveren.launcher.Activity.DeviceSetup
import miveren.launcher.Fragments.Setup
import miveren.launcher.Service.ConfigManage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DeviceSetupTest {
    /**
     * Property initialisers run per test instance, so every test gets its own activity after
     * restartConfig.
     */
    private val activity = restartConfig().let { Robolectric.buildActivity(DeviceSetup::class.java).setup().get() }
    private val setup = activity.supportFragmentManager.fragments.filterIsInstance<Setup>().single()

    private fun click(key: String) {
        setup.findPreference<Preference>(key)!!.performClick()
        idle()
    }

    private fun clickKey(id: Int) = click(app.getString(id))

    /**
     * Answers whichever AlertDialog opened last, using a DialogInterface button constant.
     */
    private fun answer(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle()
    }

    private fun children(group: View) = (group as ViewGroup).run { (0 until childCount).map { getChildAt(it) } }

    @Test
    fun toolbarBackFadesOutAndFinishes() {
        // Eight top-level preferences are expected before the back button is pressed.
        assertEquals(8, setup.preferenceScreen.preferenceCount)
        val toolbar = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        // The toolbar's only ImageButton child is taken as its navigation button.
        children(toolbar).filterIsInstance<ImageButton>().single().performClick()
        assertFalse(activity.isFinishing)
        // Finishing is delayed: it has not happened at the click, and it has after 100 ms of
        // looper time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun clearHiddenAppsAsksFirst() {
        ConfigManage(app).hideApp("com.example.alpha")
        restartConfig()
        clickKey(R.string.conf_clear_hide_apps)
        // Declining leaves the hidden set as it was.
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(setOf("com.example.alpha"), ConfigManage.HIDE_APPS)
        clickKey(R.string.conf_clear_hide_apps)
        answer(DialogInterface.BUTTON_POSITIVE)
        restartConfig()
        assertEquals(setOf<String>(), ConfigManage.HIDE_APPS)
        // Confirming clears the set, which must stay cleared after restartConfig, and finishes the
        // activity; waitFor then polls until storage also loses the name.
        assertTrue(activity.isFinishing)
        waitFor { "com.example.alpha" !in storedOnDisk() }
    }

    @Test
    fun overlayPermissionOpensItsSystemScreen() {
        clickKey(R.string.conf_overlay_permission)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION to "package:${app.packageName}", opened.action to opened.dataString)
    }

    @Test
    fun notificationAccessOpensListenerSettings() {
        clickKey(R.string.conf_access_notifications)
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun changeIconSwitchesLauncherAlias() {
        clickKey(R.string.conf_change_app_icon)
        val sheet = activity.supportFragmentManager.findFragmentByTag("ChangeIcon") as BottomSheetDialogFragment
        val options = children(sheet.requireView()).filterIsInstance<Button>()
        // The sheet offers exactly two options. Choosing eInk enables the null.Main_eInk alias and
        // disables null.Main, and appIcon keeps the choice across restartConfig.
        assertEquals(listOf("Main", "eInk"), options.map { it.text })
        options[1].performClick()
        val state = { name: String -> app.packageManager.getComponentEnabledSetting(ComponentName(app, name)) }
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("null.Main_eInk"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("null.Main"))
        restartConfig()
        assertEquals("null.Main_eInk", ConfigManage(app).appIcon)
    }

    @Test
    fun showLabelsOffMakesTheGridIconOnly() {
        // One click turns labels off, so SHOW_LABEL starts true here.
        clickKey(R.string.conf_show_label)
        assertFalse(ConfigManage.SHOW_LABEL)
    }

    @Test
    fun forceLightThemeSetsNightMode() {
        // The first click forces light (MODE_NIGHT_NO); the second returns to following the
        // system.
        clickKey(R.string.conf_force_light_theme)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        clickKey(R.string.conf_force_light_theme)
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun orientationAndScreenWakeAreStoredWhereTheyAreRead() {
        // Sets the ListPreference value directly; orientationLock must read the same "3" after
        // reload.
        setup.findPreference<ListPreference>(app.getString(R.string.conf_force_orientation))!!.value = "3"
        // One click on the screen-wake key turns isScreenNotification on.
        click(ConfigManage.CONF_SCREENWAKE_KEY)
        restartConfig()
        assertEquals("3", ConfigManage.orientationLock)
        assertTrue(ConfigManage(app).isScreenNotification)
    }
}
