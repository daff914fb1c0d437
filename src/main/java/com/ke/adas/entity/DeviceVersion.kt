package com.ke.adas.entity

/**
 * The device's versions (32/00 and 23/00): its application software, its OBD module and its
 * buzzer.
 */
data class DeviceVersion(val softwareVersion: String, val obdVersion: String, val buzzerVersion: String)
