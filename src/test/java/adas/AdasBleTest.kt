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
