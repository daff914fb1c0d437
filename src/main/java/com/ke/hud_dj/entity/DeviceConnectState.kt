package com.ke.hud_dj.entity

/**
 * Link state of the HUD, from BluetoothChatService's states 3, 2 and 0.
 */
enum class DeviceConnectState {
    Connected,
    Connecting,
    Disconnected
}
