package com.dalmedex.ichebao.model.entity

/**
 * A trip's track points and the trip itself, as getTripGpsTrack / getTripTrack answer them.
 */
data class TripDetailResult(
    val pointDetailList: List<PointDetail>,

    val tripInfo: TripResult
)
