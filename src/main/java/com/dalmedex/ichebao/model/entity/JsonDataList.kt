/*
 * Gson envelope for a list response, where errMsg maps to errorMessage.
 */
package com.dalmedex.ichebao.model.entity

import com.google.gson.annotations.SerializedName

data class JsonDataList<T>(
    val data: List<T> = emptyList(),
    val errorCode: Int,
    @SerializedName("errMsg")
    val errorMessage: String
) {
    /**
     * Success means errorCode is exactly 1.
     */
    fun isSuccess() = errorCode == 1
}
