package com.ke.adas.entity

import com.google.gson.annotations.SerializedName

/**
 * 更新详情: where the update file lies on the update server and its MD5 (lowercase hex).
 */
data class UpdateMessage(
        @SerializedName("path")
        val path: String,
        @SerializedName("filename")
        val fileName: String,
        @SerializedName("md5")
        val md5: String?
) {
    val downloadUrl get() = path + fileName
}
