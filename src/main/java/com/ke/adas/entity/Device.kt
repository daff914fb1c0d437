/*
 * Wraps a BLEDevice, reading its Bluetooth name and address once at construction.
 */
package com.ke.adas.entity

import bean.BLEDevice

/**
 * 设备信息 bean 类
 * 用于表示连接设备
 */
data class Device(
        internal val bleDevice: BLEDevice
) {
    /**
     * 设备名
     */
    val name = bleDevice.bluetoothDevice.name

    /**
     * 设备地址
     */
    val address = bleDevice.bluetoothDevice.address

    /**
     * Prints name and address instead of bleDevice.
     */
    override fun toString(): String {
        return "Device(name='$name', address='$address')"
    }
}
