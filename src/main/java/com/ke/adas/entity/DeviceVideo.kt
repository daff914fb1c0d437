package com.ke.adas.entity

/**
 * One video in the device's list, with its download state. The device names its files after the
 * recording time (yyyyMMddHHmmss...), from which date and time are read.
 */
data class DeviceVideo(
        val name: String,
        val date: String,
        val time: String,
        var downloaded: Boolean = false,
        var downloading: Boolean = false,
        var progress: Int = 0
)
