/*
 * Maps one Gson-parsed trip record: score and count pairs for accelerating, braking and turning,
 * plus safety, eco, total and alarm figures, the device and vehicle ids, and timestamps that stay
 * raw strings except commuteDate.
 */
package com.dalmedex.ichebao.model.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson can call it,
 * and keys absent from the JSON then keep these zero, empty, false or current-time values.
 */
data class AdasGreenTripResult(

    @SerializedName("accelerateScore")
    val accelerateScore: Int = 0,
    @SerializedName("brakeCount")
    val brakeCount: Int = 0,
    @SerializedName("ecoScore")
    val ecoScore: String = "",
    @SerializedName("accelerateCount")
    val accelerateCount: Int = 0,
    @SerializedName("updateTime")
    val updateTime: String = "",
    @SerializedName("deviceId")
    val deviceId: String = "",
    @SerializedName("deviceSn")
    val deviceSn: String = "",
    @SerializedName("totalScore")
    val totalScore: Int = 0,
    @SerializedName("commuteDate")
    val commuteDate: Date = Date(),
    @SerializedName("isGreen")
    val isGreen: Boolean = false,
    @SerializedName("alarmCount")
    val alarmCount: Int = 0,
    @SerializedName("turnScore")
    val turnScore: Int = 0,
    @SerializedName("createTime")
    val createTime: String = "",
    @SerializedName("safetyScore")
    val safetyScore: Int = 0,
    @SerializedName("turnCount")
    val turnCount: Int = 0,
    @SerializedName("brakeScore")
    val brakeScore: Int = 0,
    @SerializedName("hwId")
    val hwId: String = "",
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("vehicleId")
    val vehicleId: String = "",
    @SerializedName("channelId")
    val channelId: Int = 0
)
