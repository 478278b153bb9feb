/*
 * Builds the per-app action sheet. onCreateView resolves the package's label and wires hide and
 * pin/unpin buttons; each button writes through ConfigManage, runs the callback and dismisses.
 * Pinned state is read from the companion-level ConfigManage.FAV_APPS, so the sheet reflects
 * whatever that set holds when the view is created. onCreateDialog opens the sheet fully expanded
 * rather than at its peek height.
 */
package miveren.launcher.Dialogs

import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

import miveren.hlibs.android.HContext
import miveren.launcher.R
import miveren.launcher.Service.ConfigManage

/**
 * Bottom sheet of actions for one package; callback runs after any change so the caller can
 * refresh its list. The package is kept in the arguments, so a sheet that the fragment manager
 * re-creates shows it again; its callback then does nothing.
 */
class ItemMenu(
    var appName: String = "",
    var callback: Runnable = Runnable {}
) : BottomSheetDialogFragment() {
    init {
        // TAG doubles as the argument key under which the package name is stored.
        arguments = Bundle().apply { putString(TAG, appName) }
    }

    companion object {
        const val TAG = "ItemMenu"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Falls back to the current appName when the key is absent; after re-creation the
        // arguments supply the package, since the constructor default is empty.
        appName = requireArguments().getString(TAG, appName)
        val configManage = ConfigManage(requireContext())
        val packageManager = requireActivity().packageManager
        val textApp = packageManager.getApplicationLabel(
            packageManager.getApplicationInfo(
                appName,
                PackageManager.GET_META_DATA
            )
        ).toString()

        val view = inflater.inflate(R.layout.dialog_app_menu, container, false)
        val appNameTextView = view.findViewById<TextView>(R.id.text_appname)
        appNameTextView.text = textApp

        val hideIconButton = view.findViewById<Button>(R.id.btn_hide_icon)
        val bookmarkButton = view.findViewById<MaterialButton>(R.id.btn_toggle_bookmark)
        // A pinned app gets the unpin form of the toggle and no hide button, so it can't be hidden
        // from this sheet while pinned.
        if (ConfigManage.FAV_APPS.contains(appName)) {
            bookmarkButton.icon = HContext.DrawableCompat(
                context,
                R.drawable.baseline_bookmark_remove
            )
            bookmarkButton.text = getString(R.string.unpin_app)
            hideIconButton.visibility = View.GONE
        }

        // Handle hide icon action
        hideIconButton.setOnClickListener {
            // Persist first, then call back so the caller rebuilds from the updated config, then
            // close the sheet.
            configManage.hideApp(appName)
            callback.run()
            dismiss()
        }

        // Handle bookmark toggle
        bookmarkButton.setOnClickListener {
            // The same toggle call handles both pin and unpin, depending on the current state.
            configManage.toggleFavApp(appName)
            callback.run()
            dismiss()
        }

        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Setting the state to expanded shows every action without the user dragging the sheet up.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }
}
