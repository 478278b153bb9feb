/*
 * Sets up process-wide state before any activity runs: it installs Conscrypt as the first security
 * provider, constructs the app config and picks the night mode in onCreate, and installs MultiDex
 * and ACRA crash reporting in attachBaseContext. The companion holds state shared across the app:
 * a map of launchable activities that rebuildActivity fills, and the current media string that
 * setCurrentMedia stores in memory and in default preferences and that Launcher reads.
 */
package miveren.launcher

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import androidx.preference.PreferenceManager
import miveren.launcher.Service.ConfigManage
import java.security.Security
import org.acra.config.httpSender
import org.acra.config.toast
import org.acra.data.StringFormat
import org.acra.ktx.initAcra
import org.acra.sender.HttpSender
import org.conscrypt.Conscrypt

class App: Application() {



    override fun onCreate() {
        super.onCreate()
        // Position 1 puts Conscrypt ahead of every other provider, so later security and TLS
        // lookups in this process resolve to it first.
        Security.insertProviderAt(Conscrypt.newProvider(), 1)
        // Must run before the forceLight check below, which reads ConfigManage's companion.
        ConfigManage(this)
        // forceLight wins over everything; otherwise devices below API 28 are always dark, and API
        // 28 and up follow the system setting.
        if(ConfigManage.forceLight) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        } else {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            else
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    companion object {
        /**
         * Keys have the form "packageName/activityName", so two launcher activities of one package
         * get separate entries.
         */
        var appIntents:MutableMap<String,ResolveInfo> = mutableMapOf()
        var currentMediaData: String = ""
        fun setCurrentMedia(context: Context, mediaData: String) {
            currentMediaData = mediaData
            // apply() writes in the background; the in-memory field above is updated first, so
            // readers in this process see the new value at once.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.conf_current_media),currentMediaData).apply()
        }


        /**
         * Only adds or overwrites entries. Activities that the query no longer returns keep their
         * old entries; Apps.reloadChangeApp removes those of a removed package.
         */
        fun rebuildActivity(packageManager: PackageManager) {
            val intent = Intent(Intent.ACTION_MAIN, null)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            val list = packageManager.queryIntentActivities(intent, 0)
            for (info in list) {
                // Skips entries with no activity, an empty label or a disabled activity.
                if (info.activityInfo != null && info.activityInfo.loadLabel(packageManager) != "" && info.activityInfo.isEnabled) {
                    val key = info.activityInfo.packageName + "/" + info.activityInfo.name
                    appIntents[key] = info
                }
            }
        }
    }
    override fun attachBaseContext(base: Context){
        super.attachBaseContext(base)
        // This runs before onCreate, so extra dex files are loaded and crashes during onCreate can
        // already be reported, as JSON by POST with a toast shown to the user.
        MultiDex.install(this)
        initAcra {
            buildConfigClass = BuildConfig::class.java
            reportFormat = StringFormat.JSON
            toast {
                text = getString(R.string.msg_acra_comment_prompt)
            }
            httpSender {
                uri = "https://acra.reports.example/"
                httpMethod = HttpSender.Method.POST
            }
        }
    }
}
