/*
 * Feeds notifications through a NotificationReceiver service and reads the Notifications page,
 * index 0 of a started launcher. Cards are read as title/text pairs after forcing layout. The
 * tests cover newest-first order with a placeholder for missing text, the clear button, and a
 * destroyed page ignoring posts. They also cover the screen-wake setting taking a wake lock, and
 * listener callbacks arriving only while the service is connected.
 */
package miveren.launcher

import android.app.Notification
import android.os.Process
import android.service.notification.NotificationListenerService
import android.service.notification.NotificationListenerService.RankingMap
import android.service.notification.StatusBarNotification
import android.widget.TextView
import miveren.launcher.Fragments.Notifications
import miveren.launcher.Service.ConfigManage
import miveren.launcher.Service.NotificationReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    /**
     * One service per test instance; each test connects it itself where needed.
     */
    private val service = Robolectric.buildService(NotificationReceiver::class.java).create().get()

    /**
     * Every notification comes from the same package with id 1 and tag "tag"; text may be null.
     */
    private fun notification(title: String, text: String?) = StatusBarNotification(
        "com.example.chat", "com.example.chat", 1, "tag", 0, 0,
        Notification.Builder(app, "chat").setContentTitle(title).setContentText(text).build(),
        Process.myUserHandle(), null, 0
    )

    private fun cards(page: Notifications): List<String> {
        val list = page.root.notificationList
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Each card reads as title/text, e.g. "Hello/first"; the forced layout above is what
        // creates the view holders.
        return (0 until page.adaptor.itemCount).map {
            val card = list.findViewHolderForAdapterPosition(it)!!.itemView
            card.findViewById<TextView>(R.id.textView).text.toString() + "/" + card.findViewById<TextView>(R.id.textView1).text
        }
    }

    @Test
    fun postedNotificationsShowNewestFirst() {
        val page = startLauncher().get().page<Notifications>(0)
        service.onListenerConnected()
        service.onNotificationPosted(notification("Hello", "first"))
        service.onNotificationPosted(notification("Bye", null))
        idle()
        // The later post comes first, and a null text is shown as "--".
        assertEquals(listOf("Bye/--", "Hello/first"), cards(page))
    }

    @Test
    fun clearButtonEmptiesTheList() {
        val page = startLauncher().get().page<Notifications>(0)
        service.onListenerConnected()
        service.onNotificationPosted(notification("Hello", "first"))
        idle()
        page.root.fabClearNotify.performClick()
        // Checked with no idle, so clearing takes effect at once.
        assertEquals(0, page.adaptor.itemCount)
    }

    @Test
    fun closedPageTakesNoMoreNotifications() {
        val controller = startLauncher()
        val page = controller.get().page<Notifications>(0)
        // Destroyed before any post, so the old page must stay empty.
        controller.pause().stop().destroy()
        service.onListenerConnected()
        service.onNotificationPosted(notification("Hello", "first"))
        idle()
        assertEquals(0, page.adaptor.itemCount)
    }

    @Test
    fun screenWakeSettingTakesTheWakeLock() {
        service.onListenerConnected()
        service.onNotificationPosted(notification("Hello", "first"))
        // There is no wake lock while isScreenNotification is off; after it is turned on, the next
        // post must hold one.
        assertNull(ShadowPowerManager.getLatestWakeLock())
        ConfigManage(app).isScreenNotification = true
        service.onNotificationPosted(notification("Hello", "again"))
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
    }

    @Test
    fun listenerGetsActiveNotificationsAndEachRemovalOnlyWhileConnected() {
        val events = mutableListOf<String>()
        val listener = object : NotificationReceiver.NotificationsListener {
            override fun onActiveNotifications(activeNotifications: ArrayList<StatusBarNotification>) { events += "active ${activeNotifications.size}" }
            override fun onNotificationPosted(sbn: StatusBarNotification) { events += "posted" }
            override fun onNotificationRemoved(sbn: StatusBarNotification) { events += "removed" }
        }
        val sbn = notification("Hello", "first")
        shadowOf(service).addActiveNotification(sbn)
        // While disconnected, setting a listener and removing a notification produce no callbacks,
        // and getReceiver returns null.
        service.onListenerDisconnected()
        service.setNotificationsListener(listener)
        service.onNotificationRemoved(sbn)
        assertNull(NotificationReceiver.getReceiver())
        assertEquals(listOf<String>(), events)

        service.onListenerConnected()
        // After connecting, setting the listener first delivers the one active notification. Then
        // each of the three onNotificationRemoved overloads reports one removal.
        service.setNotificationsListener(listener)
        val ranking = RankingMap(arrayOf())
        service.onNotificationRemoved(sbn)
        service.onNotificationRemoved(sbn, ranking)
        service.onNotificationRemoved(sbn, ranking, NotificationListenerService.REASON_CANCEL)
        assertEquals(listOf("active 1", "removed", "removed", "removed"), events)
    }
}
