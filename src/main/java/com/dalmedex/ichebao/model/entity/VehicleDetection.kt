/*
 * Pairs a detection code with its summary, which is read from the JSON key summary_cn.
 */
package com.dalmedex.ichebao.model.entity

import com.google.gson.annotations.SerializedName

data class VehicleDetection(
        val code: String,
        @SerializedName("summary_cn") val summary: String)
