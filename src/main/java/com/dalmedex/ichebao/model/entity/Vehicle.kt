/*
 * Holds one vehicle record read from JSON, with Gson mapping the snake_case keys onto these
 * properties through @SerializedName. The device link is optional and stays null when absent.
 */
package com.dalmedex.ichebao.model.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Vehicle (
        @SerializedName("plate_num")
        val plateNumber: String,
        @SerializedName("maintain_month")
        val maintainMonth: Int,
        @SerializedName("total_dist_sum")
        val totalDistSum: Int,
        @SerializedName("engine_num")
        val engineNumber: String,
        @SerializedName("update_time")
        val updateTime: Date,
        @SerializedName("maintain_mile")
        val maintainMile: Int,
        @SerializedName("custom_dist_sum")
        val customDistSum: Double,
        @SerializedName("checked")
        val checked: Int,
        val vin: String,
        @SerializedName("vehicle_id")
        val vehicleId: String,
        val mileage: Int,
        @SerializedName("create_time")
        val create_time: Date,

        @SerializedName("model_id")
        val modelId: String,
        val isDefault: Boolean,
        @SerializedName("user_id")
        val userId: Long,
        @SerializedName("kyx_vehicle_id")
        val kyxVehicleId: String,
        @SerializedName("channel_id")
        val channelId: Int,
        @SerializedName("device")
        val device: Device? = null
)
