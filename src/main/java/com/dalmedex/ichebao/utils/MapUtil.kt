/*
 * Draws a recorded trip on an AMap: a start marker, an end marker, a polyline through every point,
 * and then a camera move that fits the points' bounds. One pass over the points collects their
 * LatLngs, adds each one to a bounds builder and tracks the northernmost and southernmost
 * latitudes. Those extremes then stretch the bounds southward before the camera moves.
 */
package com.dalmedex.ichebao.utils

import android.graphics.Color
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.model.entity.PointDetail

object MapUtil {

    /**
     * 绘制行程轨迹线.
     */
    fun drawTripTrackLine(pointList: List<PointDetail>, aMap: AMap) {
        // With no points, nothing is drawn and the camera stays put; the first() and last() calls
        // below need at least one point.
        if (pointList.isEmpty()) {
            return
        }
        var maxY = pointList.first().latlng
        var minY = pointList.first().latlng
        val builder = LatLngBounds.builder()
        val list = pointList.map {
            maxY = getNothernmostPoint(maxY, it.latlng)
            minY = getSouthernmostPoint(minY, it.latlng)
            builder.include(it.latlng)
            it.latlng
        }.toList()
        // Adds a point one full latitude span south of the southernmost point, so the track fills
        // only the upper part of the fitted area. For example, latitudes from 30.0 to 31.0 add a
        // point at 30.0 + (30.0 - 31.0) = 29.0.
        builder.include(
            LatLng(
                minY.latitude + (minY.latitude - maxY.latitude),
                maxY.longitude
            )
        )

        // 绘制起终点坐标
        aMap.addMarker(MarkerOptions().apply {
            position(pointList.first().latlng)
            icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_trip_start))
        })
        aMap.addMarker(MarkerOptions().apply {
            position(pointList.last().latlng)
            icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_trip_end))
        })

        // 绘制轨迹线
        aMap.addPolyline(
            PolylineOptions()
                .addAll(list)
                .width(12f)
                .color(Color.parseColor("#4CC3F4"))
        )

        // 根据轨迹线的经纬范围缩放地图并将轨迹线居中
        aMap.moveCamera(
            CameraUpdateFactory.newLatLngBounds(builder.build(), 100)
        )
    }

    /**
     * On equal latitudes p2 wins; only latitude matters for the result.
     */
    private fun getNothernmostPoint(p1: LatLng, p2: LatLng) =
        if (p1.latitude > p2.latitude) p1 else p2

    private fun getSouthernmostPoint(p1: LatLng, p2: LatLng) =
        if (p1.latitude < p2.latitude) p1 else p2

}
