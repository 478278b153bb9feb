// Stand-in for the maker's library miveren.hlibs, which can't be had: simple dialogs.
package miveren.hlibs.android.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

object InputDialog {
    /**
     * Asks to confirm; onOk runs only when OK is pressed.
     */
    fun Confirm(context: Context, title: String, message: String, onOk: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onOk() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
