/*
 * Three Robolectric classes run the SDK's jobs, each through the helper class an app would use,
 * against the device after Adas.wifi() has put the SDK on its WiFi command channel. Each test
 * builds callbacks with Rec.cb, triggers one job and checks the callback text that Rec.await finds
 * in Rec.log. Setters are mostly followed by the matching getter, so a value must survive the
 * round trip to the device and back. Some tests also inspect what the device recorded, such as
 * command codes, received uploads or stored names, or make it push data. Each class returns the
 * SDK to BLE in its AfterClass hook.
 */
package adas

import adas.Adas.app
import adas.Rec.await
import adas.Rec.cb
import com.example.vispect_blesdk.DSMHelper
import com.example.vispect_blesdk.DeviceInfoHelper
import com.example.vispect_blesdk.DrivingVideoHelper
import com.example.vispect_blesdk.EngineeringModelHelper
import com.example.vispect_blesdk.GMCXHelper
import com.example.vispect_blesdk.LoginDeviceHelper
import com.example.vispect_blesdk.TestingHelper
import interf.*
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import adas.stub.AdasDevice
import adas.stub.UpdateServer
import com.example.vispect_blesdk.DeviceHelper
import com.example.vispect_blesdk.DeviceUpdateHelper
import org.junit.Test
import android.graphics.Point
import android.os.Looper
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import service.Vispect_SDK_SocketConnectService
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The SDK's jobs on the device's WiFi command channel (TCP 9001), each from its entry class. */
@RunWith(RobolectricTestRunner::class)
class AdasJobsTest {
    /**
     * After the last test the SDK leaves WiFi and its poll stops, so classes that run later start
     * on BLE.
     */
    companion object { @JvmStatic @org.junit.AfterClass fun leave() = Adas.leave() }
    /**
     * Runs for each test instance: the WiFi session is reused while still connected, but the
     * device is restarted each time, so no device state carries over between tests.
     */
    private val device = Adas.wifi()
    private val info = DeviceInfoHelper(app)
    /**
     * The prefix ends in ")", so a reply with arguments such as onSuccess(2) does not satisfy it.
     */
    private fun ok() = await("onSuccess()")

    @Test
    fun language() {
        val login = LoginDeviceHelper(app)
        login.setLanguage(2, cb<SetLanguageCallback>()); ok()
        login.getLanguage(cb<onGetLanguageCallback>()); assertEquals("onSuccess(2)", await("onSuccess("))
    }

    @Test
    fun versionsAndDeviceInfo() {
        info.getBleInfoVersion(cb<GetBleInfoVersionCallback>())
        assert(await("onSuccess(").startsWith("onSuccess(HW_V2,1.3.5_ADAS,SYS_4.4,")) // OBD/buzzer: AdasBleTest (prefs are per test)
        info.getNetVersion(cb<GetNetVersionCallback>()); assertEquals("onSuccess(NET_1.2,NETAPP_3.0)", await("onSuccess("))
        // The prefix leaves the rest of the MCU version unchecked.
        info.getMCUVersion(cb<GetMCUVersionCallback>()); await("onSuccess(MCU_1.1")
    }

    @Test
    fun carAndCameraGeometry() {
        // Set then get must return the same three numbers in the same order.
        info.setCarInfo(7, 4600, 1850, cb<SetDeviceInfoCallback>()); ok()
        info.getCarInfo(cb<OnGetDeviceCarInfoListener>()); assertEquals("onSuccess(7,4600,1850)", await("onSuccess("))
        info.setCameraInfo(1500, 1300, 20, cb<SetDeviceInfoCallback>()); ok()
        info.getCameraInfo(cb<OnGetDeviceCameraInfoListener>()); assertEquals("onSuccess(1500,1300,20)", await("onSuccess("))
    }

