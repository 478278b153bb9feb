// Stand-in for the maker's library miveren.hlibs, which can't be had: system queries.
package miveren.hlibs.android.systems

import android.content.Context
import android.content.pm.PackageManager

object Systems {
    fun isAppInstalled(packageName: String, context: Context): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
