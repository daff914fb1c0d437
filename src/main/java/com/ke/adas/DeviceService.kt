/*
 * Turns the dash camera SDK's callback helpers into RxJava Observables for the app. Each command
 * hands the SDK a listener on subscribe, and the success and fail helpers end the stream once,
 * with a value or a DeviceException, dropping answers that arrive after disposal. One SDK listener
 * set at construction feeds the connection state into a volatile flag and a PublishSubject. Video
 * lists are kept per VideoType in BehaviorSubjects, which page loads and download progress update
 * under one lock. Downloaded files sit in one folder per type under AppPaths.getSavePath().
 */
package com.ke.adas

import android.content.Context
import android.net.wifi.WifiManager
import android.util.Log
import app.AppPaths
import app.Vispect_SDK_AppContext
import bean.BLEDevice
import bean.DVRInfo
import com.example.vispect_blesdk.DecviceOBDDebugHelper
import com.example.vispect_blesdk.DeviceHelper
import com.example.vispect_blesdk.DeviceInfoHelper
import com.example.vispect_blesdk.DeviceUpdateHelper
import com.example.vispect_blesdk.DrivingVideoHelper
import com.example.vispect_blesdk.EngineeringModelHelper
import com.example.vispect_blesdk.GMCXHelper
import com.example.vispect_blesdk.LoginDeviceHelper
import com.example.vispect_blesdk.ScanBleDeviceHelper
import com.example.vispect_blesdk.WarringHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ke.adas.entity.AlarmConfiguration
import com.ke.adas.entity.CheckUpdateResult
import com.ke.adas.entity.Device
import com.ke.adas.entity.DeviceParameter
import com.ke.adas.entity.DeviceSensitivityLevel
import com.ke.adas.entity.DeviceVersion
import com.ke.adas.entity.DeviceVideo
import com.ke.adas.entity.DownloadedVideo
import com.ke.adas.entity.SpeedThreshold
import com.ke.adas.entity.UpdateMessage
import com.ke.adas.entity.UpdateType
import com.ke.adas.entity.VideoType
import com.ke.adas.exception.DeviceException
import interf.ADASEventListener
import interf.BleLoginListener
import interf.CollosionVideoOperationListener
import interf.DrivingVideoOperationListener
import interf.GetADASInfoCallback
import interf.GetADASSensitivityCallback
import interf.GetBleInfoVersionCallback
import interf.GetNetVersionCallback
import interf.OnDeviceConnectionStateChange
import interf.OnGetDeviceCameraInfoListener
import interf.OnGetDeviceCarInfoListener
import interf.OnScanDeviceLisetener
import interf.OnWifiOpenListener
import interf.ProgressCallback
import interf.SetDeviceInfoCallback
import interf.SetOBDCrackDataCallback
import interf.WarringVideoOperationListener
import interf.onGetADASAlarmConfigurationCallback
import interf.onGetADASVoiceTypeCallback
import interf.onGetHMWTimeCallback
import interf.onGetVoiceCallback
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.net.URL
import java.net.URLEncoder
import java.util.ArrayList

/**
 * The app's one way to the ADAS dash camera, over the camera's SDK. Reads and writes are cold
 * Observables that send their command on subscribe and end with the device's answer; a failure
 * the SDK reports ends them with a [DeviceException] carrying its code.
 */
class DeviceService(private val context: Context) {
    /**
     * Init blocks and property initializers run in declaration order, so the SDK context is set up
     * first; the lazy helpers below are built only on first use, after this.
     */
    init {
        Vispect_SDK_AppContext.getInstance().init(context)
    }

    /** Where this service and its callbacks log. */
    var logger: DeviceLogger = DeviceLogger { Log.d("DeviceService", it) }

    /**
     * DeviceHelper builds its own DeviceInfoHelper and DeviceUpdateHelper, separate from
     * infoHelper and updateHelper here; versions, update checks and the board and OBD progress
     * polls go through it.
     */
    val deviceHelper: DeviceHelper by lazy { DeviceHelper(context) }

