/*
 * Turns the device's ADAS settings into display strings held in LiveData. When the view model is
 * created, it reads every setting once from the device service. After that, each
 * ADASSettingModifiedEvent from RxBus makes it re-read only the group that event names. Each
 * refresh first sets its texts to LOADING_TEXT and then replaces them with the device's value on
 * the main thread. On error the throwable goes to handle() and the texts are not updated here.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dalmedex.ichebao.event.ADASSettingModifiedEvent
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.rx.RxBus
import com.ke.adas.DeviceService
import com.ke.adas.VoiceType
import com.ke.adas.entity.DeviceSensitivityLevel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class ADASSettingViewModel : BaseViewModel() {

    /**
     * Fetched once when the view model is built and shared by every refresh method.
     */
    private val deviceService: DeviceService = ModelFactory.getDeviceService()

    /**
     * Each field is private and mutable; its getter returns it as read-only LiveData, so only this
     * class can change the text.
     */
    private val pcwTextData: MutableLiveData<String> = MutableLiveData()
    private val voiceTextData: MutableLiveData<String> = MutableLiveData()
    private val ldwTextData: MutableLiveData<String> = MutableLiveData()
    private val fcwTextData: MutableLiveData<String> = MutableLiveData()
    private val rollingTextData: MutableLiveData<String> = MutableLiveData()
    private val hmwTextData: MutableLiveData<String> = MutableLiveData()

    companion object {
        const val LOADING_TEXT = "加载中..."
    }

    init {
        refreshVoiceText()
        refreshAlarm()
        refreshRollingText()
        refreshHmw()
        // Events are observed on the main thread because the refresh methods set LiveData.value,
        // which must be set from the main thread.
        RxBus.toObservable(ADASSettingModifiedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it.type) {
                    ADASSettingModifiedEvent.Type.Voice -> {
                        refreshVoiceText()
                    }
                    // The three alarm types come from one sensitivity read, so a change to any one
                    // of them reloads all three texts.
                    ADASSettingModifiedEvent.Type.Ldw,
                    ADASSettingModifiedEvent.Type.Fcw,
                    ADASSettingModifiedEvent.Type.Pcw -> {
                        refreshAlarm()
                    }
                    ADASSettingModifiedEvent.Type.Rolling -> {
                        refreshRollingText()
                    }
                    ADASSettingModifiedEvent.Type.Hmw -> {
                        refreshHmw()
                    }
                }
            }
            .addTo(compositeDisposable)
    }

    fun getPcwText(): LiveData<String> {
        return pcwTextData
    }

    fun getLdwText(): LiveData<String> {
        return ldwTextData
    }

    fun getVoiceText(): LiveData<String> {
        return voiceTextData
    }

    fun getFcwText(): LiveData<String> {
        return fcwTextData
    }

    fun getRollingText(): LiveData<String> {
        return rollingTextData
    }

    fun getHmwText(): LiveData<String> {
        return hmwTextData
    }
    private fun refreshHmw() {
        hmwTextData.value = LOADING_TEXT
        // Worked example: a reported 15 becomes 15 / 10.0 = 1.5, shown as "1.5s"; a reported 10
        // shows as "1.0s", because a Double always keeps its decimal.
        deviceService.hmwTime
            .map {
                // the device reports the value in tenths of a second
                (it / 10.0).toString() + "s"
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({
                            hmwTextData.value = it
                        }, {
                            it.handle()
                        })
            .addTo(compositeDisposable)
    }

    private fun refreshRollingText() {
        rollingTextData.value = LOADING_TEXT
        // Only the p0 field of the alarm configuration is shown, as its plain toString form.
        deviceService.alarmConfiguration
            .map { it.p0 }
            .map {
                it.toString()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({
                            rollingTextData.value = it
                        }, {
                            it.handle()
                        }).addTo(compositeDisposable)
    }

    private fun refreshAlarm() {
        // All three placeholders are set before the single read, and one result then fills pcw,
        // ldw and fcw together.
        pcwTextData.value = LOADING_TEXT
        fcwTextData.value = LOADING_TEXT
        ldwTextData.value = LOADING_TEXT
        deviceService.deviceSensitivityLevel
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({
                            pcwTextData.value = it.pcw.toString()
                            ldwTextData.value = it.ldw.toString()
                            fcwTextData.value = it.fcw.toString()
                        }, {
                            it.handle()
                        })
            .addTo(compositeDisposable)
    }

    private fun refreshVoiceText() {
        voiceTextData.value = LOADING_TEXT
        deviceService.voiceType
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({
                            // Shows the voice type's typeName, not a converted enum value.
                            voiceTextData.value = it.typeName
                        }, {
                            it.handle()
                        })
            .addTo(compositeDisposable)
    }
}