    @Test
    fun adasAlarmParameters() {
        info.setSensitivityLeve(1, 2, 3, cb<SetDeviceInfoCallback>()); ok()
        // These callbacks name their method OnSuccess with a capital O, so the prefix must match
        // that case.
        info.getSensitivityLeve(cb<GetADASSensitivityCallback>()); assertEquals("OnSuccess(1,2,3)", await("OnSuccess("))
        info.setStartSpeed(40, 50, 60, cb<SetDeviceInfoCallback>()); ok()
        info.getStartSpeed(cb<GetADASInfoCallback>()); assertEquals("OnSuccess(40,50,60)", await("OnSuccess("))
        // The float 2.5 round-trips exactly and is printed as 2.5.
        info.setTTCValve(2.5f, cb<SetDeviceInfoCallback>()); ok()
        info.getTTCValve(cb<OnGetTTCWarValveCallbakc>()); assertEquals("onSuccess(2.5)", await("onSuccess("))
    }

    @Test
    fun calibrationAndResetAreRefusedWithoutLicence() {
        // Without a licence, the calibration start reports false and the next three setters fail
        // with 2020; the low-angle calibration and the camera list still succeed.
        info.startCorrecting(cb<CorrectingCallback>()); await("onGetOperationResult(false)")
        info.setCameraCenter(640, 360, cb<SetDeviceInfoCallback>()); await("onFail(2020)")
        info.resetBootDevice(cb<SetDeviceInfoCallback>()); await("onFail(2020)")
        info.resetDeviceData(cb<SetDeviceInfoCallback>()); await("onFail(2020)")
        info.startCameraCorrectOnLow(12, cb<SetDeviceInfoCallback>()); ok()
        info.getCameraList(cb<GetG2CameraList>()); await("onSuccess(")
        // Of the six watched codes, the device must have seen exactly 220d and then 2211; none of
        // 2202, 220c, 6600 or 6601 may reach it.
        assertEquals(listOf("220d", "2211"), device.commands.filter { it in setOf("2202", "220c", "220d", "2211", "6600", "6601") })
    }

    @Test
    fun namesPasswordsAndWifi() {
        // A non-ASCII name must arrive unchanged; the last line checks it on the device itself,
        // together with the password.
        info.setDeviceName("行车记录", cb<SetDeviceInfoCallback>()); ok()
        info.setDevicePassWord("112233", cb<SetDeviceInfoCallback>()); ok()
        info.setDeviceWifiName("CAM-7", cb<SetDeviceInfoCallback>()); ok()
        info.setDeviceWifiPassWord("pass4567", cb<SetDeviceInfoCallback>()); ok()
        // The WiFi name and password come back through the same OnWifiOpenListener type that is
        // used for opening WiFi.
        info.getDeviceWifiNameAndPassword(cb<OnWifiOpenListener>())
        assertEquals("onSuccess(CAM-7,pass4567)", await("onSuccess("))
        assertEquals("行车记录 112233", "${device.name} ${device.password}")
    }

    @Test
    fun gpsAndGSensor() {
        // Sensor reading is switched on before the data is asked for.
        info.openSenser()
        // All seven digits of 0.1234567 and the sign of -0.2 must survive.
        info.getSenserData(cb<onGetSenserCallback>()); assertEquals("onSuccess(0.1234567,-0.2,9.8)", await("onSuccess("))
        info.getGPSData(cb<onGetGPS_VCallback>())
        val gps = await("onSuccess(")
        // Only a longitude fragment and the loaded=12 field are checked; the lambda puts the whole
        // entry in the failure message.
        assert(gps.contains("113.93451") && gps.contains("loaded=12")) { gps }
    }

