package com.dalmedex.ichebao.model.entity

import com.amap.api.maps.model.LatLng

/**
 * One point of a trip's GPS track (adas/getTripGpsTrack).
 */
data class PointDetail(
    val lat: Double,
    val lng: Double
) {
    val latlng: LatLng get() = LatLng(lat, lng)
}
