/*
 * Tracks the connection status of the ADAS device and publishes it together with the status before
 * it. The init block subscribes to connection-state changes and runs refreshDeviceStatus on each
 * one, whatever value arrives. A disconnected device is recorded at once, while a connected one
 * needs an asynchronous Wi-Fi query to choose between Wi-Fi and Bluetooth-only.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.livedata.SingleLiveEvent
import com.dalmedex.ichebao.model.ModelFactory
import com.ke.adas.DeviceService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class ADASDeviceViewModel : BaseViewModel() {

    private val deviceService: DeviceService = ModelFactory.getDeviceService()

    /**
     * First holds the status before the latest update and is null on the first update; second
     * holds the current status. For example, OnlyBluetooth followed by a disconnect gives
     * (OnlyBluetooth, NoConnected).
     */
    private val deviceStatusData = MutableLiveData<Pair<DeviceStatus?, DeviceStatus> >()

    fun onDeviceWifiConnected(connected: Boolean) {
        connectDeviceWifiEventData.value = connected
    }

    private val connectDeviceWifiEventData = SingleLiveEvent<Boolean>()

    /**
     * This block relies on deviceService being initialised above it; if the field were declared
     * below this block, it would still be null here.
     */
    init {
        //订阅设备连接状态
        deviceService.observeConnectState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    refreshDeviceStatus()
                }, {
                    it.handle()
                })
                .addTo(compositeDisposable)
    }


    val status: LiveData<Pair<DeviceStatus?, DeviceStatus>>

        get() = deviceStatusData

    fun openDeviceDownloadDVRMode(  ) = deviceService.openDeviceDownloadDVRMode()



    fun closeDeviceDownloadDVRMode() = deviceService.closeDeviceDownloadDVRMode()


    fun refreshDeviceStatus() {

        if (!deviceService.isConnectedDevice()) {
            deviceStatusData.value = Pair(deviceStatusData.value?.second, DeviceStatus.NoConnected)
        } else {
            deviceService.isWifiConnected()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        deviceStatusData.value = Pair(deviceStatusData.value?.second, if (it) DeviceStatus.BluetoothWifi else DeviceStatus.OnlyBluetooth)
                    }, {
                        it.handle()
                    })
                    .addTo(compositeDisposable)
        }
    }

    fun isDeviceConnected(): Boolean = deviceService.isConnectedDevice()
}
