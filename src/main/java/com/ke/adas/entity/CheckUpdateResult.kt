/*
 * Models an update check reply that Gson maps from the result and msg keys.
 */
package com.ke.adas.entity

import com.google.gson.annotations.SerializedName

/**
 * needUpdate looks only at message, not at result.
 */
data class CheckUpdateResult(
        /**
         * 请求结果
         * 1: 成功, 有更新
         * 0: 无更新
         */
        @SerializedName("result")
        val result: Int = 0,

        /**
         * 更新详情
         */
        @SerializedName("msg")
        val message: UpdateMessage?
) {
    /**
     * 判断是否需要更新
     */
    val needUpdate get() = (message != null)
}
