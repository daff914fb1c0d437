package com.dalmedex.ichebao.adas

import adas.Adas
import adas.stub.UpdateServer
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.view.AdasRealViewActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.dalmedex.ichebao.web.WebPage
import com.dalmedex.ichebao.web.webView

/** The ADAS screens from MainActivity against the stand-in camera. */
@RunWith(RobolectricTestRunner::class)
class AdasScreensTest {
    companion object {
        /** The app server first, before the app builds its HTTP client on the default address. */
        @JvmStatic @org.junit.BeforeClass fun appServer() { com.dalmedex.ichebao.TestServer.server }
    }

    private var ui: AdasUi? = null

    /**
     * Inside this class this name resolves to the function, not the constructor, so every AdasUi()
     * call in the tests is recorded for close.
     */
    private fun AdasUi() = com.dalmedex.ichebao.adas.AdasUi().also { ui = it }

    /**
     * JUnit builds a fresh instance per test, so ui is null here unless this test built a UI.
     */
    @After
    fun close() { ui?.close() }

    @Test
    fun connectScansLogsInAndShowsVehicleStatus() {
        val ui = AdasUi()
        ui.go(R.id.ADASConnectFragment)
        // Before any scan the state label shows the not-connected text.
        assertEquals("未连接", ui.text(R.id.device_state))
        ui.connect()
        // The camera's own login flag and the app's DeviceService must both report the link as up.
        assertTrue(Adas.device.loggedIn)
        assertTrue(ui.service.isConnectedDevice())
    }

    @Test
    fun vehicleStatusShowsWarningsOpensLiveViewDisconnectsAndConnectsAgain() {
        val ui = AdasUi()
        ui.connect()
        Adas.device.push(0x40, byteArrayOf(5)) // forward collision: code 14
        // The event image is compared by the drawable's resource id, not by its pixels.
        ui.until("warning image") { shadowOf(ui.view<ImageView>(R.id.event).drawable).createdFromResId == R.mipmap.adas_event_2 }
        ui.click(R.id.button)
        // nextStartedActivity takes the intent the button started, and Robolectric does not launch
        // it, so the live activity is built from it by hand below.
        val liveIntent = shadowOf(ui.activity).nextStartedActivity
        assertEquals(AdasRealViewActivity::class.java.name, liveIntent.component!!.className)
        // The live view: the device opens its picture and the native UDP client hands its frames over.
        val live = org.robolectric.Robolectric.buildActivity(AdasRealViewActivity::class.java, liveIntent).setup()
        ui.until("frame shown") { live.get().frameCount > 0 && Adas.device.liveView }
        // Tearing the live activity down must make the camera stop its live picture, which the
        // next wait checks.
        live.pause().stop().destroy()
        ui.until("live picture off") { !Adas.device.liveView }
        ui.click(R.id.button2)
        ui.until("disconnected") { !ui.service.isConnectedDevice() && !Adas.ble.connected }
        // Back on the device list, which scans again: the SDK forgot its stored password on the disconnect, the camera has none.
        ui.until("device listed") { ui.dest() == "ADASConnectDeviceFragment" && ui.view<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 1 }
        // Tapping the row logs in again, which the test expects to work because neither side keeps
        // a password.
        ui.clickRow(0)
        ui.until("vehicle status again") { ui.dest() == "ADASVehicleStatusFragment" && Adas.device.loggedIn }
    }

    @Test
    fun wrongPasswordIsReportedWithoutRetry() {
        val ui = AdasUi()
        Adas.device.password = "654321" // set on the camera by another phone
        ui.go(R.id.ADASConnectFragment)
        // startLogin scans and taps the listed camera, and the login it starts meets the changed
        // password.
        ui.startLogin()
        ui.until("refused") { ShadowToast.getTextOfLatestToast() == "连接设备失败" }
        // Exactly one of the command counted here reached the camera, so the refusal was not
        // retried.
        assertEquals(1, Adas.device.commands.count { it == "0100" })
        // After the refusal the app stays on the device list.
        assertEquals(R.id.ADASConnectDeviceFragment, ui.nav.currentDestination!!.id)
    }

