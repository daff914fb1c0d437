/*
 * Holds one trip summary that Gson parses, each property bound to a snake_case JSON key through
 * @SerializedName.
 */
package com.dalmedex.ichebao.model.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every property has a default, so a no-argument constructor exists. Keys missing from the JSON
 * keep these values: zero counts and amounts, and the time of construction for date.
 */
data class TripSummaryResult(
        @SerializedName("date")
        val date: Date = Date(),
        @SerializedName("sudden_acceleration_count")
        val suddenAccelerationCount: Int = 0,
        @SerializedName("fuel_fee")
        val fuelFee: Double = 0.0,
        @SerializedName("sudden_turning_count")
        val suddenTurningCount: Int = 0,
        @SerializedName("total_fuel_economy")
        val totalFuelEconomy: Double = 0.0,
        @SerializedName("trip_duration")
        val tripDuration: Int = 0,
        @SerializedName("average_speed")
        val averageSpeed: Int = 0,
        @SerializedName("sudden_brake_count")
        val suddenBrakeCount: Int = 0,
        @SerializedName("mileage")
        val mileage: Int = 0,
        @SerializedName("collision_count")
        val collisionCount: Int = 0
)
