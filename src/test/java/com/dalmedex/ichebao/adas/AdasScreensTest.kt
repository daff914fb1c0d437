package com.dalmedex.ichebao.adas

import adas.Adas
import adas.stub.UpdateServer
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.view.AdasRealViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The ADAS screens from MainActivity against the stand-in camera. */
@RunWith(RobolectricTestRunner::class)
class AdasScreensTest {
    private var ui: AdasUi? = null

    private fun AdasUi() = com.dalmedex.ichebao.adas.AdasUi().also { ui = it }

    @After
    fun close() { ui?.close() }

    @Test
    fun connectScansLogsInAndShowsVehicleStatus() {
        val ui = AdasUi()
        ui.go(R.id.ADASConnectFragment)
        assertEquals("未连接", ui.text(R.id.device_state))
        ui.connect()
        assertTrue(Adas.device.loggedIn)
        assertTrue(ui.service.isConnectedDevice())
    }

    @Test
    fun vehicleStatusShowsWarningsOpensLiveViewAndDisconnects() {
        val ui = AdasUi()
        ui.connect()
        Adas.device.push(0x40, byteArrayOf(5)) // forward collision: code 14
        ui.until("warning image") { shadowOf(ui.view<ImageView>(R.id.event).drawable).createdFromResId == R.mipmap.adas_event_2 }
        ui.click(R.id.button)
        assertEquals(AdasRealViewActivity::class.java.name, shadowOf(ui.activity).nextStartedActivity.component!!.className)
        ui.click(R.id.button2)
        ui.until("disconnected") { !ui.service.isConnectedDevice() && !Adas.ble.connected }
    }

    @Test
    fun wrongPasswordIsReportedWithoutRetry() {
        val ui = AdasUi()
        Adas.device.password = "654321"
        ui.go(R.id.ADASConnectFragment)
        ui.startLogin()
        ui.until("refused") { ShadowToast.getTextOfLatestToast() == "连接设备失败" }
        assertEquals(1, Adas.device.commands.count { it == "0100" })
        assertEquals(R.id.ADASConnectDeviceFragment, ui.nav.currentDestination!!.id)
    }

    @Test
    fun loginIsRetriedAfterAFailedConnect() {
        val ui = AdasUi()
        Adas.ble.inRange = false
        ui.go(R.id.ADASConnectFragment)
        Adas.ble.inRange = true // found by the scan, then out of reach for the first connect
        ui.startLogin { Adas.ble.inRange = false; Thread { Thread.sleep(50); Adas.ble.inRange = true }.start() }
        ui.until("vehicle status") { ui.nav.currentDestination?.id == R.id.ADASVehicleStatusFragment }
    }

    @Test
    fun settingsEditTheHeadwayTime() {
        val ui = AdasUi()
        Adas.device.params[0x270a] = byteArrayOf(15)
        ui.connect()
        ui.click(R.id.setting)
        ui.until("hmw read") { ui.text(R.id.tv_hmw) == "1.5s" }
        ui.click(R.id.ll_hmw)
        ui.clickRow(2)
        ui.click(R.id.save)
        ui.until("saved") { ui.nav.currentDestination?.id == R.id.ADASSettingFragment && ui.text(R.id.tv_hmw) == "0.8s" }
        assertEquals(8, Adas.device.params[0x270a]!![0].toInt())
    }

    @Test
    fun alarmStartSpeedOutsideItsRangeIsNotSent() {
        val ui = AdasUi()
        Adas.device.params[0x2703] = byteArrayOf(1, 2, 3, 2, 5, 2)
        Adas.device.params[0x2704] = byteArrayOf(1, 50, 3, 50, 5, 50)
        ui.connect()
        ui.click(R.id.setting)
        ui.until("levels read") { ui.text(R.id.tv_fcw) == "2" }
        ui.click(R.id.ll_fcw)
        ui.until("speed read") { ui.text(R.id.et_speed) == "50" }
        ui.view<android.widget.EditText>(R.id.et_speed).setText("61")
        ui.click(R.id.save)
        assertEquals("速度必须在30-60之间", ShadowToast.getTextOfLatestToast())
        assertFalse("2701" in Adas.device.commands || "2702" in Adas.device.commands)
    }

    @Test
    fun checkUpdateShowsVersionsAndTheServersOffer() {
        UpdateServer.start().releases[10] = arrayOf(200, "http://127.0.0.1:9/", "app.bin")
        val ui = AdasUi()
        ui.connect()
        ui.go(R.id.ADASCheckUpdateFragment)
        ui.until("offer") { ui.text(R.id.software_update) == "更新" }
        assertEquals("1.3.5_ADAS", ui.text(R.id.software_version))
        assertEquals("NETAPP_3.0", ui.text(R.id.connection_board_version))
        ui.until("no offer") { ui.text(R.id.connection_board_update) == "已是最新版本" }
    }

    @Test
    fun videosListTheDevicesRecordingsAndEmptyLocalLists() {
        val ui = AdasUi()
        ui.connect()
        ui.go(R.id.ADASVideoFragment)
        ui.until("driving videos") { ui.lists().first().adapter!!.itemCount == 3 }
        assertEquals("下载视频需要连接设备Wi-Fi", ui.text(R.id.hint))
        assertTrue(ui.lists().drop(3).all { it.adapter!!.itemCount == 0 })
    }

    @Test
    fun obdPageClearsTheErrorCodes() {
        val ui = AdasUi()
        ui.connect()
        ui.go(R.id.ADASOBDCrackFragment)
        ui.click(R.id.obd_clear)
        ui.until("cleared") { ShadowToast.getTextOfLatestToast() == "清除成功" }
        assertTrue("6305" in Adas.device.commands)
    }
}