    private val infoHelper by lazy { DeviceInfoHelper(context) }
    private val engineeringHelper by lazy { EngineeringModelHelper(context) }
    private val gmcxHelper by lazy { GMCXHelper(context) }
    private val videoHelper by lazy { DrivingVideoHelper(context) }
    private val updateHelper by lazy { DeviceUpdateHelper(context) }
    private val obdHelper by lazy { DecviceOBDDebugHelper(context) }
    private val loginHelper by lazy { LoginDeviceHelper(context) }
    private val scanHelper by lazy { ScanBleDeviceHelper(context, null) }

    /**
     * Carries only changes: a subscriber sees states pushed after it subscribes, and
     * isConnectedDevice gives the state at any moment.
     */
    private val connectStateSubject = PublishSubject.create<Boolean>()

    /**
     * Volatile, so a write from an SDK callback or from login is visible to isConnectedDevice on
     * any other thread.
     */
    @Volatile
    private var connected = false
    /**
     * Only a successful login sets it, and disconnectDevice uses its address; until the first
     * login it is null.
     */
    private var loggedInDevice: Device? = null

    /** The device's Wi-Fi name, as its last answer to opening the Wi-Fi gave it. */
    @Volatile
    private var deviceWifiName: String? = null

    init {
        AppPaths.init(context)
        Vispect_SDK_AppContext.getInstance().setConnectionListener(object : OnDeviceConnectionStateChange {
            override fun onConnectionStateChange(state: Int) {
                logger.loggerMessage("设备连接状态 $state")
                // Only state 1 counts as connected; any other value stores and pushes false.
                connected = state == 1
                connectStateSubject.onNext(connected)
            }

            override fun onSocketStateChange(state: Int) {
                logger.loggerMessage("设备Wi-Fi连接状态 $state")
            }
        })
    }

    // ---------------------------------------------------------------- connection

    fun observeConnectState(): Observable<Boolean> = connectStateSubject

    fun isConnectedDevice(): Boolean = connected

    fun scanDevice(): Observable<Device> = Observable.create { emitter ->
        val listener = object : OnScanDeviceLisetener {
            override fun onSuccess() {}

            override fun onFindDevice(device: BLEDevice) {
                if (!emitter.isDisposed) emitter.onNext(Device(device))
            }

            override fun onFail(code: Int) {
                logger.loggerMessage("扫描设备出错 $code")
                // 1010: Bluetooth is off; the scan still starts and finds devices once it is on.
                if (code != 1010 && !emitter.isDisposed) emitter.onError(DeviceException(code))
            }
        }
        // One helper for every scan: the SDK keeps one scan state for all helpers, and only the
        // helper that started the scan can stop it.
        emitter.setCancellable { scanHelper.stopScanDevice() }
        // The cancellable is registered before the scan starts, so disposing stops it. The stream
        // never completes by itself and ends only on disposal or on an error other than 1010.
        scanHelper.starScanDevice(listener)
    }

    /** true: logged in; false: the device refused the password; an error for other failures. */
    fun loginDevice(device: Device): Observable<Boolean> = Observable.create { emitter ->
        logger.loggerMessage("登录设备 $device")
        // Each of the four answers ends the stream once. onSuccess also records the device and
        // marks it connected, a wrong password gives false rather than an error, and onNotService
        // fails with code 1024, a code set here.
        loginHelper.LoginDevice(device.bleDevice, object : BleLoginListener {
            override fun onSuccess() {
                loggedInDevice = device
                connected = true
                emitter.success(true)
            }

            override fun onFail(code: Int) {
                emitter.fail(code)
            }

            override fun onPassworderro() {
                emitter.success(false)
            }

            override fun onNotService() {
                emitter.fail(1024)
            }
        })
    }

    /**
     * Does nothing if no device has logged in or the SDK has no BLE object; loggedInDevice is not
     * cleared here.
     */
    fun disconnectDevice() {
        val device = loggedInDevice ?: return
        logger.loggerMessage("断开设备 $device")
        Vispect_SDK_AppContext.getInstance().getBle()?.disconnect(device.address)
    }

