/*
 * Describes a downloaded video by its path, name, and date and time strings.
 */
package com.dalmedex.ichebao.model.entity

data class DownloadedVideo(val path: String,
                           val name: String,
                           val date: String,
                           val time: String)
