/*
 * Groups nine URL strings in one data class, each required and non-null, with no defaults.
 */
package com.dalmedex.ichebao.model.entity

data class UrlEntity(
        val greengoUrl: String,
        val vipUrl: String,
        val insuranceUrl: String,
        val carUpkeepUrl: String,
        val myQrCodeUrl: String,
        val carCleanUrl: String,
        val mainUrl: String,
        val adsGreenGoUrl: String,
        val messageUrl: String
)
