package com.ke.hud_dj

/**
 * The app's one way to the head-up display.
 */
class HudService private constructor() {
    companion object {
        @JvmStatic
        val hudService: HudService by lazy { HudService() }
    }

    private var messageHandler: MessageHandler? = null

    fun setMessageHandler(messageHandler: MessageHandler) {
        this.messageHandler = messageHandler
    }
}
