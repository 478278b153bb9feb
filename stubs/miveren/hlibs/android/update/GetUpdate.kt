// Stand-in for the maker's library miveren.hlibs and its update server, which can't be had: asks
// an update feed for a package's newest version. GET <base>/<packageName> answers
// {"versionCode": n, "versionName": "..."}; the base URL is the JVM system property
// hlibs.update.url, and with none set, or no answer, there is no update.
package miveren.hlibs.android.update

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.content.pm.PackageInfoCompat
import org.json.JSONObject
import java.net.URL

class GetUpdate {
    private var updateVersion = ""

    fun getUpdateVersion(): String = updateVersion

    /**
     * Fetches off the main thread, then calls back on it with (hasUpdate, versionName). A package
     * that isn't installed counts as older than any offered version.
     */
    fun updateCheck(context: Context, packageName: String = context.packageName, callback: (Boolean, String) -> Unit) {
        val handler = Handler(Looper.getMainLooper())
        Thread {
            val newest = fetch(packageName)
            val hasUpdate = newest != null && newest.getLong("versionCode") > installedVersion(context, packageName)
            if (hasUpdate) updateVersion = newest!!.getString("versionName")
            handler.post { callback(hasUpdate, updateVersion) }
        }.start()
    }

    private fun fetch(packageName: String): JSONObject? = try {
        System.getProperty(UPDATE_URL)?.let { JSONObject(URL("$it/$packageName").readText()) }
    } catch (e: Exception) {
        null
    }

    private fun installedVersion(context: Context, packageName: String): Long = try {
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(packageName, 0))
    } catch (e: PackageManager.NameNotFoundException) {
        -1
    }

    /**
     * Opens the package's store page.
     */
    fun show(context: Context, packageName: String) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    companion object {
        const val UPDATE_URL = "hlibs.update.url"

        fun Build(): GetUpdate = GetUpdate()
    }
}
