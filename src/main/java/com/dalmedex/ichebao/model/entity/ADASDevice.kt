/*
 * Pairs a Device with a mutable checked flag for selection.
 */
package com.dalmedex.ichebao.model.entity

import com.ke.adas.entity.Device

data class ADASDevice(
    var checked: Boolean = false,
    val device: Device
)
