package com.ke.hud_dj.entity

/**
 * What the HUD reports about itself; version is its firmware version (the fourth field of its
 * device-info answer).
 */
data class HudInfo(val version: String)