    @Test
    fun loginIsRetriedAfterAFailedConnect() {
        val ui = AdasUi()
        ui.go(R.id.ADASConnectFragment)
        ui.startLogin { Adas.ble.outOfReach = 2 } // found by the scan, then out of reach for two connects
        ui.until("vehicle status") { ui.nav.currentDestination?.id == R.id.ADASVehicleStatusFragment }
        // The counter reaching 0 shows that both failed connects were used up before the login
        // that succeeded.
        assertEquals(0, Adas.ble.outOfReach)
    }

    @Test
    fun settingsEditTheHeadwayTime() {
        val ui = AdasUi()
        // The stored headway byte counts tenths of a second, so 15 shows as 1.5s. After picking
        // row 2, the screen shows 0.8s and the camera stores 8.
        Adas.device.params[0x270a] = byteArrayOf(15)
        ui.connect()
        ui.click(R.id.setting)
        ui.until("hmw read") { ui.text(R.id.tv_hmw) == "1.5s" }
        ui.click(R.id.ll_hmw)
        ui.clickRow(2)
        ui.click(R.id.save)
        ui.until("saved") { ui.nav.currentDestination?.id == R.id.ADASSettingFragment && ui.text(R.id.tv_hmw) == "0.8s" }
        // The saved value must reach the camera's parameter, not only the screen.
        assertEquals(8, Adas.device.params[0x270a]!![0].toInt())
    }

    @Test
    fun alarmStartSpeedOutsideItsRangeIsNotSent() {
        val ui = AdasUi()
        // The two parameters are seeded so that the screen reads level 2 and speed 50.
        Adas.device.params[0x2703] = byteArrayOf(1, 2, 3, 2, 5, 2)
        Adas.device.params[0x2704] = byteArrayOf(1, 50, 3, 50, 5, 50)
        ui.connect()
        ui.click(R.id.setting)
        ui.until("levels read") { ui.text(R.id.tv_fcw) == "2" }
        ui.click(R.id.ll_fcw)
        ui.until("speed read") { ui.text(R.id.et_speed) == "50" }
        // 61 lies above the 30 to 60 range that the toast names, so saving must stop at that
        // check.
        ui.view<android.widget.EditText>(R.id.et_speed).setText("61")
        ui.click(R.id.save)
        assertEquals("速度必须在30-60之间", ShadowToast.getTextOfLatestToast())
        // Neither write command string reached the camera.
        assertFalse("2701" in Adas.device.commands || "2702" in Adas.device.commands)
    }

    /** Each release against the device's version in its own form: 1.3.5_ADAS is 135, OBD_2.1.0 210, NETAPP_3.0 30. */
    @Test
    fun checkUpdateShowsVersionsAndTheServersOffer() {
        // The entries keyed 10, 9 and 13 offer versions 200, 150 and 31. Since 200 beats 135 and
        // 31 beats 30, software and board show the update text, while 150 is below OBD's 210 and
        // gives the up-to-date text.
        UpdateServer.start().releases.putAll(mapOf(10 to arrayOf(200, "http://127.0.0.1:9/", "app.bin"),
                9 to arrayOf(150, "http://127.0.0.1:9/", "obd.bin"), 13 to arrayOf(31, "http://127.0.0.1:9/", "net.bin")))
        val ui = AdasUi()
        ui.connect()
        ui.go(R.id.ADASCheckUpdateFragment)
        ui.until("offers") { ui.text(R.id.software_update) == "更新" && ui.text(R.id.connection_board_update) == "更新" }
        assertEquals("1.3.5_ADAS", ui.text(R.id.software_version))
        assertEquals("NETAPP_3.0", ui.text(R.id.connection_board_version))
        ui.until("no OBD offer") { ui.text(R.id.obd_update) == "已是最新版本" }
    }

