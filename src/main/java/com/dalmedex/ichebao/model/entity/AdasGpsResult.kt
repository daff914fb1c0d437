/*
 * Carries one GPS fix: heading, latitude, longitude and speed, all as Doubles.
 */
package com.dalmedex.ichebao.model.entity

data class AdasGpsResult(
    val direction: Double,
    val lat: Double,
    val lng: Double,
    val speed: Double
)
