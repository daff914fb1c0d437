package com.ke.adas

import android.content.Context

/**
 * The app's one way to the ADAS dash camera, over the camera's SDK.
 */
class DeviceService(private val context: Context)