    @Test
    fun obdIdMarkerMachineAndForkLift() {
        info.setOBDCarId(321, cb<SetDeviceInfoCallback>()); ok()
        info.getOBDCarId(cb<onGetOBDCarIdCallback>()); assertEquals("onSuccess(321)", await("onSuccess("))
        info.setIPandPort("10.0.0.9", "7001", cb<SetDeviceInfoCallback>()); ok()
        // The port is passed as text and comes back after true and the address.
        info.getIPandPort(cb<GetIPandPortCallback>()); assertEquals("onRequest(true,10.0.0.9,7001)", await("onRequest("))
        info.setMarkMachineSSIDAndPasswrod("MARK", "pw123456", cb<SetDeviceInfoCallback>()); ok()
        info.getMarkMachineSSIDAndPasswrod(cb<OnGetWifiInfo>()); assertEquals("onSuccess(MARK,pw123456)", await("onSuccess("))
        info.getMarkMachineConnectState(cb<MarkMachineConnectStateListener>()); await("onGetConnectState(1,0,1)")
        info.setEntranceForkParam(1, 2, 3, 4, 5, cb<SetDeviceInfoCallback>()); ok()
        // The five fork parameters, and below them the three line parameters, come back in the
        // order they were set.
        info.getEntranceForkParam(cb<EntranceForkParamCallback>()); assertEquals("onSuccess(1,2,3,4,5)", await("onSuccess("))
        info.setForkLiftLineParam(6, 7, 8, cb<SetDeviceInfoCallback>()); ok()
        info.getForkLiftLineParam(cb<ForkLiftLineParamCallback>()); assertEquals("onSuccess(6,7,8)", await("onSuccess("))
    }
}

/** Recordings, files and firmware: lists, lock, download (TCP 9000), upload (TCP 9002), update check. */
@RunWith(RobolectricTestRunner::class)
class AdasFilesTest {
    companion object {
        @JvmStatic @org.junit.AfterClass fun leave() = Adas.leave()
        /**
         * Hex text turned into 30 bytes, two digits per byte; it is prefixed to the OBD upload
         * below, and the device is expected to keep only what follows it.
         */
        val SIGNATURE = "56697370656374204f424420736f66747761726500000000000000000000".chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    }
    private val device = Adas.wifi()
    private val videos = DrivingVideoHelper(app)

    @Test
    fun videoListsAndLock() {
        // Page 0, at two per page, holds only the first two recordings.
        videos.getVideos(0, 2, cb<DrivingVideoOperationListener>())
        val list = await("onGetVideoList(")
        assert(list.contains("20240101120000") && list.contains("20240101120001") && !list.contains("20240101120002")) { list }
        videos.getVideos(1, 2, cb<DrivingVideoOperationListener>()); assert(await("onGetVideoList(").contains("20240101120002"))
        // Page 2 is past the last recording, which the SDK reports as onLast.
        videos.getVideos(2, 2, cb<DrivingVideoOperationListener>()); await("onLast()")
        videos.lockeorunlock(bean.DVRInfo().apply { name = "20240101120001" }, true, cb<DrivingVideoOperationListener>())
        await("onLockOrUnlockResult(true)")
        // The lock flag is checked on the device's side.
        assertEquals(true, device.videos[0]["20240101120001"])
    }

    @Test
    fun videoDownload() {
        videos.downloadAVideo("20240101120002", cb<ProgressCallback>())
        // onDone carries the saved path and the MD5 text, split on the comma.
        val done = await("onDone(", 8000).removePrefix("onDone(").removeSuffix(")").split(",")
        assert(Rec.log.contains("onProgressChange(100)"))
        // The MD5 the SDK reports must equal the device's own hash of the file.
        assertEquals(AdasDevice.md5(device.files["20240101120002"]), done[1])
        assertArrayEquals(device.files["20240101120002"], java.io.File(done[0]).readBytes())
        videos.downADASWarringVideoFile(0, "small", cb<ProgressCallback>()) // one read holds it all
        // Splitting on "(" and "," leaves the path as the second piece.
        assertArrayEquals(device.files["small"], java.io.File(await("onDone(", 8000).split("(", ",")[1]).readBytes())
    }

