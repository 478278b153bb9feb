package miveren.launcher

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class ConfigManage2 constructor(val context: Context) {

    val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    companion object {
        const val CONF_SCREENWAKE_KEY = "CONF_SCREENWAKE_KEY"
    }

    /**
     * Reads false when the key was never written. The setter writes asynchronously.
     */
    var isScreenNotification : Boolean
        get() {
            return sharedPreferences.getBoolean(CONF_SCREENWAKE_KEY, false)
        }
        set(value) {
            val editor = sharedPreferences.edit()
            editor.putBoolean(CONF_SCREENWAKE_KEY, value)
            editor.apply()
        }
}
