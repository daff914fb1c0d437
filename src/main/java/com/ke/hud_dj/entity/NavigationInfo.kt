package com.ke.hud_dj.entity

/**
 * One turn-by-turn update for the HUD. Distances are in metres, pathRetainTime in seconds,
 * currentSpeed in km/h. The road names may be missing.
 */
data class NavigationInfo(
    val iconType: Int,
    val curStepRetainDistance: Int,
    val currentRoadName: String?,
    val nextRoadName: String?,
    val pathRetainTime: Int,
    val pathRetainDistance: Int,
    val currentSpeed: Int
)