    @Test
    fun firmwareUploadsWithProgress() {
        val update = DeviceUpdateHelper(app)
        // Update mode is opened before either upload.
        update.openDeviceUpdateMode(cb<OnWifiOpenListener>()); await("onSuccess(")
        val apk = java.io.File(app.cacheDir, "app.apk").apply { writeBytes(ByteArray(20000) { it.toByte() }) }
        update.startSystemUpdate(apk.path, cb<ProgressCallback>()); await("onDone(", 8000)
        val obd = java.io.File(app.cacheDir, "obd.bin").apply { writeBytes(SIGNATURE + ByteArray(5000) { (it * 7).toByte() }) }
        update.uploadOBDUpdataFile(obd.path, cb<ProgressCallback>()); await("onDone(", 8000)
        // Waits until the device has stored both uploads, keyed apk and obd.
        Adas.until { device.received.size == 2 }
        assertArrayEquals(apk.readBytes(), device.received["apk"])
        // The device must get the 5000 bytes after the 30-byte SIGNATURE, not the header itself,
        // hence copyOfRange(30, 5030).
        assertArrayEquals(obd.readBytes().copyOfRange(30, 5030), device.received["obd"])
        // Starts polling the OBD update progress with 1000 as its interval argument; the poll must
        // report 50 and then finish.
        update.startGetOBDUpdataProgress(cb<ProgressCallback>(), 1000)
        assertEquals("onProgressChange(50)", await("onProgressChange(50)", 4000)); await("onDone(", 4000)
        update.stopGetOBDUpdataProgress()
        // Polling is stopped before update mode is closed.
        update.closeDeviceUpdateMode()
    }

    @Test
    fun updateCheckAgainstTheUpdateServer() {
        val server = UpdateServer.start()
        // The release is keyed by 10, the same value later passed to hasUpdateCWS: number 140, a
        // base URL and a file name, which the SDK joins in its answer.
        server.releases[10] = arrayOf(140, "http://127.0.0.1/fw/", "app_1.4.0.bin")
        val helper = DeviceHelper(app)
        helper.hasUpdateCWS(10, cb<CheckUpdateCallback>()); assertEquals("onHasUpdate(10,http://127.0.0.1/fw/app_1.4.0.bin)", await("onHasUpdate(", 6000))
        server.releases[10] = arrayOf(135, "http://127.0.0.1/fw/", "app_1.3.5.bin")
        // With the release number lowered to 135, the same check reports no update.
        helper.hasUpdateCWS(10, cb<CheckUpdateCallback>()); await("onNotUpdate()", 6000)
    }
}

/** Event thresholds, DSM, engineering settings, self-test, warnings, pushed data, real-time view, OBD, remote control. */
@RunWith(RobolectricTestRunner::class)
class AdasSettingsTest {
    companion object { @JvmStatic @org.junit.AfterClass fun leave() = Adas.leave() }
    private val device = Adas.wifi()
    private fun ok() = await("onSuccess()")

    @Test
    fun eventThresholds() {
        val gmcx = GMCXHelper(app)
        // The HMW time 12 must come back unchanged from its getter.
        gmcx.setHMWTime(12, cb<SetDeviceInfoCallback>()); ok()
        gmcx.getHMWTime(cb<onGetHMWTimeCallback>()); assertEquals("onSuccess(12)", await("onSuccess("))
        gmcx.rapidAccelerationSet(30, 2, 3, 4, cb<SetDeviceInfoCallback>()); ok()
        gmcx.getRapidAccelerationParameter(cb<onGetRapidAccelerationParameterCallback>()); assertEquals("onSuccess(30,2,3,4)", await("onSuccess("))
    }

    @Test
    fun engineeringSettings() {
        val eng = EngineeringModelHelper(app)
        DrivingVideoHelper(app).getVideos(1, 1, cb<DrivingVideoOperationListener>()); await("onGetVideoList(") // a lock listener is set
        EngineeringModelHelper(app) // a second helper, which asked for nothing, hears the same reply
        // No setter runs first, so these are the device's starting values, listed in callback
        // order.
        eng.getDVRConfiguration(cb<onGetDVRConfigurationCallback>()); assertEquals("onSuccess(false,25,true,false,false,false)", await("onSuccess("))
        eng.ASASAlarmConfiguration(5, 60, 30, 40, cb<SetDeviceInfoCallback>()); ok()
        eng.getASASAlarmConfiguration(cb<onGetADASAlarmConfigurationCallback>()); assertEquals("onSuccess(5,60,30,40)", await("onSuccess("))
        eng.setVoice(7, cb<SetDeviceInfoCallback>()); ok()
        eng.getVoice(cb<onGetVoiceCallback>()); assertEquals("onSuccess(7)", await("onSuccess("))
        // 4660 is 0x1234, which fills two bytes.
        eng.setUUID(4660, cb<SetDeviceInfoCallback>()); ok()
        eng.getUUID(cb<onGetUUIDCallback>()); assertEquals("onSuccess(4660)", await("onSuccess("))
        assert(Rec.log.none { it.startsWith("onLockOrUnlock") }) { Rec.log } // 25/02 is no lock reply
    }

