// Stand-in for the maker's library miveren.hlibs, which can't be had: a bottom sheet to pick the
// launcher icon among activity aliases.
package miveren.hlibs.android.bottomsheets

import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

/**
 * Each option is (component name, icon resource id as a string, label). Picking one enables that
 * component, disables the others, then hands the option to onPick. The current one can't be picked.
 */
class ChangeIcon(
    private val current: String,
    private val options: Array<Array<String>>,
    private val onPick: (Array<String>) -> Unit
) : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            for (option in options) addView(MaterialButton(context).apply {
                text = option[2]
                icon = ContextCompat.getDrawable(context, option[1].toInt())
                iconTint = null
                isEnabled = option[0] != current
                setOnClickListener { pick(option) }
            })
        }
    }

    private fun pick(option: Array<String>) {
        val packageManager = requireContext().packageManager
        for (other in options) packageManager.setComponentEnabledSetting(
            ComponentName(requireContext(), other[0]),
            if (other === option) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
        onPick(option)
        dismiss()
    }
}
