package com.dalmedex.ichebao.model.entity

/**
 * imei:imei号
 * engineNo:发动机号
 * mobile:手机号码
 * plate:车牌号
 * vin:车架号
 */
data class ActiveSOS(
    val imei: String,
    val engineNo: String,
    val mobile: String,
    val plate: String,
    val vin: String
)
