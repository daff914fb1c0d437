package com.ke.adas

/**
 * Where DeviceService and its callbacks write their log lines.
 */
fun interface DeviceLogger {
    fun loggerMessage(message: String)
}
