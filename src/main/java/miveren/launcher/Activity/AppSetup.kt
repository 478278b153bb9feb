/*
 * Lists the packages passed in the "apps" intent extra as cards showing each app's label and
 * package name. Each package maps to a string value that is handed to GetUpdate.show. Tapping a
 * card for a package that is not installed shows that value straight away. For an installed
 * package it first runs an update check, then either shows the value or drops the card when no
 * update is reported. packageNames backs the adapter and updateApps holds the per-package values;
 * both are filled once in onCreate and pruned together.
 */
package miveren.launcher.Activity

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.TextView

import miveren.hlibs.R
import miveren.hlibs.android.activity.HActivity
import miveren.hlibs.android.list.LazyCardViewAdapter
import miveren.hlibs.android.systems.Systems
import miveren.hlibs.android.update.GetUpdate
import miveren.launcher.databinding.ActivityAppSetupBinding

class AppSetup : HActivity() {
    lateinit var binding: ActivityAppSetupBinding
    /**
     * Package name to the value passed to GetUpdate.show; kept in step with packageNames so
     * getValue finds every listed package.
     */
    val updateApps = mutableMapOf<String, String>()
    /**
     * This same list instance is the adapter's dataset, so removing from it and notifying drops
     * the card.
     */
    val packageNames = mutableListOf<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppSetupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.buttonBack.setOnClickListener {
            finish()
        }

        (intent.getSerializableExtra("apps") as HashMap<*, *>).apply {
            // The extra is cast to HashMap and both keys and values are stored as their toString
            // form, in the map's iteration order.
            forEach {
                packageNames.add(it.key.toString())
                updateApps.put(it.key.toString(), it.value.toString())
            }
        }
        binding.recyclerView.adapter =
            LazyCardViewAdapter(packageNames, miveren.hlibs.R.layout.hn_lazy_cardview) { view, i, item ->
                val textView = view.findViewById<TextView>(miveren.launcher.R.id.textView)
                // A package that can't be resolved gives null, so the label falls back to empty
                // text instead of failing the bind.
                val appInfo: ApplicationInfo? = try {
                    // API 33 uses the ApplicationInfoFlags overload; older releases take the
                    // int-flags form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) packageManager.getApplicationInfo(
                        item,
                        PackageManager.ApplicationInfoFlags.of(0)
                    )
                    else packageManager.getApplicationInfo(item, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
                textView.text = if (appInfo != null) packageManager.getApplicationLabel(appInfo) else ""

                view.findViewById<TextView>(miveren.hlibs.R.id.textView1).text = item
                // The tag carries the package name that the click listener reads back.
                view.tag = item

                view.setOnClickListener {
                    val appPackage = it.tag as String
                    // An installed package goes through the update check first; otherwise the
                    // stored value is shown directly.
                    if (Systems.isAppInstalled(appPackage, this))
                        GetUpdate.Build().updateCheck(this, appPackage) { hasUpdate, _ ->
                            if (hasUpdate!!) {
                                GetUpdate.Build().show(this, updateApps.getValue(appPackage))
                            } else {
                                // No update: remove the package from both collections together and
                                // rebind, so for example 3 cards become 2.
                                packageNames.remove(appPackage)
                                updateApps.remove(appPackage)
                                binding.recyclerView.adapter!!.notifyDataSetChanged()
                            }
                        }
                    else GetUpdate.Build().show(this, updateApps.getValue(appPackage))
                }
            }
    }
}
