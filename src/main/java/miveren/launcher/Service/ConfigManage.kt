/*
 * Keeps the launcher's settings in the app's default SharedPreferences and mirrors most of them in
 * companion-object fields, so every instance sees the same values. The first instance built in a
 * process fills those fields in init; later instances skip that load. Setters change the shared
 * field first and then write the preference, some with commit and some with apply. Code that reads
 * fields such as HIDE_APPS or isAwake directly needs one ConfigManage to have been built first, or
 * it sees the defaults declared in the companion.
 */
package miveren.launcher.Service

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.preference.PreferenceManager
import miveren.hlibs.android.helper.Random
import miveren.launcher.App
import miveren.launcher.R

class ConfigManage(context: Context) {
    /**
     * Cached in the companion field _appIcon, so the first read by any instance loads the stored
     * value (empty string when none) and later reads skip the preferences; the setter refreshes
     * that cache before the asynchronous write.
     */
    var appIcon: String
        get() {
            if (_appIcon == null) {
                _appIcon = getString(CONF_APP_ICON)
            }
            return _appIcon!!
        }
        set(value) {
            _appIcon = value
            PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
                .edit().putString(CONF_APP_ICON, value).apply()
        }

    var context: Context

    /**
     * Built from the constructor parameter before init assigns context; only isScreenNotification
     * goes through it, the other members fetch the default preferences again.
     */
    val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Not cached: each read goes to the preferences and defaults to false, so a change is seen on
     * the next read by any instance.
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

    /**
     * Adding a name that is already hidden leaves the set as it was, but the set is still written;
     * commit blocks until the write is done.
     */
    fun hideApp(appName: String) {
        HIDE_APPS.add(appName)
        // A copy is stored so the preferences see the set as changed
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
            .edit().putStringSet(KEY_HIDE_APPS, HashSet(HIDE_APPS)).commit()
    }

    /**
     * The shared field changes before the write, so readers of isAwake see the new value even
     * while commit is still running.
     */
    fun setAwake(value: Boolean) {
        isAwake = value
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
            .edit().putBoolean(KEY_ENABLE_WAKE, isAwake).commit()
    }

    fun setForceOrientation(value: Boolean) {
        isForceOrientation = value

        PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
            .edit().putBoolean(KEY_FORCE_ORIENTATION, isForceOrientation).commit()
    }

    /**
     * Flips membership: with FAV_APPS = {"a"}, toggling "a" leaves {} and toggling "b" gives {"a",
     * "b"}; the whole set is then stored again.
     */
    fun toggleFavApp(appName: String) {
        if (FAV_APPS.contains(appName)) {
            FAV_APPS.remove(appName)
        } else {
            FAV_APPS.add(appName)
        }
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
            .edit().putStringSet(KEY_FAV_APPS, HashSet(FAV_APPS)).commit()
    }

    /**
     * Stores an empty set under the key rather than removing it, so the next load still finds an
     * empty set.
     */
    fun clearHideApp() {
        HIDE_APPS.clear()
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit().putStringSet(KEY_HIDE_APPS, HashSet(HIDE_APPS)).apply()
    }

    companion object {
        private var _appIcon: String? = null
        /**
         * Set once init has loaded the stored values, so later instances in the same process don't
         * load them again.
         */
        private var configLoaded = false

        var forceLight = false
        var isAwake = false
        var isForceOrientation = false
        var SHOW_LABEL = true
        var HIDE_APPS: MutableSet<String> = mutableSetOf()
        var FAV_APPS: MutableSet<String> = mutableSetOf()
        /**
         * Holds "0" until the first load, which replaces it with the stored string, or "" when
         * nothing is stored.
         */
        var orientationLock = "0"

        const val APPDATA_URL = "https://appdata.example"
        const val CONF_APP_ICON = "CONF_APP_ICON"
        const val CONF_SCREENWAKE_KEY = "CONF_SCREENWAKE_KEY"
        const val ACT_CONF_UPDATE = "ACT_CONF_UPDATE"
        const val DEVICE_FIREBASE_TOKEN = "DEVICE_FIREBASE_TOKEN"
        /**
         * An empty value means no token has been loaded or generated yet; syncToken fills it on
         * first use.
         */
        private var SYNC_TOKEN = ""
        const val KEY_HIDE_APPS = "KEY_HIDE_APPS"
        const val KEY_FAV_APPS = "KEY_FAV_APPS"
        const val KEY_ENABLE_WAKE = "KEY_ENABLE_WAKE"
        const val KEY_FORCE_ORIENTATION = "KEY_FORCE_ORIENTATION"
        const val KEY_SYNC_TOKEN = "KEY_SYNC_TOKEN"
    }

    fun getInt(confKey: String): Int {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(confKey, 0)
    }

    /**
     * Unlike getBool, a missing key reads as true.
     */
    fun getBoolTrue(confKey: String): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(confKey, true)
    }

    fun getBool(confKey: String): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(confKey, false)
    }

    /**
     * A missing key, or a null stored value, comes back as "".
     */
    fun getString(confKey: String): String {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(confKey, "") ?: ""
    }

    fun setInt(confKey: String, value: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(confKey, value)
            .apply()
    }

    fun setString(confKey: String, value: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(confKey, value)
            .apply()
    }

    /**
     * On first use with nothing stored, a value from Random.getRandomString(128) is cached and
     * saved, so the same token is returned from then on.
     */
    val syncToken: String
        get() {
            if (SYNC_TOKEN == "") {
                SYNC_TOKEN = Random.getRandomString(128)
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(
                    KEY_SYNC_TOKEN,
                    SYNC_TOKEN
                ).apply()
            }
            return SYNC_TOKEN
        }

    /**
     * Brand and model joined by a hyphen, for example brand "acme" and model "X1" give "acme-X1".
     */
    val deviceName: String
        get() = "${Build.BRAND}-${Build.MODEL}"

    init {
        this.context = context
        // Only the first instance reaches this block; values written to these keys afterwards
        // reach the shared fields only through the setters above.
        if (!configLoaded) {
            isAwake = getBool(KEY_ENABLE_WAKE)
            isForceOrientation = getBool(KEY_FORCE_ORIENTATION)
            SYNC_TOKEN = getString(KEY_SYNC_TOKEN)
            orientationLock = getString(context.getString(R.string.conf_force_orientation))
            SHOW_LABEL = getBoolTrue(context.getString(R.string.conf_show_label))
            forceLight = getBool(context.getString(R.string.conf_force_light_theme))
            // The stored sets are copied into mutable sets, so later adds and removes work on the
            // copy and are saved only when a setter stores it.
            HIDE_APPS = PreferenceManager
                .getDefaultSharedPreferences(context)
                .getStringSet(KEY_HIDE_APPS, null)?.toMutableSet() ?: mutableSetOf()
            FAV_APPS = PreferenceManager
                .getDefaultSharedPreferences(context)
                .getStringSet(KEY_FAV_APPS, null)?.toMutableSet() ?: mutableSetOf()
            App.currentMediaData = getString(context.getString(R.string.conf_current_media))
            configLoaded = true
        }
    }
}