    /** Warning codes 10..21 as the device pushes them, on the main thread. */
    fun observeAdasEvent(): Observable<Int> = Observable.create<Int> { emitter ->
        val helper = WarringHelper(context)
        // Each subscription gets its own WarringHelper, which is stopped on disposal. The stream
        // has no end of its own, and the observeOn below delivers codes on the main thread.
        emitter.setCancellable { helper.stop() }
        helper.start(ADASEventListener { code -> if (!emitter.isDisposed) emitter.onNext(code) })
    }.observeOn(AndroidSchedulers.mainThread())

    // ---------------------------------------------------------------- alarm settings

    @get:JvmName("alarmConfiguration")
    val alarmConfiguration: Observable<AlarmConfiguration>
        get() = Observable.create { emitter ->
            engineeringHelper.getASASAlarmConfiguration(object : onGetADASAlarmConfigurationCallback {
                // The getter builds a new Observable on each access, so every subscription sends a
                // fresh read; the four values keep the SDK's order.
                override fun onSuccess(p0: Int, p1: Int, p2: Int, p3: Int) = emitter.success(AlarmConfiguration(p0, p1, p2, p3))
                override fun onFail(code: Int) = emitter.fail(code)
            })
        }

    /**
     * The JvmName on the property's getter keeps it from clashing on the JVM with this function,
     * which has the same name and signature; both return the same stream.
     */
    fun getAlarmConfiguration() = alarmConfiguration

    /** Answers on the main thread. */
    fun setAlarmConfiguration(configuration: AlarmConfiguration): Observable<Boolean> = Observable.create<Boolean> { emitter ->
        engineeringHelper.ASASAlarmConfiguration(configuration.p0, configuration.p1, configuration.p2, configuration.p3, emitter.setCallback())
    }.observeOn(AndroidSchedulers.mainThread())

    /** 车距监控报警时间 in tenths of a second. */
    @get:JvmName("hmwTime")
    val hmwTime: Observable<Int>
        get() = Observable.create { emitter ->
            gmcxHelper.getHMWTime(object : onGetHMWTimeCallback {
                // The value comes back unchanged, e.g. 15 for 1.5 s.
                override fun onSuccess(i: Int) = emitter.success(i)
                override fun onFail(code: Int) = emitter.fail(code)
            })
        }

    fun getHMWTime() = hmwTime

    /**
     * The time goes out as given; the answer is true or a DeviceException, never false.
     */
    fun setHMWTime(time: Int): Observable<Boolean> = Observable.create { emitter ->
        gmcxHelper.setHMWTime(time, emitter.setCallback())
    }

    @get:JvmName("deviceSensitivityLevel")
    val deviceSensitivityLevel: Observable<DeviceSensitivityLevel>
        get() = Observable.create { emitter ->
            infoHelper.getSensitivityLeve(object : GetADASSensitivityCallback {
                override fun OnSuccess(ldw: Int, fcw: Int, pcw: Int) = emitter.success(DeviceSensitivityLevel(ldw, fcw, pcw))
                override fun onFail(code: Int) = emitter.fail(code)
            })
        }

    fun getDeviceSensitivityLevel() = deviceSensitivityLevel

    /**
     * All three levels go out in one command, so a caller changing one must pass the other two as
     * read.
     */
    fun setDeviceSensitivityLevel(level: DeviceSensitivityLevel): Observable<Boolean> = Observable.create { emitter ->
        infoHelper.setSensitivityLeve(level.ldw, level.fcw, level.pcw, emitter.setCallback())
    }

    @get:JvmName("speedThreshold")
    val speedThreshold: Observable<SpeedThreshold>
        get() = Observable.create { emitter ->
            infoHelper.getStartSpeed(object : GetADASInfoCallback {
                override fun OnSuccess(ldw: Int, fcw: Int, pcw: Int) = emitter.success(SpeedThreshold(ldw, fcw, pcw))
                override fun onFail(code: Int) = emitter.fail(code)
            })
        }

    fun getSpeedThreshold() = speedThreshold

    /**
     * The write is done by SetSpeedThresholdSubscriber, which receives this service; the
     * Observable is cold, so each subscription runs it again.
     */
    fun setSpeedThreshold(speedThreshold: SpeedThreshold): Observable<Boolean> =
            Observable.create(SetSpeedThresholdSubscriber(this, speedThreshold))

