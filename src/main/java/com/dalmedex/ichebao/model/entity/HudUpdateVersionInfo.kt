/*
 * Pairs the installed version with an optional new version, notes and download URL.
 */
package com.dalmedex.ichebao.model.entity

data class HudUpdateVersionInfo(
    val newVersion: String?,
    val updateContent: String?,
    val fileUrl: String?,
    val currentVersion: String
)
