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
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The SDK's jobs on the device's WiFi command channel (TCP 9001), each from its entry class. */
@RunWith(RobolectricTestRunner::class)
class AdasJobsTest {
    companion object { @JvmStatic @org.junit.AfterClass fun leave() = Adas.leave() }
    private val device = Adas.wifi()
    private val info = DeviceInfoHelper(app)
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
        assertEquals("onSuccess(HW_V2,1.3.5_ADAS,SYS_4.4,null,null,null)", await("onSuccess("))
        info.getNetVersion(cb<GetNetVersionCallback>()); assertEquals("onSuccess(NET_1.2,NETAPP_3.0)", await("onSuccess("))
        info.getMCUVersion(cb<GetMCUVersionCallback>()); await("onSuccess(MCU_1.1")
    }

    @Test
    fun carAndCameraGeometry() {
        info.setCarInfo(7, 4600, 1850, cb<SetDeviceInfoCallback>()); ok()
        info.getCarInfo(cb<OnGetDeviceCarInfoListener>()); assertEquals("onSuccess(7,4600,1850)", await("onSuccess("))
        info.setCameraInfo(1500, 1300, 20, cb<SetDeviceInfoCallback>()); ok()
        info.getCameraInfo(cb<OnGetDeviceCameraInfoListener>()); assertEquals("onSuccess(1500,1300,20)", await("onSuccess("))
    }

    @Test
    fun adasAlarmParameters() {
        info.setSensitivityLeve(1, 2, 3, cb<SetDeviceInfoCallback>()); ok()
        info.getSensitivityLeve(cb<GetADASSensitivityCallback>()); assertEquals("OnSuccess(1,2,3)", await("OnSuccess("))
        info.setStartSpeed(40, 50, 60, cb<SetDeviceInfoCallback>()); ok()
        info.getStartSpeed(cb<GetADASInfoCallback>()); assertEquals("OnSuccess(40,50,60)", await("OnSuccess("))
        info.setTTCValve(2.5f, cb<SetDeviceInfoCallback>()); ok()
        info.getTTCValve(cb<OnGetTTCWarValveCallbakc>()); assertEquals("onSuccess(2.5)", await("onSuccess("))
    }

    @Test
    fun calibrationAndResetAreRefusedWithoutLicence() {
        info.startCorrecting(cb<CorrectingCallback>()); await("onGetOperationResult(false)")
        info.setCameraCenter(640, 360, cb<SetDeviceInfoCallback>()); await("onFail(2020)")
        info.resetBootDevice(cb<SetDeviceInfoCallback>()); await("onFail(2020)")
        info.resetDeviceData(cb<SetDeviceInfoCallback>()); await("onFail(2020)")
        info.startCameraCorrectOnLow(12, cb<SetDeviceInfoCallback>()); ok()
        info.getCameraList(cb<GetG2CameraList>()); await("onSuccess(")
        assertEquals(listOf("220d", "2211"), device.commands.filter { it in setOf("2202", "220c", "220d", "2211", "6600", "6601") })
    }

    @Test
    fun namesPasswordsAndWifi() {
        info.setDeviceName("行车记录", cb<SetDeviceInfoCallback>()); ok()
        info.setDevicePassWord("112233", cb<SetDeviceInfoCallback>()); ok()
        info.setDeviceWifiName("CAM-7", cb<SetDeviceInfoCallback>()); ok()
        info.setDeviceWifiPassWord("pass4567", cb<SetDeviceInfoCallback>()); ok()
        info.getDeviceWifiNameAndPassword(cb<OnWifiOpenListener>())
        assertEquals("onSuccess(CAM-7,pass4567)", await("onSuccess("))
        assertEquals("行车记录 112233", "${device.name} ${device.password}")
    }

    @Test
    fun gpsAndGSensor() {
        info.openSenser()
        info.getSenserData(cb<onGetSenserCallback>()); assertEquals("onSuccess(0.1234567,-0.2,9.8)", await("onSuccess("))
        info.getGPSData(cb<onGetGPS_VCallback>())
        val gps = await("onSuccess(")
        assert(gps.contains("113.93451") && gps.contains("loaded=12")) { gps }
    }

    @Test
    fun obdIdMarkerMachineAndForkLift() {
        info.setOBDCarId(321, cb<SetDeviceInfoCallback>()); ok()
        info.getOBDCarId(cb<onGetOBDCarIdCallback>()); assertEquals("onSuccess(321)", await("onSuccess("))
        info.setIPandPort("10.0.0.9", "7001", cb<SetDeviceInfoCallback>()); ok()
        info.getIPandPort(cb<GetIPandPortCallback>()); assertEquals("onRequest(true,10.0.0.9,7001)", await("onRequest("))
        info.setMarkMachineSSIDAndPasswrod("MARK", "pw123456", cb<SetDeviceInfoCallback>()); ok()
        info.getMarkMachineSSIDAndPasswrod(cb<OnGetWifiInfo>()); assertEquals("onSuccess(MARK,pw123456)", await("onSuccess("))
        info.getMarkMachineConnectState(cb<MarkMachineConnectStateListener>()); await("onGetConnectState(1,0,1)")
        info.setEntranceForkParam(1, 2, 3, 4, 5, cb<SetDeviceInfoCallback>()); ok()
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
        val SIGNATURE = "56697370656374204f424420736f66747761726500000000000000000000".chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    }
    private val device = Adas.wifi()
    private val videos = DrivingVideoHelper(app)

    @Test
    fun videoListsAndLock() {
        videos.getVideos(0, 2, cb<DrivingVideoOperationListener>())
        val list = await("onGetVideoList(")
        assert(list.contains("20240101120000") && list.contains("20240101120001") && !list.contains("20240101120002")) { list }
        videos.getVideos(1, 2, cb<DrivingVideoOperationListener>()); assert(await("onGetVideoList(").contains("20240101120002"))
        videos.getVideos(2, 2, cb<DrivingVideoOperationListener>()); await("onLast()")
        videos.lockeorunlock(bean.DVRInfo().apply { name = "20240101120001" }, true, cb<DrivingVideoOperationListener>())
        await("onLockOrUnlockResult(true)")
        assertEquals(true, device.videos[0]["20240101120001"])
    }

    @Test
    fun videoDownload() {
        videos.downloadAVideo("20240101120002", cb<ProgressCallback>())
        val done = await("onDone(", 8000).removePrefix("onDone(").removeSuffix(")").split(",")
        assert(Rec.log.contains("onProgressChange(100)"))
        assertEquals(AdasDevice.md5(device.files["20240101120002"]), done[1])
        assertArrayEquals(device.files["20240101120002"], java.io.File(done[0]).readBytes())
        videos.downADASWarringVideoFile(0, "small", cb<ProgressCallback>()) // one read holds it all
        assertArrayEquals(device.files["small"], java.io.File(await("onDone(", 8000).split("(", ",")[1]).readBytes())
    }

    @Test
    fun firmwareUploadsWithProgress() {
        val update = DeviceUpdateHelper(app)
        update.openDeviceUpdateMode(cb<OnWifiOpenListener>()); await("onSuccess(")
        val apk = java.io.File(app.cacheDir, "app.apk").apply { writeBytes(ByteArray(20000) { it.toByte() }) }
        update.startSystemUpdate(apk.path, cb<ProgressCallback>()); await("onDone(", 8000)
        val obd = java.io.File(app.cacheDir, "obd.bin").apply { writeBytes(SIGNATURE + ByteArray(5000) { (it * 7).toByte() }) }
        update.uploadOBDUpdataFile(obd.path, cb<ProgressCallback>()); await("onDone(", 8000)
        Adas.until { device.received.size == 2 }
        assertArrayEquals(apk.readBytes(), device.received["apk"])
        assertArrayEquals(obd.readBytes().copyOfRange(30, 5030), device.received["obd"])
        update.startGetOBDUpdataProgress(cb<ProgressCallback>(), 1000)
        assertEquals("onProgressChange(50)", await("onProgressChange(50)", 4000)); await("onDone(", 4000)
        update.stopGetOBDUpdataProgress()
        update.closeDeviceUpdateMode()
    }

    @Test
    fun updateCheckAgainstTheUpdateServer() {
        val server = UpdateServer.start()
        server.releases[10] = arrayOf(140, "http://127.0.0.1/fw/", "app_1.4.0.bin")
        val helper = DeviceHelper(app)
        helper.hasUpdateCWS(10, cb<CheckUpdateCallback>()); assertEquals("onHasUpdate(10,http://127.0.0.1/fw/app_1.4.0.bin)", await("onHasUpdate(", 6000))
        server.releases[10] = arrayOf(135, "http://127.0.0.1/fw/", "app_1.3.5.bin")
        helper.hasUpdateCWS(10, cb<CheckUpdateCallback>()); await("onNotUpdate()", 6000)
    }
}

