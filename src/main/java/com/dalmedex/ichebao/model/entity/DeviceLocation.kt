/*
 * Holds a device's position, heading, speed and whether it is running.
 */
package com.dalmedex.ichebao.model.entity

data class DeviceLocation (val latitude: Double,
                           val longitude: Double, val direction: Double, val speed: Double, val isRunning: Boolean) {
}
