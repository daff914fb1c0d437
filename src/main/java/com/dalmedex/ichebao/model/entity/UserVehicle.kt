/*
 * Holds one vehicle record that Gson reads from or writes to JSON. Each property is bound to its
 * JSON key through @SerializedName, and device nests a Device object.
 */
package com.dalmedex.ichebao.model.entity

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin on the JVM also emits a no-argument
 * constructor. Gson can use it, so keys missing from the JSON keep these defaults: empty strings,
 * zeros, false, or null for the nullable fields.
 */
data class UserVehicle(
    @SerializedName("plate_num") val plateNum: String = "",
    @SerializedName("maintain_month") val maintainMonth: Int = 0,
    @SerializedName("total_dist_sum") val totalDistSum: Int = 0,
    @SerializedName("engine_num") val engineNum: String = "",
    @SerializedName("update_time") val updateTime: String = "",
    @SerializedName("maintain_mile") val maintainMile: Int = 0,
    @SerializedName("custom_dist_sum") val customDistSum: Double = 0.0,
    @SerializedName("checked") val checked: Int = 0,
    @SerializedName("vin") val vin: String = "",
    @SerializedName("vehicle_id") val vehicleId: Int = 0,
    @SerializedName("mileage") val mileage: Int = 0,
    @SerializedName("create_time") val createTime: String = "",
    @SerializedName("model_id") val modelId: String? = null,
    @SerializedName("reg_date") val regDate: String = "",
    @SerializedName("isDefault") val isDefault: Boolean = false,
    @SerializedName("expire_date") val expireDate: String = "",
    @SerializedName("user_id") val userId: Int = 0,
    @SerializedName("kyx_vehicle_id") val kyxVehicleId: String? = null,
    @SerializedName("purchase_date") val purchaseDate: String? = null,
    @SerializedName("channel_id") val channelId: Int? = null,
    @SerializedName("device") val device: Device? = null
)
