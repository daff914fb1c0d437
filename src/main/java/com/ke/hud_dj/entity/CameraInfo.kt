package com.ke.hud_dj.entity

/**
 * A speed camera ahead on the route; type, speed limit and distance go to the HUD, x/y are its
 * position.
 */
data class CameraInfo(
    val cameraType: Int,
    val cameraSpeed: Int,
    val cameraDistance: Int,
    val x: Double,
    val y: Double
)
