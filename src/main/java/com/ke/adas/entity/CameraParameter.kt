package com.ke.adas.entity

/**
 * Camera mounting geometry: height and front are in CM, while center uses its own encoding.
 */
data class CameraParameter(
        /**
         * 镜头居中程度
         * 镜头左侧 1, 右侧 2, 居中 0
         * 例: 4: 镜头偏向左侧 四个格
         *    10: 镜头偏向右侧 五个格, 即:
         *     11
         *     01
         */
        val center: Int,

        /**
         * 镜头离地高度
         * 即车身离地高度
         * 单位: CM
         */
        val height: Int,

        /**
         * 镜头居中程度
         * 镜头向前, 居中为 0
         * 单位: CM
         */
        val front: Int
)
