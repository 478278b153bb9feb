/*
 * Preference screen for device settings, loaded from R.xml.device_setup. onCreatePreferences uses
 * setButton, keyed by preference key strings, to attach actions for clearing hidden apps, opening
 * overlay and notification-access system settings, and choosing the app icon.
 * onSharedPreferenceChanged copies the label and light-theme preferences into ConfigManage static
 * fields and applies the night mode at once, so other code can read the statics.
 */
package miveren.launcher.Fragments

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.provider.Settings

import androidx.appcompat.app.AppCompatDelegate

import miveren.hlibs.android.activity.HPreferenceFragment
import miveren.hlibs.android.bottomsheets.ChangeIcon
import miveren.hlibs.android.dialog.InputDialog
import miveren.launcher.R
import miveren.launcher.Service.ConfigManage

class Setup : HPreferenceFragment() {
    lateinit var configManage: ConfigManage
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Kept in a field because the icon chooser callback reads and writes appIcon on it later.
        configManage = ConfigManage(requireContext())
        
        addPreferencesFromResource(R.xml.device_setup)
        
        setButton(getString(R.string.conf_clear_hide_apps)) {
            InputDialog.Confirm(requireContext(), "Clear all hide apps", "Press OK to clear your hide apps") {
                // After confirmation, the hidden-app list is cleared and the host activity is
                // finished, closing the settings screen.
                ConfigManage(requireContext()).clearHideApp()
                requireActivity().finish()
            }
        }
        
        setButton(getString(R.string.conf_overlay_permission)) {
            requestOverlay(requireContext())
        }
        
        setButton(getString(R.string.conf_access_notifications)) {
            enableNotificationListenerService(requireContext())
        }
        
        setButton(getString(R.string.conf_change_app_icon)) {
            // Each option row is [config value, icon resource id as a string, label]. The callback
            // stores the chosen row's first element, e.g. "null.Main_eInk" for the eInk row, into
            // configManage.appIcon.
            ChangeIcon(configManage.appIcon, arrayOf(
                arrayOf("null.Main", R.mipmap.ic_launcher.toString(), "Main"),
                arrayOf("null.Main_eInk", R.mipmap.ic_launcher_eink.toString(), "eInk")
            )) { config ->
                configManage.appIcon = config[0]
            }.show(requireActivity().supportFragmentManager, "ChangeIcon")
        }
    }
    
    private fun enableNotificationListenerService(context: Context) {
        // Opens the system notification-access page, where the user has to grant listener access
        // by hand.
        val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
        context.startActivity(intent)
    }
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // A null key matches neither branch; when a key does match, sharedPreferences!! throws if
        // the listener got a null preferences object.
        if (key == getString(R.string.conf_show_label)) {
            // A missing value defaults to showing labels.
            ConfigManage.SHOW_LABEL = sharedPreferences!!.getBoolean(getString(R.string.conf_show_label), true)
        } else if (key == getString(R.string.conf_force_light_theme)) {
            ConfigManage.forceLight = sharedPreferences!!.getBoolean(getString(R.string.conf_force_light_theme), false)
            // Forced light always means MODE_NIGHT_NO. Otherwise, below API 28 the app is forced
            // dark, and from API 28 on it follows the system; e.g. an API 26 device with the
            // option off gets MODE_NIGHT_YES.
            if (ConfigManage.forceLight) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
            }
        }
    }
}
