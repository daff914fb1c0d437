package com.ke.adas.entity

/**
 * What an update is for, with its type number on the update server.
 */
enum class UpdateType(val code: Int) {
    /** 设备软件 */
    App(10),
    /** 设备固件 (OTA) */
    Hardware(11),
    Obd(9),
    /** 通讯板 */
    ConnectionBoard(13)
}
