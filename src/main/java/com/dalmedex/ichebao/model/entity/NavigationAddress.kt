/*
 * Holds a named map point built from an AMap input tip or POI, stores it as a JSON string and
 * reads it back, and turns it into a LatLng for the map.
 */
package com.dalmedex.ichebao.model.entity

import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.amap.api.services.help.Tip
import com.google.gson.Gson

data class NavigationAddress(
    val latitude: Double,
    val longitude: Double,
    val name: String
) {
    companion object {
        fun fromTip(tip: Tip): NavigationAddress {
            return NavigationAddress(tip.point.latitude, tip.point.longitude, tip.name)
        }

        /**
         * Uses the POI title as the name.
         */
        fun fromPOIItem(poiItem: PoiItem): NavigationAddress {
            return NavigationAddress(
                poiItem.latLonPoint.latitude, poiItem.latLonPoint.longitude, poiItem.title
            )
        }

        /**
         * Returns null instead of throwing when the JSON cannot be parsed.
         */
        fun fromJson(json: String): NavigationAddress? {
            return try {
                Gson().fromJson<NavigationAddress>(json, NavigationAddress::class.java)
            } catch (ex: Exception) {
                null
            }
        }
    }

    fun toJsonString(): String {
        return Gson().toJson(this)
    }

    /**
     * A new LatLng is built on each read.
     */
    val latlng: LatLng get() = LatLng(latitude, longitude)
}
