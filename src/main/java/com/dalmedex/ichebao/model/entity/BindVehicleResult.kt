package com.dalmedex.ichebao.model.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * @param  {device_id,sn,create_time,batch_id,index,device_type,major_minor,hw_id
 * ,first_bind_user_time,first_bind_vehicle_time,last_bind_user_time,last_bind_vehicle_time,vehicle_id}
 */
data class BindVehicleResult(

        @SerializedName("last_bind_user_time") val lastBindUserTime: Date,
        @SerializedName("device_id") val deviceId: String,
        @SerializedName("create_time")  val createTime: Date,
        @SerializedName("batch_id") val batchId: Int,
        val index: Int,
        @SerializedName("device_type") val deviceType: String,
        @SerializedName("last_bind_vehicle_time") val lastBindVehicleTime: Date,

        @SerializedName("major_minor")  val majorMinor: Int,
        @SerializedName("hw_id")val hwId: String,
        @SerializedName("sn")val sn: String,
        @SerializedName("first_bind_user_time") val firstBindUserTime: Date,
        @SerializedName("vehicle_id")val vehicleId: String,

        @SerializedName("first_bind_vehicle_time")val firstBindVehicleTime: Date)
