/*
 * Names three connection levels: none, Bluetooth only, Bluetooth plus Wi-Fi.
 */
package com.dalmedex.ichebao.viewmodel

enum class DeviceStatus {
    NoConnected,
    OnlyBluetooth,
    BluetoothWifi
}
