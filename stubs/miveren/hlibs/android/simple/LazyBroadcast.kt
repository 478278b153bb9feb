// Stand-in for the maker's library miveren.hlibs, which can't be had: a receiver that hands each
// intent to its callback.
package miveren.hlibs.android.simple

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import miveren.hlibs.java.A

class LazyBroadcast(private val callback: A<Intent>) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        callback.run(intent)
    }
}