    // ---------------------------------------------------------------- device parameters

    /** Car width (car info 21/00) and the camera's center, height and front (camera info 22/00). */
    @get:JvmName("deviceParameter")
    val deviceParameter: Observable<DeviceParameter>
        get() = carInfo().flatMap { car ->
            Observable.create<DeviceParameter> { emitter ->
                infoHelper.getCameraInfo(object : OnGetDeviceCameraInfoListener {
                    // Runs only after carInfo has answered, so a car-info failure ends the stream
                    // before the camera is asked; the width is the third car value.
                    override fun onSuccess(center: Int, height: Int, front: Int) =
                            emitter.success(DeviceParameter(car[2], center, height, front))

                    override fun onFail(code: Int) = emitter.fail(code)
                })
            }
        }

    fun getDeviceParameter() = deviceParameter

    /** Keeps the car's id and length as the device has them. */
    fun setDeviceParameter(parameter: DeviceParameter): Observable<Boolean> = carInfo()
            .flatMap { car ->
                Observable.create<Boolean> { emitter ->
                    infoHelper.setCarInfo(car[0], car[1], parameter.width, emitter.setCallback())
                }
            }
            .flatMap { carSaved ->
                if (!carSaved) Observable.just(false) else Observable.create<Boolean> { emitter ->
                    infoHelper.setCameraInfo(parameter.center, parameter.height, parameter.front, emitter.setCallback())
                }
            }

    /** [car id, length, width] */
    private fun carInfo(): Observable<IntArray> = Observable.create { emitter ->
        infoHelper.getCarInfo(object : OnGetDeviceCarInfoListener {
            // The order is carId, length, width. deviceParameter reads index 2. setDeviceParameter
            // writes indexes 0 and 1 back unchanged with the new width, then the camera values,
            // and each step starts only after the previous answer.
            override fun onSuccess(carId: Int, length: Int, width: Int) = emitter.success(intArrayOf(carId, length, width))
            override fun onFail(code: Int) = emitter.fail(code)
        })
    }

    // ---------------------------------------------------------------- voice

    /** Volume 0..6. */
    fun getVoice(): Observable<Int> = Observable.create { emitter ->
        engineeringHelper.getVoice(object : onGetVoiceCallback {
            override fun onSuccess(i: Int) = emitter.success(i)
            override fun onFail(code: Int) = emitter.fail(code)
        })
    }

    /**
     * The volume goes out unchanged; the answer is true or a DeviceException.
     */
    fun setVoice(volume: Int): Observable<Boolean> = Observable.create { emitter ->
        engineeringHelper.setVoice(volume, emitter.setCallback())
    }

    /**
     * These are the four ADAS voice values in the SDK's order. voiceType uses the first, and
     * setVoiceType keeps the other three: with 2, 1, 0, 3 on the device, setting a type of value 5
     * writes 5, 1, 0, 3.
     */
    private fun voiceParameters(): Observable<IntArray> = Observable.create { emitter ->
        engineeringHelper.getADASVoiceParam(object : onGetADASVoiceTypeCallback {
            override fun onSuccess(one: Int, two: Int, three: Int, fouth: Int) = emitter.success(intArrayOf(one, two, three, fouth))
            override fun onFail(code: Int) = emitter.fail(code)
        })
    }

    @get:JvmName("voiceType")
    val voiceType: Observable<VoiceType>
        get() = voiceParameters().map { VoiceType.of(it[0]) }

    fun getVoiceType() = voiceType

    /** Writes the type with the other three voice parameters as the device has them. */
    fun setVoiceType(voiceType: VoiceType): Observable<Boolean> = voiceParameters().flatMap { p ->
        Observable.create<Boolean> { emitter ->
            engineeringHelper.setADASVoice(voiceType.value, p[1], p[2], p[3], emitter.setCallback())
        }
    }

    // ---------------------------------------------------------------- Wi-Fi

    /** (name, password) of the device's Wi-Fi. */
    fun getDeviceWifiInfo(): Observable<Pair<String, String>> = Observable.create { emitter ->
        infoHelper.getDeviceWifiNameAndPassword(emitter.wifiListener())
    }

