package com.dalmedex.ichebao.adas

import adas.Adas
import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dalmedex.ichebao.MainActivity
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.model.ModelFactory
import com.ke.adas.DeviceService
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** MainActivity with a fresh DeviceService over the stand-in camera's BLE link. */
class AdasUi {
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    val activity: MainActivity get() = controller.get()
    val nav: NavController

    init {
        val app = Adas.app
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // ModelFactory outlives one test's Application: each test gets its own service.
        val lazy = ModelFactory::class.java.getDeclaredField("deviceService\$delegate").apply { isAccessible = true }.get(null)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, DeviceService(app))
        // The SDK's scan state is static and outlives the previous test's Application.
        com.example.vispect_blesdk.ScanBleDeviceHelper::class.java.getDeclaredField("scaning").apply { isAccessible = true }.set(null, false)
        Adas.ble()
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        controller.setup()
        nav = activity.findNavController(R.id.my_nav_host_fragment)
        idle()
    }

    val service get() = ModelFactory.deviceService

    /** Ends the activity, so its screens stop their scans, logins and receivers before the next test. */
    fun close() {
        controller.pause().stop().destroy(); idle(); Adas.leave()
        // The next test's DeviceService starts the SDK again with a new send queue; commands this
        // test's screens left in the old one would go out between the next test's frames.
        (app.Vispect_SDK_AppContext::class.java.getDeclaredField("sendExecutor").apply { isAccessible = true }
                .get(app.Vispect_SDK_AppContext.getInstance()) as java.util.concurrent.ExecutorService)
                .apply { shutdownNow(); awaitTermination(3, java.util.concurrent.TimeUnit.SECONDS) }
    }

    val fragment: Fragment
        get() = (activity.supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment) as NavHostFragment)
                .childFragmentManager.primaryNavigationFragment!!

    fun go(id: Int) { nav.navigate(id); idle() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)

    fun text(id: Int) = view<TextView>(id).text.toString()

    fun click(id: Int) { view<View>(id).performClick(); idle() }

    /** Waits, running the main looper, until [check] holds. */
    fun dest() = activity.resources.getResourceEntryName(nav.currentDestination!!.id)

    fun until(what: String, ms: Long = 8000, check: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            idle()
            if (runCatching(check).getOrDefault(false)) return
            Thread.sleep(10)
        }
        fail("timed out: $what at ${dest()} toast=${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}")
    }

    /** On the connect screen: scans and taps the camera found. */
    fun startLogin(beforeTap: () -> Unit = {}) {
        click(R.id.btn_connect)
        until("device listed") { view<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 1 }
        beforeTap()
        clickRow(0)
    }

    fun clickRow(position: Int, list: RecyclerView = view(R.id.recycler_view)) {
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /** The RecyclerViews shown in the video pages, device lists first. */
    fun lists(): List<RecyclerView> = fragment.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .map { it.requireView() as RecyclerView }

    /** The phone joins the Wi-Fi named [ssid], as the system tells the app. */
    fun joinWifi(ssid: String) {
        val wifi = Adas.app.getSystemService(Context.WIFI_SERVICE) as android.net.wifi.WifiManager
        shadowOf(wifi).setConnectionInfo(org.robolectric.shadows.ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(ssid) })
        val info = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED)
        Adas.app.sendBroadcast(android.content.Intent(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(android.net.wifi.WifiManager.EXTRA_NETWORK_INFO, info))
        idle()
    }

    /** Scans, logs in on the device screen and waits for the vehicle status screen. */
    fun connect() {
        go(R.id.ADASConnectFragment)
        startLogin()
        until("vehicle status") { nav.currentDestination?.id == R.id.ADASVehicleStatusFragment }
    }
}
