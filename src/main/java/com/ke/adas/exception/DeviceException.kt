package com.ke.adas.exception

/**
 * A failure the device or the SDK reported, with the SDK's error code.
 */
class DeviceException(val code: Int) : Exception("device error $code")
