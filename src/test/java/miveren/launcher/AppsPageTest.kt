/*
 * Drives the Apps page of a started Launcher with three installed test apps. Helpers read the grid
 * as labels in adapter order, fetch an item view after forcing layout, and open the item menu by
 * long click. The tests cover pinned-first ordering, hiding, and icon-only mode widening the grid.
 * They also cover launching an app, hiding and pinning from the menu with the change checked
 * against storage, the menu surviving recreation, and package add and remove broadcasts updating
 * the grid.
 */
package miveren.launcher

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.button.MaterialButton
import miveren.launcher.Dialogs.ItemMenu
import miveren.launcher.Fragments.Apps
import miveren.launcher.Service.ConfigManage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class AppsPageTest {
    /**
     * Kept so a test can recreate the activity; launcher and apps are then reassigned.
     */
    private lateinit var controller: ActivityController<Launcher>
    private lateinit var launcher: Launcher
    private lateinit var apps: Apps

    @Before
    fun start() {
        // Installed before the launcher starts, so its first load lists them.
        installApp("com.example.alpha", "Alpha")
        installApp("com.example.beta", "Beta")
        installApp("com.example.gamma", "Gamma")
        controller = startLauncher()
        launcher = controller.get()
        apps = launcher.page(1)
    }

    private fun grid() = apps.mLazyAdaptorList.mDataset.map { it.label }

    private fun card(label: String): View {
        val recycler = apps.root.recyclerView
        // An unmeasured RecyclerView has no view holders; laying it out in a 1000 by 2000 box
        // creates them for the few test items.
        recycler.measure(0, 0); recycler.layout(0, 0, 1000, 2000)
        return recycler.findViewHolderForAdapterPosition(grid().indexOf(label))!!.itemView
    }

    private fun menu(label: String): View {
        // The menu is looked up by ItemMenu.TAG only after idle, and the !! fails the test if it
        // never opened.
        card(label).performLongClick()
        idle()
        return launcher.supportFragmentManager.findFragmentByTag(ItemMenu.TAG)!!.requireView()
    }

    @Test
    fun gridListsLaunchableAppsPinnedFirstWithoutHiddenOrSelf() {
        // Sorted, because only membership is checked here; the unpinned order is left to the
        // adapter.
        assertEquals(listOf("Alpha", "Beta", "Gamma"), grid().sorted())
        assertEquals(3, (apps.root.recyclerView.layoutManager as GridLayoutManager).spanCount)
        ConfigManage.FAV_APPS.addAll(listOf("com.example.gamma", "com.example.beta"))
        ConfigManage.HIDE_APPS.add("com.example.alpha")
        ConfigManage.SHOW_LABEL = false
        apps.reloadApp()
        // The two sides are equal only if Alpha is absent, since filtering out Alpha then changes
        // nothing.
        assertEquals(grid().filter { it != "Alpha" }, grid())
        assertEquals(setOf("Beta", "Gamma"), grid().toSet())
        // Hiding labels raises the span count from 3 to 5.
        assertEquals(5, (apps.root.recyclerView.layoutManager as GridLayoutManager).spanCount)
        assertEquals(View.GONE, card("Beta").findViewById<TextView>(R.id.textView).visibility)
    }

    @Test
    fun tapStartsTheApp() {
        card("Beta").performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ComponentName("com.example.beta", "com.example.beta.Main"), started.component)
        // Masking with and checks that NEW_TASK is set, whatever other flags the launch adds.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun itemMenuHidesAndPinsApps() {
        val sheet = menu("Beta")
        assertEquals("Beta", sheet.findViewById<TextView>(R.id.text_appname).text)
        sheet.findViewById<Button>(R.id.btn_hide_icon).performClick()
        idle()
        assertEquals(listOf("Alpha", "Gamma"), grid().sorted())
        // Emptying the in-memory set before restartConfig proves the hide reached storage, because
        // the set can only come back from there.
        ConfigManage.HIDE_APPS.clear()
        restartConfig()
        assertEquals(setOf("com.example.beta"), ConfigManage.HIDE_APPS)

        val order = grid()
        // Pins the last item so its move to the front is visible; its menu then shows unpin and no
        // hide button.
        menu(order.last()).findViewById<Button>(R.id.btn_toggle_bookmark).performClick()
        idle()
        assertEquals(order.last(), grid().first())
        val pinned = menu(order.last())
        val unpin = pinned.findViewById<MaterialButton>(R.id.btn_toggle_bookmark)
        assertEquals(app.getString(R.string.unpin_app) to R.drawable.baseline_bookmark_remove, unpin.text to shadowOf(unpin.icon).createdFromResId)
        assertEquals(View.GONE, pinned.findViewById<Button>(R.id.btn_hide_icon).visibility)
        ConfigManage.FAV_APPS.clear()
        restartConfig()
        // Package names are com.example plus the lowercased label, e.g. Gamma maps to
        // com.example.gamma.
        assertEquals(setOf("com.example." + order.last().lowercase()), ConfigManage.FAV_APPS)
        pinned.findViewById<Button>(R.id.btn_toggle_bookmark).performClick()
        idle()
        // Unpinning must restore the exact order seen before pinning, and storage must drop the
        // name.
        assertEquals(order, grid())
        assertFalse(order.last().lowercase() in storedOnDisk())
    }

    @Test
    fun recreatedLauncherKeepsTheMenuAndFollowsInstalls() {
        menu("Beta")
        launcher = controller.recreate().get()
        // Fetched from the new activity's fragment manager: the recreated menu still shows Beta.
        val sheet = launcher.supportFragmentManager.findFragmentByTag(ItemMenu.TAG)!!.requireView()
        assertEquals("Beta", sheet.findViewById<TextView>(R.id.text_appname).text)
        // Recreation builds new fragments, so the old apps reference would be stale.
        apps = launcher.supportFragmentManager.fragments.filterIsInstance<Apps>().single()
        installApp("com.example.delta", "Delta")
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.delta")))
        idle()
        assertTrue("Delta" in grid())
    }

    @Test
    fun installsAndRemovalsFollowTheGrid() {
        installApp("com.example.delta", "Delta")
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.delta")))
        idle()
        assertEquals(listOf("Alpha", "Beta", "Delta", "Gamma"), grid().sorted())
        // The package is removed before the broadcast, so the reload no longer finds it.
        shadowOf(app.packageManager).removePackage("com.example.alpha")
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.alpha")))
        idle()
        assertEquals(listOf("Beta", "Delta", "Gamma"), grid().sorted())
    }
}
