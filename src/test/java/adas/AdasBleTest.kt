/*
 * Runs SDK jobs under Robolectric, through the SDK's helper classes, against the device and BLE
 * link that Adas.ble() sets up. Callbacks are proxies from Rec.cb that append each call to
 * Rec.log. Rec.await idles the main looper until an entry with the given prefix appears, then
 * removes that entry. AdasBleTest covers scan, login, version read, disconnect, firmware over BLE
 * and a refused password. AdasFrameTest covers escaped split frames, the login retry and a failed
 * download.
 */
package adas

import adas.Adas.app
import adas.Rec.await
import adas.Rec.cb
import app.Vispect_SDK_AppContext
import com.example.vispect_blesdk.ScanBleDeviceHelper
import interf.OnDeviceConnectionStateChange
import interf.OnScanDeviceLisetener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The jobs that run over the BLE link: scan, connect and log in, disconnect. */
@RunWith(RobolectricTestRunner::class)
class AdasBleTest {
    @Test
    fun scanFindsTheCamera() {
        Adas.ble()
        val scan = ScanBleDeviceHelper(app, null)
        scan.starScanDevice(cb<OnScanDeviceLisetener>())
        assertTrue(await("onFindDevice").contains("BLEDevice"))
        scan.stopScanDevice()
    }

    @Test
    fun connectLogInAndDisconnect() {
        Adas.ble()
        // The listener is set before login so that the state change to 1 is recorded.
        Vispect_SDK_AppContext.getInstance().setConnectionListener(cb<OnDeviceConnectionStateChange>())
        Adas.login()
        await("onSuccess()")
        await("onConnectionStateChange(1)")
        assertTrue(Adas.device.loggedIn)
        com.example.vispect_blesdk.DeviceInfoHelper(app).getBleInfoVersion(cb<interf.GetBleInfoVersionCallback>()) // OBD and buzzer versions came with the login (23/00)
        // After the prefix wait, the full entry is compared: hardware, app and system versions,
        // then the OBD and buzzer versions, and a null last argument.
        assertEquals("onSuccess(HW_V2,1.3.5_ADAS,SYS_4.4,OBD_2.1.0,BZ_1.0.4,null)", await("onSuccess(", 6000))
        Vispect_SDK_AppContext.getInstance().ble.disconnect(adas.stub.AdasBle.ADDRESS)
        await("onConnectionStateChange(0)")
    }

    @Test
    fun sDeviceTakesFirmwareOverBle() {
        Adas.ble(s = true); Adas.login(); await("onSuccess()", 8000)
        val update = com.example.vispect_blesdk.DeviceUpdateHelper(app)
        update.openDeviceUpdateModeForS(cb<interf.UpdateDeviceForSCallback>()); await("onSuccess()")
        // 200 bytes counting 0..199; the device should end up with 256 bytes, these followed by 56
        // bytes of 0xFF (-1).
        val fw = java.io.File(app.cacheDir, "s.bin").apply { writeBytes(ByteArray(200) { it.toByte() }) }
        update.startUpdateForS(fw.path, cb<interf.ProgressCallback>()); await("onDone(${fw.path},", 8000)
        // For a single-packet file only the two progress values 0 and 100 are reported.
        assertEquals(listOf("onProgressChange(0)", "onProgressChange(100)"), Rec.log.filter { it.startsWith("onProgress") })
        Adas.until { Adas.device.firmwareDone } // one packet, padded with FF
        org.junit.Assert.assertArrayEquals(fw.readBytes() + ByteArray(56) { -1 }, Adas.device.firmware.toByteArray())
    }

    @Test
    fun wrongPasswordIsRefused() {
        Adas.ble()
        Adas.device.password = "654321" // set on the camera by another phone
        Adas.login()
        await("onPassworderro()")
        assertEquals(false, Adas.device.loggedIn)
    }
}

/** Frame rules and error paths: escaping and split replies over BLE, login retry, missing file. */
@RunWith(RobolectricTestRunner::class)
class AdasFrameTest {
    companion object { @JvmStatic @org.junit.AfterClass fun leave() = Adas.leave() }
    @Test
    fun escapedValuesSurviveSplitFramesBothWays() {
        Adas.ble(); Adas.login(); await("onSuccess()", 10000)
        val info = com.example.vispect_blesdk.DeviceInfoHelper(app)
        // 1B, 1C and 1E in the payload; the 25-byte reply comes in two notifications
        info.setCarInfo(0x1b1c, 0x1e1b, 0x1c1e, cb<interf.SetDeviceInfoCallback>()); await("onSuccess()", 6000)
        info.getCarInfo(cb<interf.OnGetDeviceCarInfoListener>())
        // The expected text is onSuccess(6940,7707,7198); each value holds a 1B, 1C or 1E byte,
        // which must survive escaping in both directions.
        assertEquals("onSuccess(${0x1b1c},${0x1e1b},${0x1c1e})", await("onSuccess(", 6000))
    }

    @Test
    fun silentDeviceGetsTheLoginAgainAfterFiveSeconds() {
        Adas.ble()
        // The device ignores command 0100, so the first login gets no answer.
        Adas.device.silent.add(0x0100)
        Adas.login()
        Adas.until { Adas.device.commands.isNotEmpty() }
        assertEquals(listOf("0100"), Adas.device.commands)
        Adas.device.silent.clear()
        // Advancing the main looper's clock by 5 s makes the SDK send the login again, and this
        // time it is answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        await("onSuccess()", 6000)
    }

    @Test
    fun downloadOfAFileTheDeviceLacksFails() {
        Adas.wifi()
        com.example.vispect_blesdk.DrivingVideoHelper(app).downloadAVideo("nosuchfile", cb<interf.ProgressCallback>())
        // The SDK reports code 1051 when the device has no file of that name.
        await("onErro(1051)", 8000)
    }
}
