/*
 * Holds a vehicle series name together with its group name.
 */
package com.dalmedex.ichebao.model.entity

data class VehicleSeries(
        val name: String,
        val groupName: String
)