    @Test
    fun dsm() {
        val dsm = DSMHelper(app)
        // The listener comes first here, followed by nine shielding times that must return in the
        // same order.
        dsm.setDsmShieldingTime(cb<ResultListner>(), 1, 2, 3, 4, 5, 6, 7, 8, 9); ok()
        dsm.getDsmShieldingTime(cb<GetDsmShieldingListener>()); assertEquals("onSuccess(1,2,3,4,5,6,7,8,9)", await("onSuccess("))
        dsm.setDSMSensitivityLevel(2, 3, 4, 5, cb<ResultListner>()); ok()
        dsm.getDSMSensitivityLevel(cb<GetDsmSensitivityLevel>()); assertEquals("onSuccess(2,3,4,5)", await("onSuccess("))
    }

    @Test
    fun selfTest() {
        val t = TestingHelper(app)
        // Self-test reads: a temperature with one decimal, a card status and a voltage, as the
        // device reports them.
        t.getCPUTemperature(cb<onGetTemperatureCallback>()); assertEquals("onSuccess(42.5)", await("onSuccess("))
        t.getTCardStatus(cb<onGetTCardStatusCallback>()); assertEquals("onSuccess(1)", await("onSuccess("))
        t.getCellVoltage(cb<onGetCellVoltageCallback>()); assertEquals("onSuccess(1240)", await("onSuccess("))
    }

    @Test
    fun warningEvents() {
        val w = com.example.vispect_blesdk.WarringHelper(app)
        // The listener is registered before the push, which would otherwise go unheard.
        w.start(cb<ADASEventListener>())
        device.push(0x40, byteArrayOf(3))
        // The pushed byte 3 comes back as warning 12, so the SDK maps the code rather than passing
        // it on.
        assertEquals("onWarring(12)", await("onWarring("))
        w.stop()
    }

    @Test
    fun pushedDataAndRecognitions() {
        GMCXHelper(app).setDevicePushCallback(cb<onGetedDevicePushData>())
        device.see(5, 100, 120, 200, 220, 150); device.see(6, 300, 100, 340, 200, 80) // a vehicle and a pedestrian
        // The prefix pins the start of the vehicle count; the pedestrian part is checked in the
        // same entry below.
        val seen = await("onGetedDasRecognitions(DasRecognitions [mVehicle=DasVehicles [mNum=1")
        assert(seen.contains("mPedestrians=DasPedestrians [mNum=1")) { seen }
        // OBD vehicle data arrives here without any request from this test, with m_Valtage,
        // m_Rate, m_Speed and m_Temperater as the device reports them.
        assert(await("onGetedOBDVehicle(").contains("m_Valtage=12.5, m_Rate=2100, m_Speed=72, m_Temperater=90"))
        // The alert must show m_FCWEvent=1, m_HMWTime=1.5 and m_VDistance=12.34, which the byte 15
        // read as tenths and the bytes 4, -46 read high first as 0x04d2 = 1234 hundredths give.
        device.report(0x27, 0x06, byteArrayOf(1, 15, 4, -46, 0, 0, 0, 0, 0, 0, 0, 0))
        assert(await("onADASAlert(").contains("m_FCWEvent=1, m_HMWTime=1.5, m_VDistance=12.34"))
    }