/** Event thresholds, DSM, engineering settings, self-test, warnings and remote control. */
@RunWith(RobolectricTestRunner::class)
class AdasSettingsTest {
    companion object { @JvmStatic @org.junit.AfterClass fun leave() = Adas.leave() }
    private val device = Adas.wifi()
    private fun ok() = await("onSuccess()")

    @Test
    fun eventThresholds() {
        val gmcx = GMCXHelper(app)
        gmcx.setHMWTime(12, cb<SetDeviceInfoCallback>()); ok()
        gmcx.getHMWTime(cb<onGetHMWTimeCallback>()); assertEquals("onSuccess(12)", await("onSuccess("))
    }

    @Test
    fun engineeringSettings() {
        val eng = EngineeringModelHelper(app)
        eng.setVoice(7, cb<SetDeviceInfoCallback>()); ok()
        eng.getVoice(cb<onGetVoiceCallback>()); assertEquals("onSuccess(7)", await("onSuccess("))
        eng.setUUID(4660, cb<SetDeviceInfoCallback>()); ok()
        eng.getUUID(cb<onGetUUIDCallback>()); assertEquals("onSuccess(4660)", await("onSuccess("))
    }

    @Test
    fun dsm() {
        val dsm = DSMHelper(app)
        dsm.setDsmShieldingTime(cb<ResultListner>(), 1, 2, 3, 4, 5, 6, 7, 8, 9); ok()
        dsm.getDsmShieldingTime(cb<GetDsmShieldingListener>()); assertEquals("onSuccess(1,2,3,4,5,6,7,8,9)", await("onSuccess("))
    }

    @Test
    fun selfTest() {
        val t = TestingHelper(app)
        t.getCPUTemperature(cb<onGetTemperatureCallback>()); assertEquals("onSuccess(42.5)", await("onSuccess("))
        t.getTCardStatus(cb<onGetTCardStatusCallback>()); assertEquals("onSuccess(1)", await("onSuccess("))
        t.getCellVoltage(cb<onGetCellVoltageCallback>()); assertEquals("onSuccess(1240)", await("onSuccess("))
    }

    @Test
    fun warningEvents() {
        val w = com.example.vispect_blesdk.WarringHelper(app)
        w.start(cb<ADASEventListener>())
        device.push(0x40, byteArrayOf(3))
        assertEquals("onWarring(12)", await("onWarring("))
        w.stop()
    }

    @Test
    fun remoteControl() {
        com.example.vispect_blesdk.DeviceRemoteControlHelper(app).remoteControlOperation(0)
        Adas.until { "9c04" in device.commands }
    }
}
