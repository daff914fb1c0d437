package com.ke.hud_dj

/**
 * Where HudService sends its log lines and errors.
 */
interface MessageHandler {
    fun log(message: String)

    fun error(throwable: Throwable)
}
