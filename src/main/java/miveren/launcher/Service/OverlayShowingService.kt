/*
 * Keeps a 1x1 transparent overlay window whose settings keep the screen on and can pin the display
 * orientation, following the ConfigManage flags. onCreate creates the notification channel and
 * wake lock, gets the WindowManager and builds the overlay through updateView. It then listens for
 * a local config-update broadcast, on which it releases the lock, stops itself and calls
 * startService for the same class. updateView also posts the ongoing notification when either
 * feature is on and cancels it otherwise. onDestroy removes the view, unregisters the receiver,
 * releases the lock and cancels the notification.
 */
package miveren.launcher.Service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import android.view.View
import android.view.WindowManager

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import miveren.hlibs.android.simple.LazyBroadcast
import miveren.launcher.Launcher
import miveren.launcher.R

/**
 * Keeps a 1x1 overlay view to hold the screen on and lock the orientation.
 * This requires the overlay permission.
 */
class OverlayShowingService : Service() {
    private var wm: WindowManager? = null
    /**
     * The overlay now attached through wm, replaced on each updateView call.
     */
    private var topLeftView: View? = null
    lateinit var wakeLock: PowerManager.WakeLock
    lateinit var lazyReceiver: LazyBroadcast

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        ConfigManage(this)
        createNotificationChannels()
        // The lock is only created here; updateView acquires or releases it according to
        // ConfigManage.isAwake.
        if (!::wakeLock.isInitialized) {
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
			wakeLock = powerManager.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK, packageName + "::Screenwakelog"
			)
        }
        wm = getSystemService(WINDOW_SERVICE) as WindowManager?
        updateView()
        // Restart the service so the new configuration is applied
        lazyReceiver = LazyBroadcast {
            Log.e(packageName, "Config update")
            if (::wakeLock.isInitialized) {
                // release throws when the lock is not held, so the exception is swallowed.
                try {
                    wakeLock.release()
                } catch (_: Exception) {
                }
            }
            stopSelf()
            startService(Intent(this@OverlayShowingService, OverlayShowingService::class.java))
        }
        // Only local broadcasts with ACT_CONF_UPDATE reach the receiver; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(lazyReceiver, IntentFilter(ConfigManage.ACT_CONF_UPDATE))
        Log.e(packageName, "Overlay started!")
    }

    private fun createNotificationChannels() {
        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val screenlock_channel = NotificationChannel(
				SCREENLOCK_CHANNEL_ID, getString(
					R.string.screen_or_orientation_lock
				), NotificationManager.IMPORTANCE_LOW
			)
			val nm =
				(getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
			nm.createNotificationChannel(
				screenlock_channel
			)
        }
    }

    private fun showNotify() {
        
        val contentIntent = PendingIntent.getActivity(this,
            0,
            Intent(this, Launcher::class.java).setAction(Launcher.ACTION_GOTO_QUICKLAUNCH),
            PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationCompat.Builder(this, SCREENLOCK_CHANNEL_ID).apply {
            // With both flags true the title reads "Orientation Lock, Screen always bright"; with
            // only isAwake it reads "Screen always bright".
            setContentTitle((if(ConfigManage.isForceOrientation)"Orientation Lock, " else "")
                +(if(ConfigManage.isAwake)"Screen always bright" else ""))
            setPriority(NotificationCompat.PRIORITY_MIN)
            setOngoing(true)
            setContentIntent(contentIntent)
            setSmallIcon(R.drawable.ico_lock)
            setCategory(NotificationCompat.CATEGORY_SERVICE)
        }
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        // The same id is used for notify and cancel, so turning both features off removes the
        // notification posted earlier.
        if (ConfigManage.isForceOrientation || ConfigManage.isAwake)
            notificationManagerCompat.notify(NOTIFICATION_ID_LOCK, builder.build())
        else notificationManagerCompat.cancel(NOTIFICATION_ID_LOCK)
    }

    fun updateView() {
        try {
            // Removing the old view first keeps at most one overlay from this service attached.
            if (wm != null && topLeftView != null) wm!!.removeView(topLeftView)
            topLeftView = View(this)
            topLeftView!!.setBackgroundColor(Color.TRANSPARENT)
            // TYPE_APPLICATION_OVERLAY is required from API 26, with TYPE_PHONE before it. The two
            // flags keep key focus away from the overlay and let touches outside it reach other
            // windows.
            val layoutParams = WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT).apply {
                    // These values override WRAP_CONTENT, so the window covers a single pixel at
                    // position 0,0.
                    x = 0
                    y = 0
                    width = 1
                    height = 1
                }
            if(ConfigManage.isAwake) {
                // keepScreenOn holds the display on only while this view stays attached.
                topLeftView!!.keepScreenOn = true
                if(::wakeLock.isInitialized)
                try {
                    wakeLock.acquire()
                }catch (_: Exception){}
            } else {
                if (::wakeLock.isInitialized)
                    try {
                        wakeLock.release()
                    }catch (_: Exception){}
            }
            if(ConfigManage.isForceOrientation)
                // Only "0", "1", "3" and "4" set an orientation; any other string leaves
                // screenOrientation at its default.
                when (ConfigManage.orientationLock) {
                        "0" -> layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        "1" -> layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        "3" -> layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                        "4" -> layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
            // If addView throws, the outer catch swallows it and showNotify is skipped.
            wm!!.addView(topLeftView, layoutParams)
            showNotify()
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A view that addView refused has no parent and is not removed.
        if (topLeftView?.parent != null) wm!!.removeView(topLeftView)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(lazyReceiver)
        // The isHeld check avoids the exception release throws on a lock that is not held.
        if (wakeLock.isHeld) wakeLock.release()
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID_LOCK)
        Log.e(packageName, "Overlay stoped!")
    }

    companion object {
        val NOTIFICATION_ID_LOCK = 1
		val SCREENLOCK_CHANNEL_ID = "screen_or_orientation-lock-service"
    }
}