    fun setDeviceWifiPassword(password: String): Observable<Boolean> = Observable.create { emitter ->
        infoHelper.setDeviceWifiPassWord(password, emitter.setCallback())
    }

    /** The device opens its Wi-Fi for downloads; (name, password) on the main thread. */
    fun openDeviceDownloadDVRMode(): Observable<Pair<String, String>> = Observable.create<Pair<String, String>> { emitter ->
        videoHelper.openDeviceWifi(emitter.wifiListener())
    }.observeOn(AndroidSchedulers.mainThread())

    fun closeDeviceDownloadDVRMode() {
        videoHelper.closeDeviceWifi()
    }

    /** Whether the phone is on the device's Wi-Fi. */
    fun isWifiConnected(): Observable<Boolean> = Observable.fromCallable {
        // Runs on the subscribing thread when subscribed, taking the Wi-Fi service from the
        // application context.
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        @Suppress("DEPRECATION")
        val ssid = wifiManager.connectionInfo?.ssid?.replace("\"", "")
        // Android reports a UTF-8 SSID wrapped in double quotes, which the replace removes. The
        // result is false until a Wi-Fi answer has stored deviceWifiName, and false when there is
        // no connection info.
        deviceWifiName != null && ssid == deviceWifiName
    }

    /**
     * Shared by the three calls that open or read the device's Wi-Fi. The name is stored before
     * the pair is emitted, so isWifiConnected can match it as soon as a subscriber has the pair.
     */
    private fun ObservableEmitter<Pair<String, String>>.wifiListener() = object : OnWifiOpenListener {
        override fun onSuccess(ssid: String, password: String) {
            deviceWifiName = ssid
            success(ssid to password)
        }

        override fun onGetSanResult(status: String) {}

        override fun onFail(code: Int) = fail(code)
    }

    // ---------------------------------------------------------------- videos

    private val videoLists = VideoType.values().associateWith { BehaviorSubject.createDefault<List<DeviceVideo>>(emptyList()) }
    /**
     * Unlike videoLists these have no starting value, so hasValue tells whether a type's folder
     * has been read yet.
     */
    private val downloadLists = VideoType.values().associateWith { BehaviorSubject.create<List<DownloadedVideo>>() }

    fun getAllVideoListObservable(): Observable<List<DeviceVideo>> = videoLists.getValue(VideoType.All)
    fun getCollisionVideoListObservable(): Observable<List<DeviceVideo>> = videoLists.getValue(VideoType.Collision)
    fun getAlarmVideoListObservable(): Observable<List<DeviceVideo>> = videoLists.getValue(VideoType.Alarm)

    fun getAllDownloadVideoListObservable() = downloadList(VideoType.All)
    fun getCollisionDownloadVideoListObservable() = downloadList(VideoType.Collision)
    fun getAlarmDownloadVideoListObservable() = downloadList(VideoType.Alarm)

    /**
     * Asks the device for page [pageNo] (from 0) of a list; page 0 starts the list again. true: the
     * page was added; false: the device has no more.
     */
    fun loadVideoList(pageNo: Int, type: VideoType): Observable<Boolean> = Observable.create { emitter ->
        val onPage = { list: ArrayList<DVRInfo> ->
            synchronized(videoLists) {
                // Page 0 replaces the list and later pages append, so after pages 0 and 1 of ten
                // names each it holds 20 rows. The lock makes reading the old value and calling
                // onNext one step against updateVideo, so a progress change is not lost in
                // between.
                val old = if (pageNo == 0) emptyList() else videoLists.getValue(type).value!!
                // A device name counts as downloaded when a file with the same name, minus its
                // extension, is in the type's folder.
                val local = localFiles(type).map { it.nameWithoutExtension }.toSet()
                // Names come in the padding of their fixed-width field (collision names: 28 bytes).
                videoLists.getValue(type).onNext(old + list.map { it.name.trimEnd('\u0000') }.map { deviceVideo(it, it in local) })
            }
            emitter.success(true)
        }
        // With no videos on page 0 the list is emptied. On a later page the rows already loaded
        // stay, and false tells the caller to stop paging.
        val onLast = {
            if (pageNo == 0) videoLists.getValue(type).onNext(emptyList())
            emitter.success(false)
        }
        // Each type has its own SDK call and listener interface, but all of them share onPage and
        // onLast; lock and unlock results are ignored.
        when (type) {
            VideoType.All -> videoHelper.getVideos(pageNo, PAGE_SIZE, object : DrivingVideoOperationListener {
                override fun onLockOrUnlockResult(isSuccess: Boolean) {}
                override fun onGetVideoList(videoList: ArrayList<DVRInfo>) = onPage(videoList)
                override fun onLast() = onLast()
            })
            VideoType.Alarm -> videoHelper.getADASWarringVideos(pageNo, PAGE_SIZE, object : WarringVideoOperationListener {
                override fun onLockOrUnlockResult(isSuccess: Boolean) {}
                override fun onGetVideoList(videoList: ArrayList<DVRInfo>) = onPage(videoList)
                override fun onLast() = onLast()
            })
            VideoType.Collision -> videoHelper.getCollisionVideos(pageNo, PAGE_SIZE, object : CollosionVideoOperationListener {
                override fun onLockOrUnlockResult(isSuccess: Boolean) {}
                override fun onGetVideoList(videoList: ArrayList<DVRInfo>) = onPage(videoList)
                override fun onLast() = onLast()
            })
        }
    }

