// Stand-in for the maker's library miveren.hlibs, which can't be had: context helpers.
package miveren.hlibs.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.content.ContextCompat

object HContext {
    /**
     * Registers for broadcasts from the system and from other apps, so exported on API 33 and up.
     */
    fun registerGlobalBroadcast(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        else context.registerReceiver(receiver, filter)
    }

    fun DrawableCompat(context: Context?, id: Int): Drawable? = ContextCompat.getDrawable(context!!, id)
}
