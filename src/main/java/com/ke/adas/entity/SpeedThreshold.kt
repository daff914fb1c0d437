package com.ke.adas.entity

/**
 * 报警启动车速 (km/h): lane departure, forward collision, pedestrian collision.
 */
data class SpeedThreshold(val ldw: Int, val fcw: Int, val pcw: Int)
