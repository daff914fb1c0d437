package com.dalmedex.ichebao.hud

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import com.amap.api.navi.model.NaviInfo
import com.example.bletohud.device.HudDevice
import com.ke.hud_dj.HudException
import com.ke.hud_dj.HudService
import com.ke.hud_dj.entity.DeviceConnectState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.UUID

/**
 * The HUD jobs as the app drives them (HudManager, HudService.hudService) against the stand-in HUD
 * on the Bluetooth socket's streams.
 */
@RunWith(RobolectricTestRunner::class)
class HudJobsTest {

    private lateinit var hud: HudDevice
    private lateinit var device: BluetoothDevice
    private val hudService = HudService.hudService

    private fun <T> await(value: () -> T?): T {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        fail("no answer from the HUD")
        throw IllegalStateException()
    }

    private fun received(command: Int): String? =
        hud.received(command).lastOrNull()?.let { String(it, Charsets.UTF_8) }

    @Before
    fun connect() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        device = adapter.getRemoteDevice("00:11:22:33:44:55")
        val socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))
        hud = HudDevice("HUD-A", "H1", "1.0", "2.2.1")
        hud.attach(shadowOf(socket).outputStreamSink, shadowOf(socket).inputStreamFeeder)
        var connected: Boolean? = null
        HudManager.getHudManager().connectDevice(device).subscribe { connected = it }
        assertTrue(await { connected })
        assertTrue(HudManager.hudManager.isConnected())
    }

    @Test
    fun readsTheHudFirmwareVersion() {
        var version: String? = null
        hudService.hudInfo.subscribe { version = it.version }
        assertEquals("2.2.1", await { version })
    }

    @Test
    fun sendsTurnByTurnInfoToTheHud() {
        HudManager.hudManager.onNaviInfoUpdate(NaviInfo().apply {
            iconType = 2
            curStepRetainDistance = 300
            currentRoadName = "长安街"
            nextRoadName = "建国路"
            pathRetainTime = 3725
            pathRetainDistance = 12000
            currentSpeed = 60
        })
        val navigation = await { received(HudDevice.CMD_NAVIGATION) }
        assertTrue(navigation.contains("长安街") && navigation.contains("建国路"))
    }

    @Test
    fun showsAnIncomingCallOnTheHud() {
        hudService.receiver.onReceive(RuntimeEnvironment.getApplication(),
            Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "13800138000"))
        assertTrue(await { received(HudDevice.CMD_PHONE) }.contains("13800138000"))
    }

    @Test
    fun updatesTheHudFirmwareChunkByChunk() {
        val firmware = ByteArray(10000) { (it * 7).toByte() }
        val file = File.createTempFile("hud", ".bin").apply { writeBytes(firmware) }
        var result: Boolean? = null
        hudService.otaUpdate(file).subscribe({ result = it }, { fail(it.toString()) })
        assertTrue(await { result })
        assertArrayEquals(firmware, hud.firmware)
    }

    @Test
    fun refusesAnUpdateOnceTheHudIsOff() {
        var version: String? = null
        hudService.hudInfo.subscribe { version = it.version }
        await { version } // the unit has answered, its end of the link is up
        hud.powerOff()
        await { if (hudService.connectState == DeviceConnectState.Disconnected) true else null }
        var error: Throwable? = null
        hudService.otaUpdate(File.createTempFile("hud", ".bin")).subscribe({ fail() }, { error = it })
        assertTrue(await { error } is HudException)
    }
}
