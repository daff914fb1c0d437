/*
 * Robolectric tests drive the app's HUD pages through a HudRig, whose app, Bluetooth adapter,
 * navigation controller and linked HUD each test inspects. Each test builds its own rig. close()
 * releases it and resets RxJava's scheduler hooks, so one test's TestScheduler never reaches the
 * next. Results that arrive asynchronously are polled with rig.await, while screen state is read
 * straight after clicks and broadcasts. The guidance test moves the main looper and a
 * TestScheduler forward together, so timer-driven commands pile up without real waiting.
 */
package com.dalmedex.ichebao.hud

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalmedex.ichebao.R
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.TextView
import com.dalmedex.ichebao.TestServer
import com.dalmedex.ichebao.model.UserData
import com.dalmedex.ichebao.model.entity.NavigationAddress
import com.dalmedex.ichebao.view.CustomAmapRouteActivity
import com.example.bletohud.device.HudDevice
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The HUD screens from the app's start, against the stand-in HUD and the app server stand-in. */
@RunWith(RobolectricTestRunner::class)
class HudScreensTest {
    private lateinit var rig: HudRig

    companion object {
        /** Up before the first App reads the API address. */
        @BeforeClass @JvmStatic fun server() { TestServer.server }
    }

    @After
    fun close() {
        rig.close()
        // Undoes the computation-scheduler handler that the guidance test installs; without it,
        // later tests would run Rx timers on a clock that nothing advances.
        RxJavaPlugins.reset()
    }

