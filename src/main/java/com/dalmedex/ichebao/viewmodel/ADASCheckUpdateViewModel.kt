/*
 * Reads the device's software, OBD and connection board versions, publishes them, and then checks
 * all three components for updates. Until the versions arrive, each version field holds a
 * placeholder text. Both version sources must emit before anything happens. Their pair then fans
 * out into three update requests that run at the same time. Each result is tagged with its
 * UpdateType, so the subscriber can route it to the matching LiveData whatever order the results
 * arrive in. One error anywhere ends the whole chain and goes to handle(). The subscription is
 * added to compositeDisposable.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.model.entity.ADASUpdateInfo
import com.dalmedex.ichebao.view.getDownloadUrl
import com.ke.adas.entity.CheckUpdateResult
import com.ke.adas.entity.UpdateType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.toObservable
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers

class ADASCheckUpdateViewModel : BaseViewModel() {
    private val deviceService = ModelFactory.deviceService

    /**
     * The mutable holders stay private, and views observe them only through the read-only LiveData
     * properties below.
     */
    private val appVersionData = MutableLiveData<String>()
    private val connectionBoardVersionData = MutableLiveData<String>()
    private val connectionBoardCheckUpdateResultData = MutableLiveData<ADASUpdateInfo>()
    private val obdCheckUpdateResultData = MutableLiveData<ADASUpdateInfo>()
    private val obdVersionData = MutableLiveData<String>()
    private val appCheckUpdateResultData = MutableLiveData<ADASUpdateInfo>()

    val appVersion: LiveData<String> = appVersionData
    val connectionBoardVersion: LiveData<String> = connectionBoardVersionData
    val connectionBoardCheckUpdateResult: LiveData<ADASUpdateInfo> = connectionBoardCheckUpdateResultData
    val obdCheckUpdateResult: LiveData<ADASUpdateInfo> = obdCheckUpdateResultData
    val obdVersion: LiveData<String> = obdVersionData
    val appCheckUpdateResult: LiveData<ADASUpdateInfo> = appCheckUpdateResultData

    init {
        appVersionData.value = "正在获取..."
        connectionBoardVersionData.value = "正在获取..."
        obdVersionData.value = "正在获取..."

        // zipWith waits for one emission from each source and pairs them, with the device version
        // as first and the connection board version as second.
        deviceService.version.zipWith(deviceService.connectionBoardVersion)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // LiveData.value may only be set on the main thread, which is why observeOn comes
                // before this flatMap.
                appVersionData.value = it.first.softwareVersion
                obdVersionData.value = it.first.obdVersion
                connectionBoardVersionData.value = it.second

                // check each component for an update with its current version
                listOf(
                    UpdateType.App to it.first.softwareVersion,
                    UpdateType.Obd to it.first.obdVersion,
                    UpdateType.ConnectionBoard to it.second
                ).toObservable()
                    .flatMap { pair ->
                        deviceService.getUpdateMessage(
                            pair.first,
                            it.first.obdVersion,
                            it.first.buzzerVersion,
                            pair.second
                        )
                            .subscribeOn(Schedulers.io())
                            .map { checkUpdateResult ->
                                pair.first to checkUpdateResult.convert()
                            }
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // The else branch does nothing, and only the three types built above are emitted.
                when (it.first) {
                    UpdateType.App -> {
                        appCheckUpdateResultData.value = it.second
                    }
                    UpdateType.Obd -> {
                        obdCheckUpdateResultData.value = it.second
                    }
                    UpdateType.ConnectionBoard -> {
                        connectionBoardCheckUpdateResultData.value = it.second
                    }
                    else -> {

                    }
                }
            }, Consumer { it.handle() })
            .addTo(compositeDisposable)
    }

    /**
     * needUpdate is copied as it is, and the download URL and md5 are null when the result has no
     * message.
     */
    private fun CheckUpdateResult.convert() = ADASUpdateInfo(
        this.needUpdate,
        this.message?.downloadUrl,
        this.message?.md5
    )
}
