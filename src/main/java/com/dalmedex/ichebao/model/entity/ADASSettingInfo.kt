package com.dalmedex.ichebao.model.entity

import androidx.annotation.IntRange

/**
 * wifiName: WiFi名称
 * wifiPassword: WiFi密码
 * ldwSensitivity: 车道偏移报警灵敏度
 * fcwSensitivity: 前方碰撞报警灵敏度
 * pcwSensitivity: 行人碰撞报警灵敏度
 * ldwSpeed: 车道偏移报警的最低车速
 * fcwSpeed: 前方碰撞报警的最低车速
 * pcwSpeed: 行人碰撞报警的最低车速
 * alarm0: 0-5
 * alarm1: 0-5
 * voice: 报警音量
 * voiceType: 报警语音类型 0-2
 * hmw: 车头时距报警
 */

data class ADASSettingInfo(
    val wifiName: String,
    val wifiPassword: String,
    val ldwSensitivity: Int,
    val fcwSensitivity: Int,
    val pcwSensitivity: Int,
    val ldwSpeed: Int,
    val fcwSpeed: Int,
    val pcwSpeed: Int,
    @IntRange(from=0,to=5)
    val alarm0: Int,
    @IntRange(from=0,to=5)
    val alarm1: Int,
    val voice: Int,
    val voiceType: Int,
    val hmw: Int
) {
    /**
     * A sensitivity of 0 turns the warning off, and any nonzero value counts as checked.
     */
    fun pcwIsChecked(): Boolean {
        return pcwSensitivity != 0
    }

    fun ldwIsChecked(): Boolean {
        return ldwSensitivity != 0
    }

    fun fcwIsChecked(): Boolean {
        return fcwSensitivity != 0
    }

    /**
     * Maps voiceType 0 to 2 to a label, and any other value gives an empty string.
     */
    fun getVoiceTypeName(): String {
        return when (voiceType) {
            0 -> "无"
            1 -> "报警音"
            2 -> "语音提示"
            else -> ""
        }
    }
}
