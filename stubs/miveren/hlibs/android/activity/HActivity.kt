// Stand-in for the maker's library miveren.hlibs, which can't be had: the base activity.
package miveren.hlibs.android.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity

open class HActivity : AppCompatActivity() {
    private val onReturn = mutableMapOf<Int, () -> Unit>()
    private var nextRequest = 1

    /**
     * Starts the activity; onResult runs when it returns.
     */
    fun openActivity(intent: Intent, onResult: () -> Unit) {
        onReturn[nextRequest] = onResult
        startActivityForResult(intent, nextRequest++)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onReturn.remove(requestCode)?.invoke()
    }

    fun postDelayed(delayMillis: Long, action: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed(action, delayMillis)
    }
}
