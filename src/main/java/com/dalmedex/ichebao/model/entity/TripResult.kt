/*
 * Holds one trip's summary, such as its score, distance, speeds, fuel figures, driving-event
 * counts and begin and end times, as a single immutable value read from JSON by Gson. Each
 * property is tied to its snake_case JSON key through SerializedName, so the Kotlin names can
 * change freely but the key strings must match the payload exactly.
 */
package com.dalmedex.ichebao.model.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * which Gson can call before filling in fields; keys absent from the JSON then keep their
 * defaults: zero, false, an empty string, or a Date taken at the moment of construction rather
 * than any trip time. The keys sudden_brake_count and sudden_break_count fill two separate fields.
 * Being a data class, equals and hashCode compare every field, dates included.
 */
data class TripResult(
    @SerializedName("trafficfines_count")
        val trafficfinesCount: Int = 0,

    @SerializedName("sudden_acceleration_count")
        val suddenAccelerationCount: Int = 0,

    @SerializedName("point_trip_begin")
        val pointTripBegin: String = "",

    @SerializedName("pending")
        val pending: Boolean = false,

    @SerializedName("trip_score")
        val tripScore: Int = 0,

    @SerializedName("overspeed_count")
        val overspeedCount: Int = 0,

    @SerializedName("average_fuel_economy")
        val averageFuelEconomy: Double = 0.0,

    @SerializedName("fuel_fee")
        val fuelFee: Double = 0.0,

    @SerializedName("sudden_turning_count")
        val suddenTurningCount: Int = 0,

    @SerializedName("vehicle_id")
        val vehicleId: String = "",

    @SerializedName("average_speed")
        val averageSpeed: Int = 0,

    @SerializedName("mileage")
        val mileage: Int = 0,

    @SerializedName("hard_acceleration_count")
        val hardAccelerationCount: Int = 0,

    @SerializedName("device_total_fuel_economy_map")
        val deviceTotalFuelEconomyMap: Int = 0,

    @SerializedName("trip_id")
        val tripId: String = "",

    @SerializedName("speed_bar_url")
        val speedBarUrl: String = "",

    @SerializedName("startstop_count")
        val startstopCount: Int = 0,

    @SerializedName("time_trip_begin")
        val timeTripBegin: Date = Date(),

    @SerializedName("driving_duration")
        val drivingDuration: Int = 0,

    @SerializedName("device_total_fuel_economy_map_ltft")
        val deviceTotalFuelEconomyMapLtft: Int = 0,

    @SerializedName("point_trip_end")
        val pointTripEnd: String = "",

    @SerializedName("total_fuel_economy")
        val totalFuelEconomy: Double = 0.0,

    @SerializedName("collision_count")
        val collisionCount: Int = 0,

    @SerializedName("device_total_fuel_economy_ltft")
        val deviceTotalFuelEconomyLtft: Int = 0,

    @SerializedName("time_modified")
        val timeModified: Date = Date(),

    @SerializedName("acceleration_count")
        val accelerationCount: Int = 0,

    @SerializedName("highest_speed")
        val highestSpeed: Int = 0,

    @SerializedName("trip_duration")
        val tripDuration: Int = 0,

    @SerializedName("device_total_fuel_economy")
        val deviceTotalFuelEconomy: Int = 0,

    @SerializedName("sudden_brake_count")
        val suddenBrakeCount: Int = 0,

    @SerializedName("time_trip_end")
        val timeTripEnd: Date = Date(),

    @SerializedName("time_added")
        val timeAdded: Date = Date(),

    @SerializedName("sudden_break_count")
        val suddenBreakCount: Int = 0,

    @SerializedName("status")
        val status: Int = 0
)