    /**
     * Downloads a video over the device's Wi-Fi; the row's progress shows in the device list, and
     * the finished file joins the downloaded list of its type.
     */
    fun downloadVideo(name: String, type: VideoType) {
        // The row is marked downloading before the request goes out. Rows are found by name, so a
        // name not in the list changes nothing.
        updateVideo(type, name) { it.copy(downloading = true, progress = 0) }
        val callback = object : ProgressCallback {
            override fun onProgressChange(progress: Long) {
                updateVideo(type, name) { it.copy(downloading = true, progress = progress.toInt()) }
            }

            override fun onDone(path: String, md5: String) {
                val file = File(path)
                // The SDK's file is moved into the type's folder under its own name, where
                // localFiles picks it up; the md5 argument is not used.
                file.renameTo(File(typeDir(type), file.name))
                logger.loggerMessage("下载视频完成 $name")
                updateVideo(type, name) { it.copy(downloading = false, downloaded = true, progress = 100) }
                refreshDownloadList(type)
            }

            override fun onErro(code: Int) {
                logger.loggerMessage("下载视频出错 $name $code")
                // A failed download returns the row to not downloading with progress 0; the
                // downloaded flag keeps its value.
                updateVideo(type, name) { it.copy(downloading = false, progress = 0) }
            }
        }
        when (type) {
            VideoType.All -> videoHelper.downloadAVideo(name, callback)
            VideoType.Alarm -> videoHelper.downADASWarringVideoFile(0, name, callback)
            VideoType.Collision -> videoHelper.downCollisionMultiMediaFile(0, name, callback) // 0: the .mp4
        }
    }

    /** false when the file could not be deleted. */
    fun deleteDownloadedVideo(type: VideoType, video: DownloadedVideo): Boolean {
        // The row is matched by the file name minus its extension, the same key loadVideoList
        // uses; the folder is reread even when the delete failed.
        val deleted = File(video.path).delete()
        if (deleted) updateVideo(type, File(video.path).nameWithoutExtension) { it.copy(downloaded = false) }
        refreshDownloadList(type)
        return deleted
    }

    /**
     * Every list change takes the same lock on videoLists as loadVideoList, and emits a whole new
     * list in which only rows of that name are replaced; value is non-null because each subject
     * starts from an empty list.
     */
    private fun updateVideo(type: VideoType, name: String, change: (DeviceVideo) -> DeviceVideo) {
        synchronized(videoLists) {
            val subject = videoLists.getValue(type)
            subject.onNext(subject.value!!.map { if (it.name == name) change(it) else it })
        }
    }

    private fun downloadList(type: VideoType): Observable<List<DownloadedVideo>> {
        // A type's folder is read only on the first request; after that the list changes only
        // through downloads and deletions here.
        if (!downloadLists.getValue(type).hasValue()) refreshDownloadList(type)
        return downloadLists.getValue(type)
    }

