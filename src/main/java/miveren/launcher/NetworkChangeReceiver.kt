/*
 * Receiver that, given non-null context and intent, logs the intent's action, or "" if there is
 * none, at warning level with the package name as tag.
 */
package miveren.launcher

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

class NetworkChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if(intent != null && context != null) {
            Log.w(context.packageName, intent.action ?: "")
            for (key in (intent.extras ?: Bundle()).keySet()) {
            }
        }
    }
}