    @Test
    fun guidanceGoesToTheHudWhileTheRoutePageRuns() {
        // Installed before HudRig builds the app, so the computation timers the app creates run on
        // this virtual clock, which moves only in the loop below.
        val time = TestScheduler().also { t -> RxJavaPlugins.setComputationSchedulerHandler { t } }
        rig = HudRig()
        // A position with a nonzero fix time is set as the last known GPS location to give the
        // route page a starting point. The home address set next is the destination the home tile
        // uses.
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.9031; longitude = 116.3978; this.time = 1 }
        shadowOf(rig.app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
        UserData.setHomeNavigationAddress(NavigationAddress(39.9128, 116.4273, "家"))
        rig.open().connectByDiscovery()
        // Each call builds the activity from the next intent the main activity started, so there
        // is one call for each click that opens a route page.
        fun routePage() = Robolectric.buildActivity(CustomAmapRouteActivity::class.java, shadowOf(rig.activity).nextStartedActivity).setup()

        rig.click(R.id.navigation) // free navigation: the page asks for a destination
        // The first page is destroyed after its check, so only the page opened from the home tile
        // keeps running.
        routePage().apply { assertEquals("请输入目的地", get().findViewById<TextView>(android.R.id.text1).text) }.destroy()
        rig.click(R.id.container_home)
        routePage().get().findViewById<View>(android.R.id.button1).performClick()
        // 240 rounds of one second each move the main looper and the Rx clock through the same 240
        // s, so looper-posted work and Rx timers stay in step.
        repeat(240) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); time.advanceTimeBy(1, TimeUnit.SECONDS) }
        val hud = rig.hud!!
        rig.await { hud.received(HudDevice.CMD_NAVIGATION).size >= 240 } // each update and every 3 s
        // The first navigation payload, read as UTF-8, carries the destination name given to
        // setHomeNavigationAddress.
        assertTrue(String(hud.received(HudDevice.CMD_NAVIGATION).first(), Charsets.UTF_8).contains("家"))
        rig.await { hud.received(HudDevice.CMD_IMAGE).size == 1 && hud.received(HudDevice.CMD_CLEAR_IMAGE).size == 1 }
        assertEquals(60, hud.received(HudDevice.CMD_CAMERA).first()[3].toInt()) // type, distance(2), speed limit
        // 240 s at one heartbeat every 5 s gives the 48 counted here.
        rig.await { hud.received(HudDevice.CMD_HEARTBEAT).size >= 48 } // every 5 s
    }

    @Test
    fun linksTheFirstHudFoundShowsItsFirmwareAndUnlinksOnTap() {
        rig = HudRig(version = "1.0.1").open()
        // Opening the page alone starts discovery; the test triggers no search itself.
        assertTrue(rig.adapter.isDiscovering)
        rig.connectByDiscovery()
        rig.await { rig.view(R.id.container_update).isShown }
        assertEquals("1.0.1", rig.text(R.id.version_name))
        assertTrue(rig.view(R.id.update).isShown) // the server offers 1.0.2

        rig.click(R.id.connect_state)
        // A tap on a linked HUD asks for confirmation, and only the positive button unlinks it.
        rig.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rig.await { rig.text(R.id.connect_state) == "未连接" }
    }

    @Test
    fun checksBluetoothThenConnectsTheHudPickedFromTheList() {
        rig = HudRig(name = "HudMini").open() // "Hud" but not "Hud_": listed, not linked on its own
        // With nothing linked, the status tap leads to the connect page instead of the unlink
        // dialog.
        rig.click(R.id.connect_state)
        assertEquals(R.id.hudConnectFragment, rig.nav.currentDestination?.id)
        rig.broadcast(BluetoothDevice.ACTION_FOUND, rig.stranger())
        rig.broadcast(BluetoothDevice.ACTION_FOUND, rig.device)
        val list = rig.view(R.id.recycler_view) as RecyclerView
        // The list needs a measure and layout pass before it has child views for getChildAt.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // Two devices were found but the list holds one item: the stranger is left out.
        assertEquals(1, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()
        rig.await { rig.nav.currentDestination?.id == R.id.hudNavigationFragment }
        rig.await { rig.text(R.id.connect_state) == "已连接" }
    }

    @Test
    fun updatesTheHudWithTheFirmwareTheServerOffers() {
        rig = HudRig(version = "1.0.1").open()
        rig.connectByDiscovery()
        rig.await { rig.view(R.id.update).isShown }
        rig.click(R.id.update)
        assertEquals(R.id.hudUpdateFragment, rig.nav.currentDestination?.id)
        rig.await { rig.view(R.id.back).visibility == View.VISIBLE }
        // The bytes the HUD received must equal the file the server offers, read relative to the
        // test's working directory.
        assertArrayEquals(File("../stubs/server/files/hud-1.0.2.bin").readBytes(), rig.hud!!.firmware)
        rig.click(R.id.back)
        assertEquals(R.id.hudNavigationFragment, rig.nav.currentDestination?.id)
    }

    @Test
    fun bluetoothOffIsAskedToBeOnAgainUntilItIs() {
        rig = HudRig().open(bluetoothOn = false)
        // The app first asks for Bluetooth to be turned on; once that request is answered, the
        // dialog checked next asks again.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, rig.answerActivity(0).action)
        assertEquals("连接设备需要打开蓝牙，请允许打开蓝牙", rig.dialogMessage())
        rig.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rig.idle()
        // The adapter is switched on before the repeated request is answered, so the second answer
        // finds Bluetooth on and the search starts.
        rig.adapter.enable()
        rig.answerActivity()
        assertTrue(rig.adapter.isDiscovering)
    }

    @Test
    fun refusedLocationPermissionStopsTheSearch() {
        rig = HudRig().open(permitted = false)
        rig.answerPermission(false)
        assertEquals("蓝牙搜索需要定位权限，请允许定位权限", rig.dialogMessage())
        assertTrue(!rig.adapter.isDiscovering)
    }

    @Test
    fun noHudFoundLeavesItUnlinked() {
        rig = HudRig().open()
        rig.broadcast(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        assertEquals("搜索中", rig.text(R.id.connect_state))
        rig.broadcast(BluetoothDevice.ACTION_FOUND, rig.stranger())
        // A finished search that found only a non-HUD device returns the status to unlinked.
        rig.broadcast(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        assertEquals("未连接", rig.text(R.id.connect_state))
    }

    @Test
    fun aHudSwitchedOffShowsAsUnlinked() {
        rig = HudRig().open()
        rig.connectByDiscovery()
        rig.await { rig.view(R.id.container_update).isShown }
        // Waiting for the update panel first makes sure the link is complete before the HUD goes
        // away.
        rig.hud!!.powerOff()
        rig.await { rig.text(R.id.connect_state) == "未连接" }
    }
}
