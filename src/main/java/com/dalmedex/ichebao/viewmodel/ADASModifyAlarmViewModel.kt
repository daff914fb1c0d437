/*
 * Loads the device's sensitivity levels and speed thresholds, shows the pair for one alarm type,
 * and writes edited values back. The init block fetches both settings one after the other, keeps
 * the whole objects in sensitivityLevel and speedThreshold, and publishes this alarm type's values
 * on the main thread. save validates the level held in levelData (set through setLevel) and the
 * given speed. It then writes the sensitivity and, only on success, the speed threshold,
 * rebuilding each full object so the other two alarm types keep their values.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.annotation.IntRange
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalmedex.ichebao.event.ADASSettingModifiedEvent
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.livedata.SingleLiveEvent
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.rx.RxBus
import com.ke.adas.entity.DeviceSensitivityLevel
import com.ke.adas.entity.SpeedThreshold
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

/** 修改预警界面的[androidx.lifecycle.ViewModel]。 */
class ADASModifyAlarmViewModel(private val alarmType: AlarmType) : BaseViewModel() {

    /** 设备服务。 */
    private val deviceService = ModelFactory.deviceService
    
    /** 速度变化。 */
    private val speedData = SingleLiveEvent<String>()
    
    /** 灵敏度变化。 */
    private val levelData = MutableLiveData<Int>()
    
    /** 加载界面是否可见变化。 */
    private val loadingViewEnableData = MutableLiveData<Boolean>()
    
    /** 保存结果。 */
    private val resultData = SingleLiveEvent<Boolean>()

    /**
     * 初始化[ADASModifyAlarmViewModel]
     * 创建一个新实例。
     */
    init {
        // Stays true until the nested load either emits or fails; both callbacks reset it.
        loadingViewEnableData.value = true

        // The speed threshold is requested only after the sensitivity level arrives, so one
        // emission carries both values, and the whole l and s objects are cached for
        // createSavedLevel and createSavedSpeed.
        deviceService.deviceSensitivityLevel
            .flatMap { l ->
                sensitivityLevel = l
                deviceService.speedThreshold
                    .map { s ->
                        speedThreshold = s
                        // Picks this alarm type's entries; for example, Ldw yields the pair
                        // (l.ldw, s.ldw).
                        when (alarmType) {
                            AlarmType.Pcw -> l.pcw to s.pcw
                            AlarmType.Ldw -> l.ldw to s.ldw
                            AlarmType.Fcw -> l.fcw to s.fcw
                        }
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { pair ->
                    loadingViewEnableData.value = false
                    levelData.value = pair.first
                    speedData.value = pair.second.toString()
                },
                { e ->
                    loadingViewEnableData.value = false
                    e.handle()
                }
            )
            .addTo(compositeDisposable)
    }

    /** 设备当前的速度阈值。 */
    private var speedThreshold: SpeedThreshold? = null

    /** 设备当前的灵敏度。 */
    private var sensitivityLevel: DeviceSensitivityLevel? = null

    /** 获取一个用于观察速度变化的[androidx.lifecycle.LiveData], 此[androidx.lifecycle.LiveData]有数据时表示有速度值。 */
    val speed: LiveData<String> get() = speedData

    /** 获取一个用于观察灵敏度变化的[androidx.lifecycle.LiveData]。 */
    val level: LiveData<Int> get() = levelData

    /** 获取一个用于观察加载界面是否可见变化的[androidx.lifecycle.LiveData]。 */
    val loadingViewEnable: LiveData<Boolean> get() = loadingViewEnableData

    /** 获取一个用于观察结果变化的[androidx.lifecycle.LiveData]。 */
    val result: LiveData<Boolean> get() = resultData

    /** 设置灵敏度，不会进行保存灵敏度操作。 */
    fun setLevel(level: Int) {
        levelData.value = level
    }

    /** 校验并保存灵敏度，成功后再保存速度阈值。 */
    fun save(speed: Int) {
        // A level that was never loaded or set defaults to 0, which passes the range check.
        val newLevel = level.value ?: 0
        if(newLevel !in 0..3) {
            showMessage("非法灵敏度")
            return
        }

        // The upper bound is fixed at 60 while the lower bound comes from the alarm type, so 61 is
        // always rejected and no request is sent.
        if(speed !in alarmType.minSpeed..60) {
            showMessage("速度必须在${alarmType.minSpeed}-60之间")
            return
        }

        loadingViewEnableData.value = true

        // The threshold write runs only when the sensitivity write returns true; a false result
        // short-circuits to false without touching the speed.
        deviceService.setDeviceSensitivityLevel(createSavedLevel(newLevel))
            .flatMap { result -> 
                if(result) {
                    deviceService.setSpeedThreshold(createSavedSpeed(speed))
                }
                else {
                    Observable.just(false)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { r ->
                    if(r) {
                        // Listeners are told which alarm type changed only when both writes
                        // succeeded.
                        RxBus.post(ADASSettingModifiedEvent(when (alarmType) {
                            AlarmType.Pcw -> ADASSettingModifiedEvent.Type.Pcw
                            AlarmType.Ldw -> ADASSettingModifiedEvent.Type.Ldw
                            AlarmType.Fcw -> ADASSettingModifiedEvent.Type.Fcw
                        }))
                    }
                    loadingViewEnableData.value = false
                    resultData.value = r
                },
                { e ->
                    loadingViewEnableData.value = false
                    resultData.value = false
                    e.handle()
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Copies the cached levels and replaces only this alarm type's slot; the constructor order is
     * ldw, fcw, pcw, as the Ldw branch shows. For example, cached (1, 2, 3) with Fcw and level 0
     * gives (1, 0, 3). This needs sensitivityLevel from the init load, or !! throws.
     */
    private fun createSavedLevel(@IntRange(from = 0, to = 3) level: Int): DeviceSensitivityLevel {
        return when (alarmType) {
            AlarmType.Pcw -> DeviceSensitivityLevel(sensitivityLevel!!.ldw, sensitivityLevel!!.fcw, level)
            AlarmType.Ldw -> DeviceSensitivityLevel(level, sensitivityLevel!!.fcw, sensitivityLevel!!.pcw)
            AlarmType.Fcw -> DeviceSensitivityLevel(sensitivityLevel!!.ldw, level, sensitivityLevel!!.pcw)
        }
    }

    /**
     * Replaces only this alarm type's speed in the cached thresholds, in the same ldw, fcw, pcw
     * order; it requires speedThreshold from the init load.
     */
    private fun createSavedSpeed(@IntRange(from = 0, to = 60) speed: Int): SpeedThreshold {
        return when (alarmType) {
            AlarmType.Pcw -> SpeedThreshold(speedThreshold!!.ldw, speedThreshold!!.fcw, speed)
            AlarmType.Ldw -> SpeedThreshold(speed, speedThreshold!!.fcw, speedThreshold!!.pcw)
            AlarmType.Fcw -> SpeedThreshold(speedThreshold!!.ldw, speed, speedThreshold!!.pcw)
        }
    }
}
