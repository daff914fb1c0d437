/*
 * Immutable address parts produced by a GpsLoader; the all-default instance marks a failed lookup.
 */
package com.dalmedex.ichebao.model.location

data class Address(
        val country: String = "",
        val province: String = "",
        val city: String = "",
        val district: String = "",
        val township: String = "",
        val formatAddress: String = ""
)
