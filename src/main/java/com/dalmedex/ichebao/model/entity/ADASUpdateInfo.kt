/*
 * Holds an upgrade check result: whether an update is needed, plus a nullable file URL and MD5.
 */
package com.dalmedex.ichebao.model.entity

data class ADASUpdateInfo(
        /**
         * 是否需要升级
         */
        val needUpdate : Boolean,
        /**
         * ota升级文件的下载地址
         */
        val updateFileUrl : String?,
        /**
         * 文件的MD5
         */
        val updateFileMd5 : String?
)
