/*
 * Runs a device update: it downloads the update file, checks its MD5 against the expected value,
 * puts the device into update mode so the phone can join the device's Wi-Fi, and then uploads the
 * file. Progress moves through UpdateStatus values on updateStatus, with text on hints and a
 * percentage on progress. The download listener starts the Wi-Fi step, and the UI must call
 * deviceWifiConnected once the phone is on the device network. downloadFilePath and deviceWifiName
 * are set by earlier steps and read by later ones. Every Rx subscription is added to
 * compositeDisposable.
 */
package com.dalmedex.ichebao.viewmodel

import android.content.Context
import android.net.wifi.WifiManager
import android.text.TextUtils
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.common.hash.Hashing
import com.google.common.io.Files
import com.dalmedex.ichebao.App
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.livedata.SingleLiveEvent
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.model.ModelFactory
import com.ke.adas.DeviceService
import com.ke.adas.entity.UpdateType
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Progress
import com.lzy.okserver.OkDownload
import com.lzy.okserver.download.DownloadListener
import com.lzy.okserver.download.DownloadTask
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * fileMd5 is compared case-sensitively with Guava's lowercase hex digest, so an uppercase value
 * never matches.
 */
class ADASUpdateVersionViewModel(
    downloadUrl: String,
    private val fileMd5: String,
    private val updateType: UpdateType
) : BaseViewModel() {

    private val deviceService = ModelFactory.deviceService
    /**
     * Set only after the MD5 check passes, and uploadFileToDevice does nothing while it is null.
     */
    private var downloadFilePath: String? = null
    /**
     * Filled from the first element of the pair that openDeviceUpdateMode emits.
     */
    private var deviceWifiName: String? = null

    private val progressData = MutableLiveData<Int>()
    val progress: LiveData<Int> get() = progressData

    private val showReconnectDialogEventData = SingleLiveEvent<Boolean>()
    val showReconnectDialogEvent: LiveData<Boolean>
        get() = showReconnectDialogEventData

    private val updateStatusData = MutableLiveData<UpdateStatus>()
    val updateStatus: LiveData<UpdateStatus> get() = updateStatusData

    private val hintsData = MutableLiveData<String>()
    val hints: LiveData<String> get() = hintsData

    private val downloadListener = object : DownloadListener("tag") {

        override fun onFinish(file: File, progress: Progress) {

            // Reads and hashes the whole file before the update can continue.
            val fileMd5 = Files.asByteSource(file).hash(Hashing.md5()).toString()
            // The qualified name is needed because the local val shadows the constructor property.
            if (this@ADASUpdateVersionViewModel.fileMd5 == fileMd5) {
                "下载文件没有问题".log()
                downloadFilePath = file.absolutePath
                openDeviceWifi()
            } else {
                "下载文件不完整".log()
                hintsData.value = "升级文件校验失败"
                updateStatusData.value = UpdateStatus.DownloadFileError
            }

            Logger.d("下载结束 $file $progress")
        }

        override fun onProgress(progress: Progress) {
            Logger.d("下载进度变更 $progress ")
            // Truncates rather than rounds, so a fraction of 0.537 becomes 53.7 and then 53.
            val progressPercent = (progress.fraction * 100).toInt()
            progressData.value = progressPercent
        }

        override fun onError(progress: Progress) {
            hintsData.value = "下载升级文件出错"
            updateStatusData.value = UpdateStatus.DownloadFileError
            Logger.d("出错 $progress")
        }

        override fun onStart(progress: Progress) {
            hintsData.value = "正在下载升级文件..."
            updateStatusData.value = UpdateStatus.DownloadingFile
            Logger.d("下载开始 $progress")
        }

        override fun onRemove(progress: Progress) {}
    }

    /**
     * The download URL is also the task tag, and save() persists the task record.
     */
    private val downloadTask = OkDownload.request(downloadUrl, OkGo.get(downloadUrl))
        .save()
        .register(downloadListener)

    /**
     * Downloading begins as soon as the view model is constructed.
     */
    init {
        downloadTask.start()
        progressData.value = 0

        deviceService.observeConnectState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { connect ->
                if (updateStatusData.value != UpdateStatus.UploadFileSuccess &&
                    connect == false
                ) {
                    showReconnectDialogEventData.value = true
                }
                "设备连接状态发生变化 $connect".log()
            }
            .addTo(compositeDisposable)
    }

    fun deleteDownloadedFileAndReDownload() {
        // Calls restart on the same task, as reStartDownload does.
        downloadTask.restart()
    }

    fun isDeviceWifiConnected(): Boolean {
        val wifiManager = App.instance.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val connectigWifi = wifiManager.connectionInfo
        // The SSID that the system reports is quoted, so the quotes are removed before comparing.
        // TextUtils.equals returns true if both values are null.
        val wifiSsid = connectigWifi?.ssid?.replace("\"", "")
        return TextUtils.equals(wifiSsid, deviceWifiName)
    }

    fun openDeviceWifi() {
        hintsData.value = "正在打开设备Wi-Fi"
        updateStatusData.value = UpdateStatus.OpeningDeviceWifi
        // The device replies with a name and password pair. On error, handle() runs and the status
        // stays OpeningDeviceWifi.
        deviceService.openDeviceUpdateMode()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deviceWifiName = it.first
                hintsData.value = "设备Wi-Fi名称 ${it.first}\n设备Wi-Fi密码 ${it.second}"
                updateStatusData.value = UpdateStatus.WaitingConnectDeviceWifi
            }, {
                it.handle()
            })
            .addTo(compositeDisposable)
    }

    fun reStartDownload() {
        downloadTask.restart()
    }

    /**
     * The UI calls this after the user has joined the device Wi-Fi.
     */
    fun deviceWifiConnected() {
        uploadFileToDevice()
    }

    private fun uploadFileToDevice() {
        // This does nothing if the download has not been verified, and any UpdateType other than
        // these four is ignored.
        downloadFilePath?.let { filePath ->
            when (updateType) {
                UpdateType.App -> {
                    uploadAppFile(filePath)
                }
                UpdateType.Hardware -> {
                    uploadHardwareFile(filePath)
                }
                UpdateType.Obd -> {
                    uploadObdFile(filePath)
                }
                UpdateType.ConnectionBoard -> {
                    uploadConnectionBoardFile(filePath)
                }
                else -> {
                }
            }
        }
    }

    private fun uploadConnectionBoardFile(filePath: String) {
        val updateConnectionBoardObservable = deviceService.uploadConnectionBoardUpdateFile(filePath)
        startUpload(updateConnectionBoardObservable)
    }

    private fun uploadObdFile(filePath: String) {
        val updateObdVersionObservable = deviceService.updateDeviceObd(filePath)
        startUpload(updateObdVersionObservable)
    }

    private fun uploadHardwareFile(filePath: String) {
        val updateHardWareVersionObservable = deviceService.updateHardWare(filePath)
        startUpload(updateHardWareVersionObservable)
    }

    private fun uploadAppFile(filePath: String) {
        val updateAppVersionObservable = deviceService.updateDeviceApp(filePath)
        startUpload(updateAppVersionObservable)
    }

    /**
     * Shared by all four update types despite the parameter name. The observable emits upload
     * percentages and completes on success. Callbacks run on io threads, so postValue is used
     * instead of setValue.
     */
    private fun startUpload(updateConnectionBoardObservable: Observable<Int>) {
        updateConnectionBoardObservable
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe {
                // doOnSubscribe resets the progress to 0, because the bar still shows the
                // download's final value.
                progressData.postValue(0)
                hintsData.postValue("正在上传设备升级文件")
                updateStatusData.postValue(UpdateStatus.UploadingFile)
            }
            .subscribe({
                "上传进度 $it".log()
                progressData.postValue(it)
            }, {
                it.handle()
                hintsData.postValue("上传设备升级文件失败")
                updateStatusData.postValue(UpdateStatus.UploadFileFail)
            }, {
                onUploadFileSuccess()
            })
            .addTo(compositeDisposable)
    }

    /**
     * Success is reported only after a 3-second timer. Update mode is closed before the
     * UploadFileSuccess status is posted, and the connect-state observer checks that status.
     */
    @WorkerThread
    private fun onUploadFileSuccess() {
        //等3秒再显示成功。
        Observable.timer(3, TimeUnit.SECONDS)
            .observeOn(Schedulers.computation())
            .subscribe {
                progressData.postValue(100)
                hintsData.postValue("上传设备升级文件成功，等待设备安装升级文件")
                deviceService.closeDeviceUpdateMode()
                updateStatusData.postValue(UpdateStatus.UploadFileSuccess)
            }
            .addTo(compositeDisposable)
    }

    override fun onCleared() {
        // Unregistering stops later download callbacks from writing to this model's LiveData.
        // Update mode is closed on every clear, whatever stage was reached.
        downloadTask.unRegister(downloadListener)
        super.onCleared()
        deviceService.closeDeviceUpdateMode()
    }
}