    @Test
    fun videosListTheDevicesRecordingsAndEmptyLocalLists() {
        val ui = AdasUi()
        ui.connect()
        ui.go(R.id.ADASVideoFragment)
        // The first list is the camera's driving list, seeded with three recordings.
        ui.until("driving videos") { ui.lists().first().adapter!!.itemCount == 3 }
        assertEquals("下载视频需要连接设备Wi-Fi", ui.text(R.id.hint))
        // From index 3 on come the phone's downloaded lists, which are empty before any download.
        assertTrue(ui.lists().drop(3).all { it.adapter!!.itemCount == 0 })
    }

    @Test
    fun obdPageClearsTheErrorCodes() {
        val ui = AdasUi()
        ui.connect()
        ui.go(R.id.ADASOBDCrackFragment)
        ui.click(R.id.obd_clear)
        ui.until("cleared") { ShadowToast.getTextOfLatestToast() == "清除成功" }
        // The test expects this command string among those the camera received after the clear.
        assertTrue("6305" in Adas.device.commands)
    }

    /** From check-update: download with progress, MD5 match, update mode, the phone on the device Wi-Fi, upload. */
    @Test
    fun updateDownloadsChecksAndUploadsTheFile() {
        // A varying byte pattern, so a shifted or cut-off upload fails the byte comparison.
        val file = ByteArray(30000) { (it * 31).toByte() }
        // The release's link names app.bin, the file just placed on the update server.
        UpdateServer.start().apply { files["app.bin"] = file; releases[10] = arrayOf(200, "http://127.0.0.1:8080/files/", "app.bin") }
        val ui = AdasUi()
        ui.connect()
        ui.go(R.id.ADASCheckUpdateFragment)
        ui.until("offer") { ui.text(R.id.software_update) == "更新" }
        ui.click(R.id.software_update)
        val shown = mutableListOf<Int>()
        // The progress LiveData from the update fragment's ViewModel is observed forever, so every
        // value is kept and not only the latest.
        androidx.lifecycle.ViewModelProviders.of(ui.fragment).get(com.dalmedex.ichebao.viewmodel.ADASUpdateVersionViewModel::class.java)
                .progress.observeForever { shown += it }
        // A hint naming the camera's Wi-Fi shows that the camera entered update mode after the
        // download.
        ui.until("update mode") { ui.text(R.id.hint).startsWith("设备Wi-Fi名称 ADAS-0001") }
        assertEquals(listOf(0, 100), listOf(shown.first(), shown.last())) // download progress, then the MD5 matched
        // Cleared so that the last value checked below comes from the upload alone.
        shown.clear()
        // The phone joining that network lets the upload start.
        ui.joinWifi("ADAS-0001")
        // The upload gets 20 seconds instead of the default 8.
        ui.until("uploaded", 20000) { ui.text(R.id.action) == "返回首页" }
        // The camera must hold exactly the served bytes under its apk entry.
        assertArrayEquals(file, Adas.device.received["apk"])
        assertEquals(100, shown.last()) // upload progress
    }

