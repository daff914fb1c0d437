/*
 * Shows the device's current Wi-Fi name and password and changes the password. init seeds both
 * values with empty strings, then replaces them with the pair the device returns, name first.
 * modifyPassword shows the loading view while the device call runs and reports the outcome through
 * modifyResult, with a failure reported as false. All updates from device calls are posted on the
 * main thread.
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

class ADASWiFiSettingViewModel : BaseViewModel() {

    private val deviceService: DeviceService = ModelFactory.getDeviceService()
    private val loadingViewEnableData: MutableLiveData<Boolean> = MutableLiveData()
    private val modifyResultData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val wifiNameData: SingleLiveEvent<String> = SingleLiveEvent()
    private val passwordData: SingleLiveEvent<String> = SingleLiveEvent()

    /**
     * JvmName keeps this getter apart from getLoadingViewEnable() on the JVM; the same holds for
     * the three properties below.
     */
    val loadingViewEnable: LiveData<Boolean> @JvmName("loadingViewEnableLiveData") get() = loadingViewEnableData

    fun getLoadingViewEnable(): LiveData<Boolean> {
        return loadingViewEnableData
    }

    val modifyResult: LiveData<Boolean> @JvmName("modifyResultLiveData") get() = modifyResultData

    fun getModifyResult(): LiveData<Boolean> {
        return modifyResultData
    }

    val wifiName: LiveData<String> @JvmName("wifiNameLiveData") get() = wifiNameData

    fun getWifiName(): LiveData<String> {
        return wifiNameData
    }

    val password: LiveData<String> @JvmName("passwordLiveData") get() = passwordData

    fun getPassword(): LiveData<String> {
        return passwordData
    }

    init {
        // Observers see an empty name and password until the device answers.
        wifiNameData.value = ""
        passwordData.value = ""
        deviceService.getDeviceWifiInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    wifiNameData.value = it.first
                    passwordData.value = it.second
                }, {
                    // Errors while reading the Wi-Fi info are handled; the empty values stay
                    it.handle()
                })
                .addTo(compositeDisposable)
    }

    /**
     * The loading view is cleared whichever way the call ends, success or error. Each call adds
     * its own subscription to compositeDisposable.
     */
    fun modifyPassword(password: String) {
        loadingViewEnableData.value = true
        deviceService.setDeviceWifiPassword(password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loadingViewEnableData.value = false
                    modifyResultData.value = it
                }, {
                    it.handle()
                    loadingViewEnableData.value = false
                    modifyResultData.value = false
                })
                .addTo(compositeDisposable)
    }
}
