/*
 * Quick-control panel with toggles for staying awake and forced orientation, a shortcut to
 * DeviceSetup, and media buttons that forward commands to an external activity. Each toggle writes
 * the inverted static flag through ConfigManage, redraws its button from that static flag, then
 * sends ConfigManage.ACT_CONF_UPDATE over LocalBroadcastManager. The order matters because the
 * redraw reads the flag the setter has just written. A media card is driven by
 * App.currentMediaData, a JSON string that handle() shows when the view is created and on resume,
 * and hides when the string is empty.
 */
package miveren.launcher.Fragments

import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import miveren.hlibs.android.HContext
import miveren.hlibs.android.display.HFragment
import miveren.launcher.Activity.DeviceSetup
import miveren.launcher.App
import miveren.launcher.Launcher
import miveren.launcher.R
import miveren.launcher.Service.ConfigManage
import miveren.launcher.databinding.FragmentQuickLaunchBinding

import org.json.JSONObject

class QuickLaunch : HFragment() {
    lateinit var root: FragmentQuickLaunchBinding
    lateinit var configManage: ConfigManage
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        configManage = ConfigManage(requireContext())
        root = FragmentQuickLaunchBinding.inflate(inflater, container, false)
        
        root.btnSettings.setOnClickListener {
            (activity as Launcher).openActivity(Intent(context, DeviceSetup::class.java)) {
                broadcastSettingUpdate()
            }
        }
        root.btnAwake.setOnClickListener {
            // The new value is the inverse of the current static flag, e.g. isAwake false leads to
            // setAwake(true) and the "Awake" button state.
            configManage.setAwake(!ConfigManage.isAwake)
            updateWakeButton()
            broadcastSettingUpdate()
        }
        root.btnOrientationLock.setOnClickListener {
            configManage.setForceOrientation(!ConfigManage.isForceOrientation)
            updateOrientationLockButton()
            broadcastSettingUpdate()
        }
        root.buttonPlay.setOnClickListener {
            // Each media button sends a short command string through startHandle; the receiving
            // activity interprets it.
            startHandle("play-pause")
        }
        root.buttonPre.setOnClickListener {
            startHandle("pre")
        }
        root.buttonNext.setOnClickListener {
            startHandle("next")
        }
        root.buttonMute.setOnClickListener {
            startHandle("vmute")
        }
        root.buttonVup.setOnClickListener {
            startHandle("vup")
        }
        root.buttonVdown.setOnClickListener {
            startHandle("vdown")
        }
        
        root.buttonStop.setOnClickListener {
            startHandle("stop")
        }
        
        root.buttonClose.setOnClickListener {
            // Hiding the card and storing an empty media string together keep onResume's non-empty
            // check from showing the card again.
            root.mediaPlayerLayout.visibility = View.GONE
            App.setCurrentMedia(requireContext(), "")
        }
        
        updateOrientationLockButton()
        updateWakeButton()
        
        // Initial render from the stored media data; an empty string takes the hide branch.
        handle(App.currentMediaData)
        
        return root.root
    }
    
    /**
     * Builds an explicit intent for a fixed package and activity with action "media-controls" and
     * the command in the "data" extra. NEW_TASK plus CLEAR_TOP reuses an existing instance of that
     * activity instead of stacking copies. startActivity throws ActivityNotFoundException if the
     * target is not installed.
     */
    fun startHandle(type: String) {
        val intent = Intent().apply {
            component = ComponentName(
                "example.notifystore",
                "com.vnapps.notificationlog.ui.AppListActivity"
            )
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            action = "media-controls"
            putExtra("data", type)
        }
        startActivity(intent)
    }
    
    override fun onResume() {
        super.onResume()
        // An empty value leaves the card as it is here; hiding happens only through handle("") or
        // the close button.
        if (App.currentMediaData != "") {
            handle(App.currentMediaData)
        }
    }
    
    /**
     * The JSON must contain "sessionTitle", "sessionArtis" and "device", since getString throws
     * otherwise. For example, {"sessionTitle":"A","sessionArtis":"B","device":"C"} shows the card
     * with A, B and C in its three text views.
     */
    fun handle(data: String) {
        // May be called before the view has been created
        if (this::root.isInitialized) {
            if (data != "") {
                val json = JSONObject(data)
                root.mediaPlayerLayout.visibility = View.VISIBLE
                root.notificationTitle.text = json.getString("sessionTitle")
                root.notificationBody.text = json.getString("sessionArtis")
                root.notificationDevice.text = json.getString("device")
            } else {
                root.mediaPlayerLayout.visibility = View.GONE
            }
        }
    }
    
    private fun broadcastSettingUpdate() {
        // The broadcast carries no extras, so receivers have to read the current values from
        // ConfigManage themselves.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent(ConfigManage.ACT_CONF_UPDATE))
    }
    
    
    /**
     * A white background with black text marks the locked state, and black with white marks
     * auto-rotate; the state is read from the static flag, so call this after the setter.
     */
    private fun updateOrientationLockButton() {
        root.run {
            if (ConfigManage.isForceOrientation) {
                btnOrientationLock.text = "Lock rotate"
                btnOrientationLock.icon = HContext.DrawableCompat(requireContext(), R.drawable.baseline_app_blocking)
                btnOrientationLock.setBackgroundColor(Color.WHITE)
                btnOrientationLock.setTextColor(Color.BLACK)
            } else {
                btnOrientationLock.text = "Auto rotate"
                btnOrientationLock.setBackgroundColor(Color.BLACK)
                btnOrientationLock.setTextColor(Color.WHITE)
                btnOrientationLock.icon = HContext.DrawableCompat(requireContext(), R.drawable.ic_rotate)
            }
        }
    }
    
    /**
     * Same light-on-dark convention as the orientation button: a white button means the screen is
     * kept awake, a black one means "Auto".
     */
    fun updateWakeButton() {
        root.run {
            if (ConfigManage.isAwake) {
                btnAwake.text = "Awake"
                btnAwake.icon =
                    HContext.DrawableCompat(requireContext(), R.drawable.baseline_dark_mode)
                btnAwake.setBackgroundColor(Color.WHITE)
                btnAwake.setTextColor(Color.BLACK)
            } else {
                btnAwake.text = "Auto"
                btnAwake.icon = HContext.DrawableCompat(requireContext(), R.drawable.baseline_sunny)
                btnAwake.setBackgroundColor(Color.BLACK)
                btnAwake.setTextColor(Color.WHITE)
            }
        }
    }
}
