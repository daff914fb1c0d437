package com.ke.adas.entity

import androidx.annotation.IntRange

/**
 * 设备灵敏度信息 bean 类
 */
data class DeviceSensitivityLevel(
        /**
         * 车道偏移预警灵敏度等级
         * 0-3, 0 为关闭, 1-3 为从 `低=>高` 的区间
         */
        @param:IntRange(from = 0, to = 3)
        val ldw: Int,

        /**
         * 前碰撞预警灵敏度等级
         * 0-3, 0 为关闭, 1-3 为从 `低=>高` 的区间
         */
        @param:IntRange(from = 0, to = 3)
        val fcw: Int,

        /**
         * 行人碰撞预警灵敏度等级
         * 0-3, 0 为关闭, 1-3 为从 `低=>高` 的区间
         */
        @param:IntRange(from = 0, to = 3)
        val pcw: Int
)
