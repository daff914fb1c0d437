/*
 * Loads the device's alarm configuration once at creation and shows its p0 value as the selected
 * index, with a loading flag around the request. The view changes the index through
 * setSelectedIndex. save then builds a new configuration: p0 is replaced by that index, and p1 to
 * p3 are kept from the loaded one. On success it posts a Rolling settings-modified event on RxBus,
 * and the outcome is reported through saveResult.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalmedex.ichebao.event.ADASSettingModifiedEvent
import com.dalmedex.ichebao.livedata.SingleLiveEvent
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.rx.RxBus
import com.ke.adas.entity.AlarmConfiguration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class ADASModifyRollingViewModel : BaseViewModel() {

    private val deviceService = ModelFactory.getDeviceService()

    private val loadingViewEnableData = MutableLiveData<Boolean>()
    val loadingViewEnable: LiveData<Boolean>
        get() = loadingViewEnableData

    private val saveResultData = SingleLiveEvent<Boolean>()
    val saveResult: LiveData<Boolean>
        get() = saveResultData

    private val selectedIndexData = MutableLiveData<Int>()
    val selectedIndex: LiveData<Int>
        get() = selectedIndexData

    fun setSelectedIndex(index: Int){
        selectedIndexData.value = index
    }

    /**
     * Set only inside the map step of the init load, so it stays uninitialized if that request
     * fails; save checks this before use.
     */
    private lateinit var alarmConfiguration: AlarmConfiguration

    init {
        loadingViewEnableData.value = true
        // If loading fails, onErrorReturnItem(0) selects index 0 and still clears the loading
        // flag, but alarmConfiguration is left unset.
        deviceService.getAlarmConfiguration()
                .map {
                    alarmConfiguration = it
                    it.p0
                }
                .onErrorReturnItem(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    selectedIndexData.value = it
                    loadingViewEnableData.value = false
                }
                .addTo(compositeDisposable)
    }

    fun save(){
        // Without the loaded configuration p1 to p3 are unknown, so save reports false without
        // writing anything to the device.
        if (!::alarmConfiguration.isInitialized) {
            saveResultData.value = false
            return
        }
        loadingViewEnableData.value = true
        // Falls back to 0 when no index has been set yet.
        val rollingLevel = selectedIndexData.value ?: 0
        val p1 = alarmConfiguration.p1
        val p2 = alarmConfiguration.p2
        val p3 = alarmConfiguration.p3
        val newAlarmConfiguration = AlarmConfiguration(rollingLevel,
                p1,
                p2,
                p3)
        // Errors are turned into false, so the failure case also clears the loading flag and
        // reports a result.
        deviceService.setAlarmConfiguration(newAlarmConfiguration)
                .onErrorReturnItem(false)
                .subscribe {
                    if (it){
                        RxBus.post(ADASSettingModifiedEvent(ADASSettingModifiedEvent.Type.Rolling))
                    }
                    loadingViewEnableData.value = false
                    saveResultData.value = it
                }
                .addTo(compositeDisposable)
    }

}
