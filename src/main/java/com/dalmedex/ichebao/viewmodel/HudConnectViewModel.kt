/*
 * Tracks Bluetooth discovery of, and connection to, HUD devices, with every entry point running on
 * the main thread. The screen reports when discovery starts and finishes and passes in each device
 * found. Only devices whose name starts with the prefix are kept, without duplicate addresses, in
 * deviceDataList, which is republished after every change. connectDevice marks the device being
 * connected, asks HudManager to connect, and when the result arrives clears that mark and emits
 * the result.
 */
package com.dalmedex.ichebao.viewmodel

import android.bluetooth.BluetoothDevice
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalmedex.ichebao.hud.HudManager
import com.dalmedex.ichebao.livedata.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class HudConnectViewModel : BaseViewModel() {

    private var hudManager = HudManager.getHudManager()

    private val mutableDeviceListData = MutableLiveData<List<BluetoothDevice>>()
    val deviceList: LiveData<List<BluetoothDevice>>
        get() = mutableDeviceListData
    /**
     * The same mutable list instance is set as the LiveData value each time, so observers hold a
     * reference to this list, not a snapshot.
     */
    private val deviceDataList = mutableListOf<BluetoothDevice>()

    private val mutableIsDiscoveringData = MutableLiveData<Boolean>()
    val isDiscovering: LiveData<Boolean>
        get() = mutableIsDiscoveringData

    private val mutableConnectingDeviceData = MutableLiveData<BluetoothDevice>()
    val connectingDevice: LiveData<BluetoothDevice>
        get() = mutableConnectingDeviceData

    private val connectResultData = SingleLiveEvent<Boolean>()
    val connectResult: LiveData<Boolean>
        get() = connectResultData

    @MainThread
    fun onDiscoveryStarted() {
        mutableIsDiscoveringData.value = true
        // Each new discovery clears the list, dropping devices from an earlier scan.
        deviceDataList.clear()
        mutableDeviceListData.value = deviceDataList
    }

    @MainThread
    fun onDiscoveryFinished() {
        mutableIsDiscoveringData.value = false
    }

    @MainThread
    fun onBluetoothDeviceFound(bluetoothDevice: BluetoothDevice) {
        // A device with a null name is treated as having an empty name, so it never matches and is
        // skipped.
        if (bluetoothDevice.name.orEmpty().startsWith(HUD_NAME_PREFIX)) {
            val addressList = deviceDataList.map { it.address }
            // Deduplicating by address keeps a device that is reported several times during one
            // scan from being listed twice.
            if (!addressList.contains(bluetoothDevice.address)) {
                deviceDataList.add(bluetoothDevice)
                mutableDeviceListData.value = deviceDataList
            }
        }
    }

    @MainThread
    fun connectDevice(bluetoothDevice: BluetoothDevice) {
        mutableConnectingDeviceData.value = bluetoothDevice
        mutableDeviceListData.value = deviceDataList
        hudManager.connectDevice(bluetoothDevice)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { connectResult ->
                    mutableConnectingDeviceData.value = null
                    // The connecting mark is cleared before the result is set, so observers of
                    // connectResult already see no device connecting.
                    connectResultData.value = connectResult
                    mutableDeviceListData.value = deviceDataList
                }
                .addTo(compositeDisposable)
    }

    companion object {
        private const val HUD_NAME_PREFIX = "Hud"
    }
}
