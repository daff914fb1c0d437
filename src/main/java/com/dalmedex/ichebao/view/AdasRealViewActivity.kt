/*
 * Plugs the app's logger, ModelFactory's device service and the app-wide error handler into the
 * ADAS real-view base activity.
 */
package com.dalmedex.ichebao.view

import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.model.ModelFactory
import com.ke.adas.ADASRealViewActivity
import com.ke.adas.DeviceService

class AdasRealViewActivity : ADASRealViewActivity() {
    override fun loggerMessage(message: String) {
       log(message)
    }

    override fun getDeviceService(): DeviceService = ModelFactory.deviceService

    override fun handleError(throwable: Throwable) {
        com.dalmedex.ichebao.handle(throwable)
    }

}
