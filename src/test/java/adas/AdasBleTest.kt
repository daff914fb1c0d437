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
        Vispect_SDK_AppContext.getInstance().setConnectionListener(cb<OnDeviceConnectionStateChange>())
        Adas.login()
        await("onSuccess()")
        await("onConnectionStateChange(1)")
        assertTrue(Adas.device.loggedIn)
        Vispect_SDK_AppContext.getInstance().ble.disconnect(adas.stub.AdasBle.ADDRESS)
        await("onConnectionStateChange(0)")
    }

    @Test
    fun wrongPasswordIsRefused() {
        Adas.ble()
        Adas.login("654321")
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
        assertEquals("onSuccess(${0x1b1c},${0x1e1b},${0x1c1e})", await("onSuccess(", 6000))
    }

    @Test
    fun silentDeviceGetsTheLoginAgainAfterFiveSeconds() {
        Adas.ble()
        Adas.device.silent.add(0x0100)
        Adas.login()
        Adas.until { Adas.device.commands.isNotEmpty() }
        assertEquals(listOf("0100"), Adas.device.commands)
        Adas.device.silent.clear()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        await("onSuccess()", 6000)
    }

    @Test
    fun downloadOfAFileTheDeviceLacksFails() {
        Adas.wifi()
        com.example.vispect_blesdk.DrivingVideoHelper(app).downloadAVideo("nosuchfile", cb<interf.ProgressCallback>())
        await("onErro(1051)", 8000)
    }
}
