/*
 * Holds one location sample read by Gson, with its coordinates, heading, speed and sampling time.
 */
package com.dalmedex.ichebao.model.entity

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * The JSON keys lat, lng and sample_time map to these fields, and sample_time must be in a form
 * the Gson instance can parse into a Date.
 */
data class HdxLocation(@SerializedName("lat") val latitude: Double,
                       @SerializedName("lng") val longitude: Double,
                       val direction: Double,
                       val speed: Double,
                       @SerializedName("sample_time") val sampleTime: Date)
