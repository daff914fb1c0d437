/*
 * Gson maps snake_case JSON keys to a vehicle's device, id, latest position and state.
 */
package com.dalmedex.ichebao.model.entity

import com.google.gson.annotations.SerializedName

data class HdxVehicleLocationResult(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("vehicle_id")
    val vehicleId: String,
    @SerializedName("latest_gps")
    val latestGps: HdxLocation,
    val state: String
) {
    /**
     * Case-insensitive, so "Running" also counts.
     */
    fun isRunning() = state.equals("running", true)
}
