/*
 * Wraps an insurance reply: errorCode and errMsg describe a failure, and insuranceOrder holds the
 * order if one came back.
 */
package com.dalmedex.ichebao.model.entity

import com.google.gson.annotations.SerializedName

data class VehicleInsuranceResult(
        @SerializedName("errMsg")
        val errMsg: String = "",
        @SerializedName("insuranceOrder")
        val insuranceOrder: InsuranceOrder? = null ,
        @SerializedName("errorCode")
        val errorCode: Int = 0
)
