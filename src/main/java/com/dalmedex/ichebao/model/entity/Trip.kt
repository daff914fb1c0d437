package com.dalmedex.ichebao.model.entity

/**
 * One trip as the trip list and trip detail show it (built by TripResult.toTrip()): date, addresses
 * and mileage already formatted for display.
 */
data class Trip(
    val id: String,
    val vehicleId: String,
    val date: String,
    val startAddress: String,
    val endAddress: String,
    val mileage: String,
    val averageFuelEconomy: Double,
    val duration: Int,
    val fuelFee: Double,
    val suddenAccelerationCount: Int,
    val suddenBrakeCount: Int,
    val suddenTurningCount: Int
)
