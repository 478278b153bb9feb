/*
 * Checks what application start sets up: Conscrypt as the first security provider, ACRA
 * initialised, stored preferences loaded into static state, and the night mode. Preferences are
 * written with commit, then app.onCreate runs inside restartConfig. After that, ConfigManage's
 * static fields and App.currentMediaData must hold exactly the stored values. The other tests
 * check that a connectivity broadcast is logged under the package name, and that the sync token
 * survives repeated reads and a reload.
 */
package miveren.launcher

import android.content.Intent
import android.net.ConnectivityManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import miveren.launcher.Service.ConfigManage
import org.acra.ACRA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.security.Security

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Some keys are string resources rather than ConfigManage constants, so this resolves them by
     * id.
     */
    private fun setting(id: Int) = app.getString(id)

    @Test
    fun appStartLoadsSettingsAndTheme() {
        // Index 0: Conscrypt has to be the first provider, not merely installed.
        assertEquals("Conscrypt", Security.getProviders()[0].name)
        assertTrue(ACRA.isInitialised)
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putStringSet(ConfigManage.KEY_HIDE_APPS, setOf("com.example.hidden"))
            .putStringSet(ConfigManage.KEY_FAV_APPS, setOf("com.example.pinned"))
            .putBoolean(ConfigManage.KEY_ENABLE_WAKE, true).putBoolean(ConfigManage.KEY_FORCE_ORIENTATION, true)
            .putString(setting(R.string.conf_force_orientation), "4").putBoolean(setting(R.string.conf_show_label), false)
            .putBoolean(setting(R.string.conf_force_light_theme), true).putString(setting(R.string.conf_current_media), "{}")
            .commit()
        restartConfig { app.onCreate() }
        // The two lists pair up by position: hidden set, pinned set, wake, forced orientation, the
        // orientation code as the string "4", label flag, light flag, media JSON.
        assertEquals(listOf(setOf("com.example.hidden"), setOf("com.example.pinned"), true, true, "4", false, true, "{}"),
            listOf(ConfigManage.HIDE_APPS, ConfigManage.FAV_APPS, ConfigManage.isAwake, ConfigManage.isForceOrientation,
                ConfigManage.orientationLock, ConfigManage.SHOW_LABEL, ConfigManage.forceLight, App.currentMediaData))
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(setting(R.string.conf_force_light_theme), false).commit()
        restartConfig { app.onCreate() }
        // The same reload with the flag false returns the mode to following the system.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun networkChangeIsLogged() {
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
        // There must be exactly one log line under the package tag, and its message is the action
        // string.
        assertEquals(listOf(ConnectivityManager.CONNECTIVITY_ACTION), ShadowLog.getLogsForTag(app.packageName).map { it.msg })
    }

    @Test
    fun syncTokenIsMadeOnceAndKept() {
        restartConfig()
        val token = ConfigManage(app).syncToken
        // The token is 128 characters long. Equal reads from a second instance and after
        // restartConfig show it is made once and then read back.
        assertEquals(128, token.length)
        assertEquals(token, ConfigManage(app).syncToken)
        restartConfig()
        assertEquals(token, ConfigManage(app).syncToken)
    }
}
