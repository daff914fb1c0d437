/*
 * Wraps a list under the JSON key data, which stays null when the key is absent.
 */
package com.dalmedex.ichebao.model.entity

import com.google.gson.annotations.SerializedName

data class ModelResult(
    @SerializedName("data")
    val data: List<DataItem>? = null
)
