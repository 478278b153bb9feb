/*
 * Shows incoming notifications, delivered as local broadcasts, as a card list with the newest
 * first. onCreateView builds an adapter that binds each JSONObject's "title" and "text" into two
 * TextViews. It also wires a button that empties the list and registers a LazyBroadcast for
 * NotificationReceiver.ACTION_NEW_NOTIFY, which turns each Intent into a JSONObject at position 0.
 * onDestroyView unregisters that same receiver, so registration is paired with each view lifetime.
 * A fresh adapter is created with each view, so the list is held only while the view exists.
 */
package miveren.launcher.Fragments

import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import miveren.hlibs.android.display.HFragment
import miveren.hlibs.android.list.LazyCardViewAdapter
import miveren.hlibs.android.simple.LazyBroadcast
import miveren.hlibs.java.A
import miveren.hlibs.java.A2
import miveren.launcher.R
import miveren.launcher.Service.ConfigManage
import miveren.launcher.Service.NotificationReceiver
import miveren.launcher.databinding.FragmentNotificationsBinding

import org.json.JSONObject

class Notifications : HFragment() {
    lateinit var root: FragmentNotificationsBinding
    lateinit var adaptor: LazyCardViewAdapter<JSONObject>
    lateinit var lazyBroadcast: LazyBroadcast
    lateinit var configManage: ConfigManage
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        configManage = ConfigManage(requireContext())
        root = FragmentNotificationsBinding.inflate(inflater, container, false)
        
        // The binder gets the item view, an index and the item; JSONObject.getString throws if a
        // key is absent, so every item must carry both "title" and "text".
        adaptor = LazyCardViewAdapter<JSONObject>(R.layout.item_notify,
            A2 { v, i, it ->
                v.findViewById<TextView>(R.id.textView).text = it.getString("title")
                v.findViewById<TextView>(R.id.textView1).text = it.getString("text")
            }
        )
        root.notificationList.adapter = adaptor
        
        root.fabClearNotify.setOnClickListener {
            // The whole dataset changes at once, so a full notifyDataSetChanged is used rather
            // than per-item removal events.
            adaptor.mDataset.clear()
            adaptor.notifyDataSetChanged()
        }
        lazyBroadcast = LazyBroadcast(A {
            adaptor.mDataset.add(0, JSONObject().apply {
                // Missing extras fall back to "--", which guarantees both keys exist for the
                // binder.
                put("title", it.getStringExtra("title") ?: "--")
                put("text", it.getStringExtra("text") ?: "--")
            })
            // Notifying only position 0 keeps the newest entry on top without rebinding the
            // existing rows.
            adaptor.notifyItemInserted(0)
        })
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            lazyBroadcast,
            IntentFilter(NotificationReceiver.ACTION_NEW_NOTIFY)
        )
        
        return root.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the registration in onCreateView; without it each recreated view would leave
        // another receiver bound to an old adapter.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(lazyBroadcast)
    }
}
