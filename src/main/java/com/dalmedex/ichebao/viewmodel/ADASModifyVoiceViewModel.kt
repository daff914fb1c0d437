/*
 * Reads the voice type and the voice level from the device at creation, and pushes each into its
 * own observable value for the view. save writes the level first and the type second, and reports
 * the combined outcome through result. A loading flag is held on for the whole operation. Only
 * when both writes succeed does it post a Voice settings-modified event on RxBus.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalmedex.ichebao.event.ADASSettingModifiedEvent
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.livedata.SingleLiveEvent
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.rx.RxBus
import com.ke.adas.VoiceType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class ADASModifyVoiceViewModel : BaseViewModel() {

    private val deviceService = ModelFactory.getDeviceService()

    private val voiceTypeData = SingleLiveEvent<VoiceType>()
    val voiceType: LiveData<VoiceType>
        get() = voiceTypeData

    private val voiceLevelData = SingleLiveEvent<Int>()
    val voiceLevel: LiveData<Int>
        get() = voiceLevelData

    private val loadingViewStatusData = MutableLiveData<Boolean>()
    val loadingViewStatus: LiveData<Boolean>
        get() = loadingViewStatusData

    private val resultData = SingleLiveEvent<Boolean>()
    val result: LiveData<Boolean>
        get() = resultData

    /**
     * The two reads are independent and may finish in either order. A failed read goes to handle()
     * and leaves its value unset.
     */
    init {
        deviceService.getVoiceType()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    voiceTypeData.value = it
                }, {
                    it.handle()
                })
                .addTo(compositeDisposable)
        deviceService.getVoice()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    voiceLevelData.value = it
                }, {
                    it.handle()
                })
                .addTo(compositeDisposable)
    }

    fun save(voiceLevel: Int, voiceType: VoiceType) {
        loadingViewStatusData.value = true
        deviceService.setVoice(voiceLevel)
                .flatMap {
                    if (it) {
                        deviceService.setVoiceType(voiceType)
                    } else {
                        Observable.just(false)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it) {
                        RxBus.post(ADASSettingModifiedEvent(ADASSettingModifiedEvent.Type.Voice))
                    }
                    loadingViewStatusData.value = false
                    resultData.value = it
                }, {
                    loadingViewStatusData.value = false
                    resultData.value = false
                })
                .addTo(compositeDisposable)
    }

}
