package com.ke.hud_dj

/**
 * Where HudService sends its log lines and errors; the app installs one with
 * HudService.setMessageHandler.
 */
interface MessageHandler {
    fun log(message: String)

    fun error(throwable: Throwable)
}
