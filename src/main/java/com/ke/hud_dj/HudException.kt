package com.ke.hud_dj

/**
 * A HUD command that was refused, could not be sent or was answered with a failure.
 */
class HudException(message: String) : Exception(message)
