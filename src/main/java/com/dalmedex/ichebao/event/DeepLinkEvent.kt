/*
 * Event pairing a deep-link URL with its DeepLinkType; the companion's getDeepLinkType classifies
 * a raw URL string.
 */
package com.dalmedex.ichebao.event

data class DeepLinkEvent(val url: String, val type: DeepLinkType) {

    companion object {

        fun getDeepLinkType(url: String): DeepLinkType? {
            return when {
                DeepLinkType.Insurance.url.equals(url, ignoreCase = true) -> DeepLinkType.Insurance
                url.startsWith(DeepLinkType.ModifyVehicle.url) -> DeepLinkType.ModifyVehicle
                DeepLinkType.Location.url.equals(url, ignoreCase = true) -> DeepLinkType.Location
                DeepLinkType.Routes.url.equals(url, ignoreCase = true) -> DeepLinkType.Routes
                DeepLinkType.CreateVehicle.url.equals(url, ignoreCase = true) -> DeepLinkType.CreateVehicle
                url.startsWith(DeepLinkType.ActivateDevice.url, ignoreCase = true) -> DeepLinkType.ActivateDevice
                else -> null
            }
        }

    }

}