    /** A file whose MD5 is not the server's is refused; a dropped link brings the reconnect dialog. */
    @Test
    fun updateRefusesAFileWithAnotherMd5AndAsksToReconnect() {
        // The release's fourth element carries a checksum that the served bytes are expected not
        // to match.
        UpdateServer.start().apply { files["app.bin"] = ByteArray(3000); releases[10] = arrayOf(200, "http://127.0.0.1:8080/files/", "app.bin", "0".repeat(32)) }
        val ui = AdasUi()
        ui.connect()
        ui.go(R.id.ADASCheckUpdateFragment)
        ui.until("offer") { ui.text(R.id.software_update) == "更新" }
        ui.click(R.id.software_update)
        ui.until("refused") { ui.text(R.id.hint) == "升级文件校验失败" && ui.text(R.id.action) == "重新下载" }
        // The camera's Wi-Fi stays off, since update mode is never entered after a refused file.
        assertFalse(Adas.device.wifiOn)
        // Dropping the BLE link from the camera's side makes the app see a lost connection.
        Adas.ble.disconnect(adas.stub.AdasBle.ADDRESS)
        ui.until("reconnect dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("设备已经断开", ShadowToast.getTextOfLatestToast())
    }

    /** Device Wi-Fi, a download with its row's progress, the downloaded list, playing and deleting: driving and collision videos. */
    @Test
    fun videosDownloadOverTheDeviceWifiPlayAndDelete() {
        val ui = AdasUi()
        ui.connect()
        ui.go(R.id.ADASVideoFragment)
        ui.until("driving videos") { ui.lists().first().adapter!!.itemCount == 3 }
        // The action button leads to the Wi-Fi page.
        ui.click(R.id.action)
        ui.until("wifi page") { ui.dest() == "ADASConnectWifiFragment" }
        ui.joinWifi("ADAS-0001")
        ui.until("wifi joined") { ui.dest() == "ADASVideoFragment" && ui.text(R.id.hint) == "设备Wi-Fi已连接" }
        for ((page, deviceList) in listOf(0 to 0, 1 to 2)) { // pages: driving, collision; the device's lists: 0 driving, 2 collision
            val list = ui.lists()[page]
            // After the Wi-Fi join, each device list must show its three recordings again.
            ui.until("list again") { list.adapter!!.itemCount == 3 }
            // A manual measure and layout make RecyclerView bind rows; without them
            // findViewHolderForAdapterPosition returns null.
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.download).performClick()
            var rowProgress = false
            // Downloads get 15 seconds, and the layout is redone on each poll so the row shows its
            // latest binding.
            ui.until("downloaded", 15000) {
                list.layout(0, 0, 1000, 2000)
                val row = list.findViewHolderForAdapterPosition(0)!!.itemView
                // The progress bar may be visible only between polls, so any sighting of it is
                // kept.
                rowProgress = rowProgress || row.findViewById<android.view.View>(R.id.progressBar).visibility == android.view.View.VISIBLE
                row.findViewById<android.widget.TextView>(R.id.download).text == "已下载"
            }
            assertTrue(rowProgress)
            // Each device page has its downloaded list three places later in lists().
            val local = ui.lists()[3 + page]
            ui.until("downloaded list") { local.adapter!!.itemCount == 1 }
            ui.clickRow(0, local)
            val play = shadowOf(ui.activity).nextStartedActivity
            // The player activity is built from the started intent so that its VideoView's path
            // can be read.
            val player = org.robolectric.Robolectric.buildActivity(com.dalmedex.ichebao.view.VideoActivity::class.java, play).setup().get()
            val path = shadowOf(player.findViewById<android.widget.VideoView>(R.id.video_view)).videoPath
            // The played file must match the camera's file for the first recording of the matching
            // device list.
            assertArrayEquals(Adas.device.files[Adas.device.videos[deviceList].keys.first()], java.io.File(path).readBytes())
            local.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.delete).performClick()
            ui.until("deleted") { local.adapter!!.itemCount == 0 }
            // Deleting the row also removes the file from storage.
            assertFalse(java.io.File(path).exists())
            // The device row switches back to the download text.
            ui.until("downloadable again") {
                list.layout(0, 0, 1000, 2000)
                list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.download).text == "下载"
            }
        }
    }

    /** The green-go page's clearerror handler clears the connected device's OBD error codes. */
    @Test
    fun greenGoPageClearsTheErrorCodes() {
        // Logs in first through the app's own HTTP service, under a number of this test's own.
        com.dalmedex.ichebao.TestServer.login("13800000701")
        val ui = AdasUi()
        ui.connect()
        // Selecting the bottom-nav item switches to the green-go screen, whose WebView is loaded
        // next.
        ui.activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.greenGoFragment
        ui.idle()
        val webView = ui.activity.webView
        WebPage.load(webView)
        // The handler is called with an empty JSON object as its data.
        WebPage.callHandler(webView, "clearerror", "{}")
        ui.until("cleared") { ShadowToast.getTextOfLatestToast() == "清除成功" }
        // The clear reaches the camera as the same command string the OBD page sends.
        assertTrue("6305" in Adas.device.commands)
    }
}
