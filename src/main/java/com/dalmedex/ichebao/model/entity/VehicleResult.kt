/*
 * Wraps a response whose userVehicle, errMsg and errorCode JSON keys Gson maps onto these
 * properties by @SerializedName.
 */
package com.dalmedex.ichebao.model.entity

import com.google.gson.annotations.SerializedName

data class VehicleResult(
    @SerializedName("userVehicle")
    val userVehicle: UserVehicle = UserVehicle(),
    @SerializedName("errMsg")
    val errMsg: String = "",
    @SerializedName("errorCode")
    val errorCode: Int = 0
)