    private fun refreshDownloadList(type: VideoType) {
        // Each local file becomes a DownloadedVideo, with the date and time parsed from its name,
        // in the newest-first order of localFiles.
        downloadLists.getValue(type).onNext(localFiles(type).map {
            val video = deviceVideo(it.nameWithoutExtension, true)
            DownloadedVideo(it.absolutePath, video.name, video.date, video.time)
        })
    }

    /**
     * The folder is named after the enum constant and is created if absent on every call, so moves
     * and listings find it.
     */
    private fun typeDir(type: VideoType) = File(AppPaths.getSavePath(), type.name).apply { mkdirs() }

    /**
     * Only plain files, sorted by name in descending order, so timestamped names come newest
     * first; a missing or unreadable folder gives an empty list.
     */
    private fun localFiles(type: VideoType): List<File> =
            typeDir(type).listFiles()?.filter { it.isFile }?.sortedByDescending { it.name } ?: emptyList()

    /** Date and time come from the yyyyMMddHHmmss the device puts in its file names. */
    private fun deviceVideo(name: String, downloaded: Boolean): DeviceVideo {
        // The first run of 14 digits is split 4-2-2 for the date and 2-2-2 for the time. With no
        // such run, the whole name stands as the date and the time is empty.
        val stamp = Regex("\\d{14}").find(name)?.value
                ?: return DeviceVideo(name, name, "", downloaded)
        return DeviceVideo(name,
                "${stamp.substring(0, 4)}-${stamp.substring(4, 6)}-${stamp.substring(6, 8)}",
                "${stamp.substring(8, 10)}:${stamp.substring(10, 12)}:${stamp.substring(12, 14)}",
                downloaded)
    }

    // ---------------------------------------------------------------- versions and updates

    @get:JvmName("version")
    val version: Observable<DeviceVersion>
        get() = Observable.create { emitter ->
            deviceHelper.getDeviceVersion(object : GetBleInfoVersionCallback {
                // Only the software, OBD and buzzer versions are kept; a null from the SDK becomes
                // an empty string.
                override fun onSuccess(hardwareVersion: String?, softwareVersion: String?, systemVersion: String?,
                                       obdVersion: String?, buzzerVersion: String?, gpsVersion: String?) =
                        emitter.success(DeviceVersion(softwareVersion.orEmpty(), obdVersion.orEmpty(), buzzerVersion.orEmpty()))

                override fun onFail(code: Int) = emitter.fail(code)
            })
        }

    fun getVersion() = version

    @get:JvmName("connectionBoardVersion")
    val connectionBoardVersion: Observable<String>
        get() = Observable.create { emitter ->
            deviceHelper.getCommuBoardVersion(object : GetNetVersionCallback {
                // Of the two strings only the MCU version is passed on; null becomes empty.
                override fun onSuccess(netveserion: String?, mcuversion: String?) = emitter.success(mcuversion.orEmpty())
                override fun onFail(codel: Int) = emitter.fail(codel)
            })
        }

    fun getConnectionBoardVersion() = connectionBoardVersion

    /**
     * Asks the update server (AppPaths.updateServerIp) for the newest file of [type]. The message
     * is present only when its version code is above [currentVersion] (DeviceHelper's rule).
     */
    fun getUpdateMessage(type: UpdateType, obdVersion: String, buzzerVersion: String, currentVersion: String): Observable<CheckUpdateResult> =
            Observable.fromCallable {
                // fromCallable runs on the subscribing thread and the request blocks, so on
                // Android this must be subscribed off the main thread. The version strings are
                // encoded as UTF-8 form values.
                val url = "http://${AppPaths.updateServerIp}:8080/update_service_test/checkhasupdate?type=${type.code}" +
                        "&obdVersion=${encode(obdVersion)}&buzzerVersion=${encode(buzzerVersion)}&version=${encode(currentVersion)}"
                logger.loggerMessage("检查更新 $url")
                val json = Gson().fromJson(URL(url).readText(), JsonObject::class.java)
                // A missing result field or a reply that is not JSON throws, which ends the stream
                // with that exception rather than a DeviceException.
                val result = json.get("result").asInt
                val msg = json.get("msg")?.takeIf { it.isJsonObject }?.asJsonObject
                // A message is kept only when result is 0 and the server's versioncode is higher.
                // For type code 9 with OBD_2.1.0 the digits give 210, so 211 yields a message and
                // 210 does not.
                val message = if (result == 0 && msg != null &&
                        deviceHelper.checkoutNeedUpdateCWS(type.code, currentVersion, msg.get("versioncode").asInt))
                    Gson().fromJson(msg, UpdateMessage::class.java) else null
                CheckUpdateResult(result, message)
            }

