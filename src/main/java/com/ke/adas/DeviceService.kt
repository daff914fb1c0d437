package com.ke.adas

import android.content.Context
import app.Vispect_SDK_AppContext

/**
 * The app's one way to the ADAS dash camera, over the camera's SDK.
 */
class DeviceService(private val context: Context) {
    init {
        Vispect_SDK_AppContext.getInstance().init(context)
    }
}
