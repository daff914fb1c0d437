/*
 * Carries one device's type and identifiers, which Gson fills from JSON.
 */
package com.dalmedex.ichebao.model.entity

import com.google.gson.annotations.SerializedName

/**
 * The keys device_type, device_id and hw_id map to fields via SerializedName, while sn matches by
 * name.
 */
data class Device(@SerializedName("device_type") val deviceType: String,
                  @SerializedName("device_id") val deviceId: String,
                  val sn : String,
                  @SerializedName("hw_id") val hwId: String)