    @Test
    fun realTimeViewCommandsOnItsSocket() {
        val rt = com.example.vispect_blesdk.RealTimeHelper(app, cb<RealViewCallback>())
        rt.openDeviceRealTime(cb<OnWifiOpenListener>(), false); await("onSuccess(")
        // Robolectric does not run started services on its own, so the service the SDK just
        // started is built from its intent and handled here.
        Robolectric.buildIntentService(Vispect_SDK_SocketConnectService::class.java, shadowOf(app).nextStartedService).create().handleIntent()
        // Two points are set for area 1, then read back as a count and the list.
        rt.setPointOfArea(cb<SetPointOfArea>(), 1, arrayListOf(Point(10, 20), Point(300, 400))); ok()
        rt.getPointOfArea(cb<PointOfAreaListener>(), 1); assertEquals("onSuccess(2,[Point(10, 20), Point(300, 400)])", await("onSuccess("))
        rt.setHorizontalLine(cb<ResultListner>(), 1, 240); ok()
        rt.getHorizontalLine(cb<GetHorizontalLine>(), 1); assertEquals("onSuccess(240)", await("onSuccess("))
        rt.setUDPcamera(cb<ResultListner>(), 0, 4); ok()
        await("onGetSideRecInfo(") // the socket's poll now asks for the left camera's alarms
        rt.closeDeviceRealTime(false)
        // Waits until the service's static b reads false after closing.
        Adas.until { !Vispect_SDK_SocketConnectService.b }
    }

    @Test
    fun obdDebug() {
        val obd = com.example.vispect_blesdk.DecviceOBDDebugHelper(app)
        obd.openCANListener(cb<OBDDebugCallback>()); assertEquals("onGetResult(true)", await("onGetResult("))
        // Four id bytes are followed by eight data bytes; contentToString prints 0x23 as 35.
        device.push(0x65, byteArrayOf(0, 0, 1, 0x23, 1, 2, 3, 4, 5, 6, 7, 8))
        assertEquals("onGetCANData([0, 0, 1, 35],[1, 2, 3, 4, 5, 6, 7, 8])", await("onGetCANData("))
        device.vehicleStatus = 0x48 // left light and wiper on
        // 0x48 is 0100 1000, bits 6 and 3; verification must report LIGHTLEFT and WIPER, each
        // awaited separately.
        obd.startVerification(1000, cb<OBDVerificationCallback>()); await("onHasOperation(LIGHTLEFT)"); await("onHasOperation(WIPER)")
        obd.stopVerification()
        obd.setOBDCrackData("0102", cb<SetOBDCrackDataCallback>()); await("onSuccess()", 8000)
    }

    @Test
    fun obdAutoCrack() {
        // Unlike await, it advances the looper's clock 100 ms per check and leaves the entry in
        // the log.
        fun finished(s: String) = Adas.until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); s in Rec.log }
        // Id 0x123 starts with eight zero bytes.
        device.bus[0x123] = ByteArray(8)
        val crack = com.example.vispect_blesdk.OBDAutoCrackHelper()
        crack.startGetAllCANDataList(500, cb<OBDAutoCrackCallback>()); await("onStartGetAllCANDataListSuccess()")
        // 64 fits one id with 8 bytes of 8 bits each.
        finished("onGetAllCANDataListFinish(64)")
        // 0x18 is 0001 1000: bits 3 and 4 change, and the filter list below names exactly those
        // indexes.
        device.bus[0x123] = byteArrayOf(0x18, 0, 0, 0, 0, 0, 0, 0) // two bits follow the lights
        crack.startToFilterOutFixedData(500); await("onStartToFilterOutFixedDataSuccess()")
        finished("onToFilterOutFixedDataFinish(2)")
        crack.getCurBeFilterList()
        val list = await("onGetCurBeFilterListSuccess(")
        assert(list.contains("id=00000123, index=3") && list.contains("id=00000123, index=4")) { list }
        crack.release()
    }

    @Test
    fun remoteControl() {
        com.example.vispect_blesdk.DeviceRemoteControlHelper(app).remoteControlOperation(0)
        // Operation 0 must reach the device as command 9c04.
        Adas.until { "9c04" in device.commands }
    }
}
