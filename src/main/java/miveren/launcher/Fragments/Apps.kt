/*
 * Shows launchable activities as a grid of cards, with pinned apps first. onCreateView refreshes
 * App.appIntents and builds cacheApps from the entries not listed in HIDE_APPS. reloadApp then
 * fills the adapter's dataset from that cache. Tapping a card starts its stored intent, while
 * long-pressing opens ItemMenu, whose callback calls reloadApp so config changes show up.
 * reloadChangeApp brings App.appIntents up to date after a package add or removal, then rebuilds
 * the cache and the grid. Column count and label visibility follow ConfigManage.SHOW_LABEL
 * whenever reloadApp or a bind runs.
 */
package miveren.launcher.Fragments

import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import miveren.hlibs.android.display.HFragment
import miveren.hlibs.android.list.LazyCardViewAdapter
import miveren.launcher.App
import miveren.launcher.Dialogs.ItemMenu
import miveren.launcher.R
import miveren.launcher.Service.ConfigManage
import miveren.launcher.databinding.FragmentAppsBinding

class Apps : HFragment() {
    lateinit var configManage: ConfigManage

    /**
     * One grid entry; a null launchIntent makes a tap do nothing.
     */
    class AppInfo(
        val packageName: String,
        val label: String,
        val icon: Drawable,
        val launchIntent: Intent? = null
    )

    lateinit var root: FragmentAppsBinding
    lateinit var mLazyAdaptorList: LazyCardViewAdapter<AppInfo>

    /**
     * Filtered snapshot of App.appIntents, so reloadApp can reorder without querying the package
     * manager again.
     */
    var cacheApps = mutableListOf<AppInfo>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        configManage = ConfigManage(requireContext())
        val packageManager = requireContext().packageManager
        // Must run before loadCacheApps, which reads App.appIntents.
        App.rebuildActivity(packageManager)

        loadCacheApps()
        root = FragmentAppsBinding.inflate(inflater, container, false)
        // 3 columns when labels are shown, 5 when they are hidden.
        root.recyclerView.layoutManager =
            GridLayoutManager(context, if (ConfigManage.SHOW_LABEL) 3 else 5, RecyclerView.VERTICAL, false)

        // Starts empty; reloadApp fills mDataset once the adapter is attached.
        mLazyAdaptorList = LazyCardViewAdapter(
            mutableListOf<AppInfo>(),
            R.layout.items_apps
        ) { viewHolder, _, data ->
            val textView = viewHolder.findViewById<TextView>(R.id.textView)
            textView.visibility = if (ConfigManage.SHOW_LABEL) View.VISIBLE else View.GONE
            val imageParent = viewHolder.findViewById<ImageView>(R.id.image_view)
            requireActivity().packageManager.apply {
                textView.text = data.label
                val cardView = (viewHolder as CardView)
                imageParent.setImageDrawable(data.icon)
                cardView.tag = data
                cardView.setOnClickListener {
                    try {
                        val appInfo = it.tag as AppInfo
                        // Any exception thrown while starting the intent is caught and discarded,
                        // so a failed launch leaves the grid as it is.
                        if (appInfo.launchIntent != null) startActivity(appInfo.launchIntent)
                    } catch (e: Exception) {

                    }
                }
                cardView.setOnLongClickListener {
                    val appInfo = (it.tag as AppInfo?)
                    // The callback re-runs reloadApp so a pin or hide done in the sheet reorders
                    // or removes the card.
                    if (appInfo != null) ItemMenu(appInfo.packageName, { reloadApp() })
                        .show(requireActivity().supportFragmentManager, ItemMenu.TAG)
                    // Returning true consumes the long press, so no click fires after it.
                    true
                }
            }
        }

        root.recyclerView.adapter = mLazyAdaptorList
        reloadApp()
        return root.root
    }

    private fun loadCacheApps() {
        cacheApps.clear()
        val packageManager = requireContext().packageManager
        for (key in App.appIntents.keys)
            // Entries whose map key is in HIDE_APPS are left out of the cache entirely.
            if (!ConfigManage.HIDE_APPS.contains(key)) {
                val resolveInfo = App.appIntents[key]!!
                cacheApps.add(
                    AppInfo(
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.loadLabel(packageManager).toString(),
                        resolveInfo.loadIcon(packageManager), Intent().apply {
                            setPackage(resolveInfo.activityInfo.packageName)
                            // The explicit component targets the exact activity from the resolve
                            // info, not just the package.
                            component = ComponentName(
                                resolveInfo.activityInfo.packageName,
                                resolveInfo.activityInfo.name
                            )
                            // NEW_TASK together with MULTIPLE_TASK starts the activity in a new
                            // task even when one for it already exists.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                        }
                    )
                )
            }
    }

    /**
     * Draws the drawable into an ARGB_8888 bitmap at its intrinsic size; setting the bounds to the
     * canvas makes the drawing fill the bitmap.
     */
    private fun getBitmapFromDrawable(drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Brings App.appIntents in step with the change (pname is "package:<name>"): a removed
     * package's "package/activity" entries go, an added package's launchable activities come in.
     * Then rebuilds the cache from it and refreshes the grid.
     */
    fun reloadChangeApp(pname: String, isRemoved: Boolean) {
        // Example: pname "package:com.ex" removes keys starting "com.ex/", and the trailing slash
        // keeps "com.example/..." intact.
        if (isRemoved) App.appIntents.keys.removeAll { it.startsWith(pname.removePrefix("package:") + "/") }
        else App.rebuildActivity(requireContext().packageManager)
        loadCacheApps()
        reloadApp()
    }

    fun reloadApp() {
        // Does nothing until onCreateView has bound the layout, because the adapter and recycler
        // view don't exist before then.
        if (!::root.isInitialized) return
        // The layout manager is reset here too, so a changed SHOW_LABEL takes effect on reload.
        root.recyclerView.layoutManager =
            GridLayoutManager(context, if (ConfigManage.SHOW_LABEL) 3 else 5, RecyclerView.VERTICAL, false)
        mLazyAdaptorList.mDataset.clear()
        // Two passes: pinned apps first, in cache order, then the rest minus this launcher's own
        // package and hidden packages. For example, cache [A,B,C] with pinned {C} gives [C,A,B].
        cacheApps.forEach { if (ConfigManage.FAV_APPS.contains(it.packageName)) mLazyAdaptorList.mDataset.add(it) }
        cacheApps.forEach {
            if (!ConfigManage.FAV_APPS.contains(it.packageName) &&
                requireContext().packageName != it.packageName &&
                !ConfigManage.HIDE_APPS.contains(it.packageName)
            )
                mLazyAdaptorList.mDataset.add(it)
        }
        // The whole dataset is replaced, so a full change notification is used.
        mLazyAdaptorList.notifyDataSetChanged()
    }
}
