/*
 * Static helpers: the three-argument m builds a NotificationChannel, a class that exists only from
 * API 26.
 */
package miveren.launcher

import android.app.NotificationChannel

object LauncherExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun m() {
    }

    @JvmStatic
    fun m(
        channelId: String,
        name: CharSequence,
        importance: Int
    ): NotificationChannel {
        return NotificationChannel(channelId, name, importance)
    }
}
