/*
 * Reports whether an ADAS device is connected. Once this ViewModel is registered as an observer of
 * a lifecycle, each ON_RESUME queries the device service again and publishes the answer, so the
 * value refreshes whenever the screen returns.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.dalmedex.ichebao.model.ModelFactory
import com.ke.adas.DeviceService

class ADASConnectViewModel : BaseViewModel(), LifecycleObserver {


    private val deviceConnectStateData = MutableLiveData<Boolean>()
    val deviceConnectState: LiveData<Boolean>

        get() = deviceConnectStateData

    private val deviceService: DeviceService = ModelFactory.getDeviceService()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun refreshDeviceState(){
        deviceConnectStateData.value = isConnectedDevice()
    }

    fun isConnectedDevice() = deviceService.isConnectedDevice()
}
