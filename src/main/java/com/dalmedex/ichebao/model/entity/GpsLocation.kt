/*
 * Holds a GPS fix with its resolved address, speed, running state and heading.
 */
package com.dalmedex.ichebao.model.entity

/**
 * A second coordinate pair, amapLatitude and amapLongitude, is kept alongside latitude and
 * longitude.
 */
data class GpsLocation(val latitude: Double,
                       val longitude: Double,
                       val address: String,
                       val speed: Double,
                       val running: Boolean,
                       val direction: Double,
                       val amapLatitude: Double,
                       val amapLongitude: Double)
