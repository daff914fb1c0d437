package com.ke.adas.entity

/**
 * 车辆参数 bean 类
 */
data class CarParameter(
        /**
         * 车辆宽度
         */
        val width: Int,

        /**
         * 车辆高度
         */
        val height: Int,

        /**
         * 车辆长度
         */
        val length: Int
)
