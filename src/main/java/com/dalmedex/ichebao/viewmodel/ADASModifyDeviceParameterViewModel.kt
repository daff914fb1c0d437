/*
 * Loads the device's parameter record once at creation and writes a replacement on save. The init
 * block publishes the loaded DeviceParameter and clears the loading flag on both success and
 * failure. save sends a newly built record, turns any error into false and reports the outcome
 * through resultData.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.livedata.SingleLiveEvent
import com.dalmedex.ichebao.model.ModelFactory
import com.ke.adas.entity.DeviceParameter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

/** 修改设备参数的[androidx.lifecycle.ViewModel]。 */
class ADASModifyDeviceParameterViewModel : BaseViewModel() {
    
    /** 设备服务。 */
    private val deviceService = ModelFactory.deviceService

    /** 设备参数变化。 */
    private val deviceParameterData = SingleLiveEvent<DeviceParameter>()

    /** 加载界面是否可见变化。 */
    private val loadingViewEnableData = MutableLiveData<Boolean>()
    
    /** 保存结果。 */
    private val resultData = SingleLiveEvent<Boolean>()

    /**
     * 初始化[ADASModifyDeviceParameterViewModel]
     * 创建一个新实例。
     */
    init {
        loadingViewEnableData.value = true
        deviceService.deviceParameter
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { r ->
                    deviceParameterData.value = r
                    loadingViewEnableData.value = false
                },
                { e ->
                    loadingViewEnableData.value = false
                    e.handle()
                }
            )
            .addTo(compositeDisposable)
    }

    /** 获取一个用于观察设备参数变化的[androidx.lifecycle.LiveData]。 */
    val deviceParameter: LiveData<DeviceParameter> get() = deviceParameterData

    /** 获取一个用于观察加载界面是否可见变化的[androidx.lifecycle.LiveData]。 */
    val loadingViewEnable: LiveData<Boolean> get() = loadingViewEnableData

    /** 获取一个用于观察结果变化的[androidx.lifecycle.LiveData]。 */
    val result: LiveData<Boolean> get() = resultData

    /** 保存设备参数，出错时结果为false。 */
    fun save(width: Int, center: Int, front: Int, height: Int) {
        loadingViewEnableData.value = true

        // The constructor receives width, center, height, front, with height and front swapped
        // relative to save's own parameter order.
        deviceService.setDeviceParameter(DeviceParameter(width, center, height, front))
            .onErrorReturnItem(false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { r ->
                    loadingViewEnableData.value = false
                    resultData.value = r
                }
            )
            .addTo(compositeDisposable)
    }

}
