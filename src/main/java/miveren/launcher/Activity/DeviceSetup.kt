/*
 * Shows the setup layout and, on toolbar navigation, fades the whole screen out with a Material
 * fade-through transition before finishing. The transition is begun on the root, the root is then
 * hidden so the change animates, and finish runs after a 100 delay so the fade can play.
 */
package miveren.launcher.Activity

import android.os.Bundle
import android.transition.TransitionManager
import android.view.View

import com.google.android.material.transition.platform.MaterialFadeThrough
import com.google.android.material.transition.platform.SlideDistanceProvider

import miveren.hlibs.android.activity.HActivity
import miveren.launcher.databinding.ActivitySetupBinding

class DeviceSetup : HActivity() {
    private lateinit var bindingLayout: ActivitySetupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindingLayout = ActivitySetupBinding.inflate(layoutInflater)
        setContentView(bindingLayout.root)

        bindingLayout.apply {
            toolbar.setNavigationOnClickListener({
                val transition = MaterialFadeThrough()
                transition.secondaryAnimatorProvider = SlideDistanceProvider(80)

                TransitionManager.beginDelayedTransition(
                    bindingLayout.root,
                    transition
                )
                // Hiding the root after beginDelayedTransition is the change that the fade-through
                // animates.
                bindingLayout.root.visibility = View.INVISIBLE
                // Finishing at once would tear the window down before the transition shows.
                postDelayed(100) { finish() }
            })
        }
    }
}
