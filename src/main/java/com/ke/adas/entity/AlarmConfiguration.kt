package com.ke.adas.entity

import androidx.annotation.IntRange

/**
 * 报警设置 bean 类
 */
data class AlarmConfiguration(
        /**
         * 前碰撞预警灵敏度等级
         * 0-5, 0 为关闭, 1-5 为从 `低=>高` 的区间
         */
        @param:IntRange(from = 0, to = 5)
        val p0: Int,

        /**
         * 行人碰撞预警灵敏度等级
         * 0-5, 0 为关闭, 1-5 为从 `低=>高` 的区间
         */
        @param:IntRange(from = 0, to = 5)
        val p1: Int,

        /**
         * 语音播报功能启用状况
         * 0-1, 0 为关闭, 1 为开启
         */
        @param:IntRange(from = 0, to = 1)
        val p2: Int,

        /**
         * 震动功能功能启用状况
         * 0-1, 0 为关闭, 1 为开启
         */
        @param:IntRange(from = 0, to = 1)
        val p3: Int
)
