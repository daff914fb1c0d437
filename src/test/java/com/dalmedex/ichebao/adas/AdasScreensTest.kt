package com.dalmedex.ichebao.adas

import adas.Adas
import com.dalmedex.ichebao.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdasScreensTest {
    @Test
    fun connectScansLogsInAndShowsVehicleStatus() {
        val ui = AdasUi()
        ui.go(R.id.ADASConnectFragment)
        assertEquals("未连接", ui.text(R.id.device_state))
        ui.connect()
        assertTrue(Adas.device.loggedIn)
        assertTrue(ui.service.isConnectedDevice())
    }
}
