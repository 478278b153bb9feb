/*
 * Listens to the system's notifications and passes them on to the rest of the app. A posted
 * notification may first wake the screen for three seconds, when ConfigManage.isScreenNotification
 * is on, and is then sent as a local broadcast with its package, title, text and tag. Removals and
 * the list of active notifications go instead to a single NotificationsListener. That listener is
 * reached through the companion, whose getReceiver returns the instance only between connect and
 * disconnect.
 */
package miveren.launcher.Service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class NotificationReceiver : NotificationListenerService() {
    private lateinit var configManage: ConfigManage
    private var mNotificationsListener: NotificationsListener? = null
    lateinit var wakeLock: PowerManager.WakeLock

    init {
        // The static instance is set on construction, but getReceiver hands it out only once
        // onListenerConnected has set isConnected.
        receiverInstance = this
    }

    interface NotificationsListener {
        fun onActiveNotifications(activeNotifications: ArrayList<StatusBarNotification>)
        fun onNotificationPosted(sbn: StatusBarNotification)
        fun onNotificationRemoved(sbn: StatusBarNotification)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return super.onBind(intent)
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        // onNotificationPosted reads this field, so it depends on the listener having connected
        // before a notification arrives.
        configManage = ConfigManage(this)
        isConnected = true

    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        isConnected= false
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Asks the system to bind the listener again, on API 24 and later; any exception
                // from the request is caught and dropped.
                requestRebind(ComponentName(applicationContext, NotificationReceiver::class.java))
            }
        } catch (e: Exception) {
        }
    }


    override fun onNotificationPosted(sbn: StatusBarNotification) {
        super.onNotificationPosted(sbn)
        // The wake lock is made on the first notification that needs it and reused after that.
        if (configManage.isScreenNotification) {
            if (!this::wakeLock.isInitialized) {
                wakeLock =
                    (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(
                        PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                        "$packageName::Notificationwakelog"
                    )
            }
            // The timeout releases the lock by itself after 3000 ms, so no release call is needed.
            wakeLock.acquire(3000)
            Log.e("", "Wake log!")
        }
        val titleOk = "${sbn.notification.extras.getCharSequence("android.title")}"
        var bodyOk: String? = null
        // The body stays null when the notification has no text, and the "text" extra is then null
        // too.
        val text = sbn.notification.extras.getCharSequence("android.text")
        if (text != null)
            bodyOk = "$text"
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent(ACTION_NEW_NOTIFY).apply {
                putExtra("package", sbn.packageName)
                putExtra("title", titleOk)
                putExtra("text", bodyOk)
                putExtra("tag", sbn.tag)
            })
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        super.onNotificationRemoved(sbn)
        // Delivered only while connected and while a listener is set; nothing is queued otherwise.
        getReceiver()?.let {
            it.mNotificationsListener?.onNotificationRemoved(sbn)
        }
    }

    /**
     * All three removal overloads forward to the same listener, since the platform calls different
     * ones depending on API level. The two below don't call super, which would hand the removal on
     * to the next overload and deliver it again.
     */
    override fun onNotificationRemoved(sbn: StatusBarNotification, rankingMap: RankingMap) {
        getReceiver()?.let {
            it.mNotificationsListener?.onNotificationRemoved(sbn)
        }
    }

    override fun onNotificationRemoved(
        sbn: StatusBarNotification,
        rankingMap: RankingMap,
        reason: Int
    ) {
        getReceiver()?.let {
            it.mNotificationsListener?.onNotificationRemoved(sbn)
        }
    }

    fun setNotificationsListener(listener: NotificationsListener?) {
        getReceiver()?.let {
            it.mNotificationsListener = listener
        }
        // The copy is delivered only when addAll added something, so with no active notifications
        // onActiveNotifications is not called.
        var clone = ArrayList<StatusBarNotification>()
        var activeNotifications = getActiveNotifications()
        if (clone.addAll(activeNotifications)) {
            getReceiver()?.let {
                if (it.mNotificationsListener != null) {
                    it.mNotificationsListener!!.onActiveNotifications(clone)
                }
            }
        }
    }

    companion object {
        /**
         * Shared by the static getReceiver, so each removal callback and listener lookup is
         * dropped while this is false.
         */
        private var isConnected = false
        private lateinit var receiverInstance: NotificationReceiver
        fun getReceiver(): NotificationReceiver? {
            if (isConnected) {
                return receiverInstance
            }
            return null
        }

        var ACTION_NEW_NOTIFY = "ACTION_NEW_NOTIFY"
    }
}
