/*
 * Drives scanning for ADAS devices and logging in to one of them, publishing scan state, found
 * devices and login outcome as LiveData. startScan runs a 30-second timer beside the scan: the
 * first device found cancels the timer, and if nothing is found the status becomes Timeout and the
 * scan stops. loginDevice cancels both the scan and the timer first, so a Timeout cannot arrive
 * during login. The scan and timer handles live in their own fields, so each new scan or login can
 * cancel them alone.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.livedata.SingleLiveEvent
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.model.entity.ADASDevice
import com.ke.adas.DeviceService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import java.util.ArrayList
import java.util.concurrent.TimeUnit

//ADAS设备扫描与登录
class ADASConnectDeviceViewModel : BaseViewModel() {

    private val scanStatusData = MutableLiveData<ScanStatus>()
    val scanResult: LiveData<List<ADASDevice>>

    get() = scanResultData

    val scanStatus: LiveData<ScanStatus>

        get() = scanStatusData

    val loginResult: LiveData<LoginStatus>

        get() = loginResultData

    private val loginResultData = SingleLiveEvent<LoginStatus>()

    private val deviceService: DeviceService = ModelFactory.getDeviceService()

    private val scanResultData = MutableLiveData<List<ADASDevice>>()

    private var countDownDisposable: Disposable? = null

    private var scanDisposable: Disposable? = null

    /**
     * Collects the devices from one scan run. It is cleared on every startScan and published whole
     * after each addition.
     */
    private val deviceList = ArrayList<ADASDevice>()

    fun loginDevice(adasDevice: ADASDevice) {
        countDownDisposable?.dispose()
        scanDisposable?.dispose()
        // All retries of this one login share this counter. Failures seen at 5, 4, 3, 2 and 1 each
        // retry after 1 ms, and the failure seen at 0 is passed on, so at most six attempts run.
        var reTryTimes = 5

        "开始登录设备".log()
        // The call sits inside flatMap so that each resubscription from retryWhen calls
        // loginDevice again rather than replaying one earlier result.
        Observable.just(1)
                .flatMap {
                    deviceService.loginDevice(adasDevice.device).subscribeOn(AndroidSchedulers.mainThread())
                }
                .retryWhen {
                    //最多重试5次
                    it.flatMap { e ->
                        if (reTryTimes <= 0) {
                            "登录adas失败次数以超上限，放弃 $reTryTimes".log()
                            Observable.error(e)
                        } else {
                            "开始重试登录操作 $reTryTimes".log()
                            reTryTimes--
                            Observable.timer(1L,TimeUnit.MILLISECONDS)
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A login that completes but reports false maps to Fail, the same as an error
                    // left after the retries.
                    loginResultData.value = if (it) {
                        LoginStatus.Success
                    } else {
                        LoginStatus.Fail
                    }
                }, {
                    "登录设备失败 $it".log()
                    it.handle()
                    loginResultData.value = LoginStatus.Fail
                })
                .addTo(compositeDisposable)
    }

    @MainThread
    fun setScanStatus(scanStatus: ScanStatus) {
        this.scanStatusData.value = scanStatus
    }


    @MainThread
    fun startScan(){
        scanStatusData.value = ScanStatus.Start

        countDownDisposable?.dispose()
        scanDisposable?.dispose()
        // Devices from an earlier scan are dropped, so the list holds only this run.
        deviceList.clear()
        //30秒超时
        countDownDisposable = Observable.timer(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    scanStatusData.value = ScanStatus.Timeout
                    scanDisposable?.dispose()
                }, {
                    it.handle()
                })

        scanDisposable = deviceService.scanDevice()
                .observeOn(AndroidSchedulers.mainThread())
                .distinct {
                    it.name
                }
                .subscribe({
                    // Find is set only on the first device, so observers see one transition rather
                    // than one per device.
                    if (ScanStatus.Find != scanStatusData.value){
                        scanStatusData.value = ScanStatus.Find
                    }
                    // Any device found stops the timeout, while the scan itself keeps running
                    // until a login, a new scan or onCleared.
                    countDownDisposable?.dispose()
                    deviceList.add(ADASDevice(device = it))
                    scanResultData.value = deviceList
                }, {
                    it.handle()
                })
    }

    override fun onCleared() {
        super.onCleared()
        scanDisposable?.dispose()
        countDownDisposable?.dispose()
    }
}