    private fun encode(s: String) = URLEncoder.encode(s, "UTF-8")

    /** The device opens its Wi-Fi for an update; (name, password). */
    fun openDeviceUpdateMode(): Observable<Pair<String, String>> = Observable.create { emitter ->
        updateHelper.openDeviceUpdateMode(emitter.wifiListener())
    }

    fun closeDeviceUpdateMode() {
        updateHelper.closeDeviceUpdateMode()
    }

    /** Upload 0..50, the board's own progress 50..100; the progress poll stops with the stream. */
    fun uploadConnectionBoardUpdateFile(path: String): Observable<Int> =
            Observable.create(UploadConnectionBoardSubscriber(this, path))
                    .doFinally { deviceHelper.stopGetNETUpdateProgress() }

    /** Upload 0..50, the OBD module's own progress 50..100; the progress poll stops with the stream. */
    fun updateDeviceObd(path: String): Observable<Int> =
            Observable.create(UpdateDeviceObdSubscriber(this, path))
                    .doFinally { deviceHelper.stopGetOBDUpdataProgress() }

    /** Uploads an OTA image; progress 0..100. */
    fun updateHardWare(path: String): Observable<Int> = Observable.create { emitter ->
        updateHelper.startOTAUpdate(path, emitter.progressCallback())
    }

    /** Uploads the device software; progress 0..100. */
    fun updateDeviceApp(path: String): Observable<Int> = Observable.create { emitter ->
        updateHelper.startSystemUpdate(path, emitter.progressCallback())
    }

    /**
     * Progress is emitted until onDone completes the stream, and an error code ends it with a
     * DeviceException. No cancellable is set, so disposing only stops the emissions.
     */
    private fun ObservableEmitter<Int>.progressCallback() = object : ProgressCallback {
        override fun onProgressChange(progress: Long) {
            if (!isDisposed) onNext(progress.toInt())
        }

        override fun onDone(path: String?, md5: String?) {
            if (!isDisposed) onComplete()
        }

        override fun onErro(code: Int) = fail(code)
    }

    // ---------------------------------------------------------------- OBD

    /** true when the device cleared its error codes; never an error. */
    fun clearOBDErrorCode(): Observable<Boolean> = Observable.create { emitter ->
        obdHelper.clearOBDErrorcode(object : SetOBDCrackDataCallback {
            // A failure is logged and turned into false, so this call never ends with an error.
            override fun onSuccess() = emitter.success(true)
            override fun onFail(code: Int) {
                logger.loggerMessage("清除obd故障码失败 $code")
                emitter.success(false)
            }
        })
    }

    // ---------------------------------------------------------------- emitters

    private fun <T> ObservableEmitter<T>.success(value: T) {
        // Each single-answer command emits one value and completes. An answer after disposal, or a
        // second one after completion, is dropped.
        if (isDisposed) return
        onNext(value)
        onComplete()
    }

    private fun <T> ObservableEmitter<T>.fail(code: Int) {
        if (isDisposed) return
        // Every device error is logged here before it reaches the subscriber as a DeviceException
        // carrying the code.
        logger.loggerMessage("设备返回错误 $code")
        onError(DeviceException(code))
    }

    /**
     * Set commands answer true on success or fail with an error; this callback never emits false.
     */
    private fun ObservableEmitter<Boolean>.setCallback() = object : SetDeviceInfoCallback {
        override fun onSuccess() = success(true)
        override fun onFail(code: Int) = fail(code)
    }

    companion object {
        /**
         * Each list request asks for up to this many entries; pageNo is passed through unchanged.
         */
        private const val PAGE_SIZE = 10
    }
}
