// Stand-in for the maker's library miveren.hlibs, which can't be had: a preference screen that
// hears its own setting changes while resumed.
package miveren.hlibs.android.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.provider.Settings
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

abstract class HPreferenceFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onResume() {
        super.onResume()
        preferenceManager.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        preferenceManager.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    fun setButton(key: String, onClick: () -> Unit) {
        findPreference<Preference>(key)?.setOnPreferenceClickListener {
            onClick()
            true
        }
    }

    /**
     * Opens the system's overlay-permission screen for this package.
     */
    fun requestOverlay(context: Context) {
        context.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context.packageName}")))
    }
}
