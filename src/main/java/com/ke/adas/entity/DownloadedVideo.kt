package com.ke.adas.entity

/**
 * A video file downloaded from the device.
 */
data class DownloadedVideo(val path: String,
                           val name: String,
                           val date: String,
                           val time: String)
