/*
 * Holds the added Vehicle with an error code and a message read from errMsg.
 */
package com.dalmedex.ichebao.model.entity

import com.google.gson.annotations.SerializedName

data class AddUserVehicleResult(
    val userVehicle: Vehicle,
    val errorCode: Int,
    @SerializedName("errMsg")
    val errorMessage: String
)
