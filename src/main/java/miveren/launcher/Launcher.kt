/*
 * Home-screen activity with three swipeable pages: Notifications at 0, Apps at 1 (shown first) and
 * QuickLaunch at 2. Package add and remove broadcasts refresh the Apps page. Remote media
 * broadcasts store their "data" extra through App.setCurrentMedia and pass it to QuickLaunch,
 * which also replays the stored value each time its page is selected. Both receivers are
 * registered in onCreate and onResume and unregistered in onPause. Startup also requests the
 * notification permission and battery-optimization exemption, starts the overlay service when
 * overlay drawing is allowed, and checks for updates.
 */
package miveren.launcher

import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.preference.PreferenceManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import miveren.hlibs.android.HContext
import miveren.hlibs.android.activity.HMainActivity
import miveren.hlibs.android.simple.LazyBroadcast
import miveren.hlibs.android.update.GetUpdate
import miveren.hlibs.java.A
import miveren.launcher.Fragments.Apps
import miveren.launcher.Fragments.Notifications
import miveren.launcher.Fragments.QuickLaunch
import miveren.launcher.Service.OverlayShowingService

class Launcher : HMainActivity() {
    private lateinit var mFragment_Apps: Apps
    private var mDefaultSharedPreferences: SharedPreferences? = null
    private var mLayout: FrameLayout? = null
    lateinit var mAppsChange: LazyBroadcast
    lateinit var mPackageintentFilter: IntentFilter
    lateinit var viewPager2 : ViewPager2
    lateinit var fragmentQuickLaunch : QuickLaunch

    lateinit var mediaChangeBroadcast : LazyBroadcast

    /**
     * Returns the prebuilt fragment instances by index, so the order of the list fixes the page
     * numbers that onNewIntent and the page callback rely on.
     */
    class PageCollectionAdapter(private val fragments : ArrayList<Fragment>, fm : FragmentManager, lifecycle: Lifecycle)
        :FragmentStateAdapter(fm,lifecycle){

        override fun getItemCount(): Int  = fragments.size
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null action becomes "" and matches nothing; the matching action jumps straight to page
        // 2 without animation.
        if((intent?.action ?: "") == ACTION_GOTO_QUICKLAUNCH){
            viewPager2.setCurrentItem(2,false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        mLayout = findViewById(R.id.layout)
        viewPager2 = findViewById(R.id.pager)

        // A re-created activity gets back the pages that the pager restored; the others are new.
        mFragment_Apps = supportFragmentManager.fragments.filterIsInstance<Apps>().firstOrNull() ?: Apps()
        fragmentQuickLaunch = supportFragmentManager.fragments.filterIsInstance<QuickLaunch>().firstOrNull() ?: QuickLaunch()
        val fragments = arrayListOf<Fragment>(Notifications(), mFragment_Apps, fragmentQuickLaunch)
        val fragmentAdapter = PageCollectionAdapter(fragments, supportFragmentManager, lifecycle)
        viewPager2.adapter = fragmentAdapter
        viewPager2.setCurrentItem(1, false)
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if(position == 2) {
                    // "" is the initial value and means no media has been received yet, so nothing
                    // is replayed.
                    if(App.currentMediaData != "") {
                        fragmentQuickLaunch.handle(App.currentMediaData)
                    }
                }
            }
        })

        mDefaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        mPackageintentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package")
        }
        // Package broadcasts carry a URI such as "package:some.app"; its full string is passed on,
        // with true marking a removal and false an addition.
        mAppsChange = LazyBroadcast(A {
            if (it.action == Intent.ACTION_PACKAGE_REMOVED) {
                mFragment_Apps.reloadChangeApp(it.data.toString(), true)

            } else {
                mFragment_Apps.reloadChangeApp(it.data.toString(), false)
            }
        })
        setPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS)) {
        }
        requestBatteryOptimization()
        // canDrawOverlays exists only from API 23, so the version check short-circuits first and
        // the service is never started below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
            this.startMainService(Intent(this,OverlayShowingService::class.java))
        }
        mediaChangeBroadcast = LazyBroadcast(A{
            // A missing "data" extra is logged as "--" and stored and forwarded as "".
            Log.e(packageName,it.getStringExtra("data") ?: "--")
            App.setCurrentMedia(this, it.getStringExtra("data") ?: "")
            if(::fragmentQuickLaunch.isInitialized)
                fragmentQuickLaunch.handle(it.getStringExtra("data") ?: "")
        })
        HContext.registerGlobalBroadcast(this,mAppsChange,mPackageintentFilter)
        HContext.registerGlobalBroadcast(this,mediaChangeBroadcast,IntentFilter("com.vnapps.actions.REMOTE_MEDIA_CHANGE"))

        checkUpdate()
    }

    private fun checkUpdate() {
        val update = GetUpdate.Build()
        // The first callback argument must be non-null, because !! throws otherwise.
        update.updateCheck(this) { check,_ ->
            if(check!!){
                val snackbar = Snackbar.make(
                    findViewById(R.id.layout),
                    getString(miveren.hlibs.R.string.new_update_avaiable) + getString(R.string.app_name) + "(" + update.getUpdateVersion() + ")",
                    Snackbar.LENGTH_INDEFINITE
                )
                // Tapping the snackbar body only dismisses it; the action button opens the update
                // screen for this package.
                snackbar.view.setOnClickListener {
                    snackbar.dismiss()
                }
                snackbar.setAction(
                    getString(miveren.hlibs.R.string.update)
                ) { _ ->
                    update.show(this,packageName)
                }
                snackbar.show()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // While paused neither receiver runs, so package and media changes in that time are not
        // seen here.
        unregisterReceiver(mAppsChange)
        unregisterReceiver(mediaChangeBroadcast)
    }
    override fun onResume() {
        super.onResume()
        HContext.registerGlobalBroadcast(this,mAppsChange,mPackageintentFilter)
        HContext.registerGlobalBroadcast(this,mediaChangeBroadcast,IntentFilter("com.vnapps.actions.REMOTE_MEDIA_CHANGE"))
    }
    companion object {
        /**
         * Action that onNewIntent compares against to open the QuickLaunch page.
         */
        const val ACTION_GOTO_QUICKLAUNCH = "ACTION_GOTO_QUICKLAUNCH"
    }
}
