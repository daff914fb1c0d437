/*
 * Holds one video's name, date and time, with mutable download, lock and progress state.
 */
package com.dalmedex.ichebao.model.entity

data class ADASVideo(
    val name: String,
    val date: String,
    val time: String,
    var downloading: Boolean,
    var locked: Boolean,
    var progress: Long, //下载进度
    var downloaded: Boolean = false
)
