package com.dalmedex.ichebao.hud

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import com.dalmedex.ichebao.MainActivity
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.TestServer
import com.example.bletohud.device.HudDevice
import com.ke.hud_dj.HudService
import com.ke.hud_dj.entity.DeviceConnectState
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.util.UUID

/**
 * The app on the HUD screen (reached as the green-go page's startHud does) with a HUD on the
 * Bluetooth socket of [device]: the stand-in [hud], or the test itself through [socket]'s streams.
 */
class HudRig(name: String = "Hud_01", version: String? = "2.2.1") {
    val app = RuntimeEnvironment.getApplication()
    val adapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    val device: BluetoothDevice = adapter.getRemoteDevice("00:11:22:33:44:55")
    val socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))
    val hud = version?.let { HudDevice("HUD-A", "H1", "1.0", it) }
    lateinit var activity: MainActivity

    init {
        shadowOf(device).setName(name)
        hud?.attach(shadowOf(socket).outputStreamSink, shadowOf(socket).inputStreamFeeder) { socket.isConnected }
    }

    /** Links the HUD as the app's screens do, without them. */
    fun link(): HudRig {
        grant(Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(adapter).setEnabled(true)
        HudManager.getHudManager().connectDevice(device).subscribe()
        await { HudService.hudService.connectState == DeviceConnectState.Connected }
        return this
    }

    fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    fun open(bluetoothOn: Boolean = true, permitted: Boolean = true): HudRig {
        TestServer.server
        grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        if (permitted) grant(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(adapter).setEnabled(bluetoothOn)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        answerPermission(false) // the login screen's request, which the user leaves unanswered
        nav.navigate(R.id.hudNavigationFragment)
        idle()
        return this
    }

    val nav get() = activity.findNavController(R.id.my_nav_host_fragment)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun <T> await(value: () -> T?): T {
        repeat(4000) {
            idle()
            value()?.let { if (it != false) return it }
            Thread.sleep(10)
        }
        fail("waited in vain")
        throw IllegalStateException()
    }

    fun view(id: Int): View = activity.findViewById(id)
    fun text(id: Int) = (view(id) as TextView).text.toString()
    fun click(id: Int) { view(id).performClick(); idle() }

    fun broadcast(action: String, found: BluetoothDevice? = null) {
        app.sendBroadcast(Intent(action).apply { found?.let { putExtra(BluetoothDevice.EXTRA_DEVICE, it) } })
        idle()
    }

    /** A phone nearby that is no HUD. */
    fun stranger(): BluetoothDevice = adapter.getRemoteDevice("66:77:88:99:AA:BB").also { shadowOf(it).setName("Phone") }

    fun connectByDiscovery() {
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        broadcast(BluetoothDevice.ACTION_FOUND, stranger())
        broadcast(BluetoothDevice.ACTION_FOUND, device)
        await { text(R.id.connect_state) == "已连接" }
    }

    fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    fun dialogMessage() = (dialog().findViewById<TextView>(android.R.id.message))!!.text.toString()

    /** Answers the last permission request. */
    fun answerPermission(granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false) // as Android's own answer does
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED })
        idle()
    }

    /** Answers the last activity started for a result. */
    fun answerActivity(resultCode: Int = Activity.RESULT_OK): Intent {
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, resultCode, null)
        idle()
        return started.intent
    }

    /** Switches the HUD off and waits until the app has lost it (the next test starts unlinked). */
    fun close() {
        hud?.powerOff()
        // a test playing the HUD leaves as the stand-in does: the last writer to the pipe ends
        if (hud == null) Thread { shadowOf(socket).inputStreamFeeder.write(byteArrayOf(0)) }.apply { start(); join() }
        HudService.hudService.disconnect()
        await { HudService.hudService.connectState == DeviceConnectState.Disconnected }
    }
}
