package com.dalmedex.ichebao.model.entity

/**
 * A point picked on the address map.
 */
data class Location(val latitude: Double, val longitude: Double)
