/*
 * Turns the device's raw ADAS event codes into a small display category that is held for five
 * seconds, and republishes the device connection state at most once per second. init opens three
 * subscriptions and adds each to compositeDisposable. The event stream writes adasEvent and pings
 * noADASEventSubject, whose switchMap pipeline later writes 0 back into adasEvent. The connection
 * stream feeds deviceConnectStateData. isDeviceConnected and disconnectDevice pass straight
 * through to the shared DeviceService.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.livedata.SingleLiveEvent
import com.dalmedex.ichebao.model.ModelFactory
import com.ke.adas.DeviceService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class ADASVehicleStatusViewModel : BaseViewModel() {

    private val deviceService: DeviceService = ModelFactory.getDeviceService()
    private val adasEvent: MutableLiveData<Int> = MutableLiveData()
    /**
     * Carries only timing: each emission starts a fresh five-second clear of adasEvent.
     */
    private val noADASEventSubject: PublishSubject<Int> = PublishSubject.create()
    private val deviceConnectStateData: SingleLiveEvent<Boolean> = SingleLiveEvent()

    fun getDeviceConnectState(): LiveData<Boolean> {
        return deviceConnectStateData
    }

    fun getADASEvent(): LiveData<Int> {
        return adasEvent
    }

    init {
        // Map raw ADAS event codes to display categories
        deviceService.observeAdasEvent()
                .map {
                    // Example: code 11 gives 1, 15 gives 2 and 18 gives 4, while 9 or 19 gives 0,
                    // the same value the timed clear writes.
                    when (it) {
                        in 10..13 -> 1
                        in 14..15 -> 2
                        in 16..17 -> 3
                        18 -> 4
                        else -> 0
                    }
                }
                .subscribe({
                    adasEvent.value = it
                    // Each event restarts the clear; the 0 carried here is replaced by switchMap.
                    noADASEventSubject.onNext(0)
                }, {
                    it.handle()
                })
                .addTo(compositeDisposable)

        // Clear the shown event five seconds after it arrived
        noADASEventSubject
                .switchMap {
                    // The delay sits inside switchMap, so a new event cancels the earlier pending
                    // clear. Events at 0 s and 3 s clear once, at 8 s.
                    Observable.just(0).delay(5, TimeUnit.SECONDS, Schedulers.computation())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    adasEvent.value = it
                }, {
                    it.handle()
                })
                .addTo(compositeDisposable)

        // throttleFirst passes the first state in each one-second window and drops the rest, so
        // states at 0 ms, 400 ms and 1200 ms deliver only the first and third.
        deviceService.observeConnectState()
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    deviceConnectStateData.value = it
                }, {
                    it.handle()
                })
                .addTo(compositeDisposable)
    }

    fun isDeviceConnected(): Boolean {
        return deviceService.isConnectedDevice()
    }

    fun disconnectDevice() {
        deviceService.disconnectDevice()
    }
}
