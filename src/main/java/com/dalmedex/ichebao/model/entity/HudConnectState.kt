package com.dalmedex.ichebao.model.entity

/**
 * Searching comes before Connecting: a device is found before connecting begins.
 */
enum class HudConnectState {
    Searching,//正在搜索
    Connecting,//已找到，正在连接
    Connected,//已连接
    None //未连接
}
