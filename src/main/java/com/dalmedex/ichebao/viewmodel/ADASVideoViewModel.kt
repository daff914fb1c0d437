/*
 * Holds the device's video list and its downloaded-video list for one VideoType, and pages further
 * videos in on demand. The type given at construction chooses which pair of DeviceService streams
 * init subscribes to, and both lists are written into LiveData on the main thread. loadVideoList
 * asks the service for the page in currentPageNo and turns the reply into a LoadMoreResult.
 * Clearing the view model, or calling closeDeviceWifi, closes the device's download mode.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.model.entity.LoadMoreResult
import com.ke.adas.DeviceService
import com.ke.adas.entity.DeviceVideo
import com.ke.adas.entity.DownloadedVideo
import com.ke.adas.entity.VideoType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class ADASVideoViewModel(private val videoType: VideoType) : BaseViewModel() {

    private var currentPageNo: Int = 0
    private val deviceService: DeviceService = ModelFactory.getDeviceService()
    private val videoListData: MutableLiveData<List<DeviceVideo>> = MutableLiveData()
    private val downloadVideoListData: MutableLiveData<List<DownloadedVideo>> = MutableLiveData()

    /**
     * JvmName renames this getter so it does not clash on the JVM with getVideoList(); both return
     * the same LiveData, as do downloadVideoList and getDownloadVideoList().
     */
    val videoList: LiveData<List<DeviceVideo>> @JvmName("videoListData") get() = videoListData

    fun getVideoList(): LiveData<List<DeviceVideo>> {
        return videoListData
    }

    val downloadVideoList: LiveData<List<DownloadedVideo>> @JvmName("downloadVideoListData") get() = downloadVideoListData

    fun getDownloadVideoList(): LiveData<List<DownloadedVideo>> {
        return downloadVideoListData
    }

    init {
        val allVideoListObservable = when (videoType) {
            VideoType.All -> deviceService.getAllVideoListObservable()
            VideoType.Collision -> deviceService.getCollisionVideoListObservable()
            VideoType.Alarm -> deviceService.getAlarmVideoListObservable()
        }
        allVideoListObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    videoListData.value = it
                }, {
                    it.handle()
                })
                .addTo(compositeDisposable)

        val allDownloadObservable = when (videoType) {
            VideoType.All -> deviceService.getAllDownloadVideoListObservable()
            VideoType.Collision -> deviceService.getCollisionDownloadVideoListObservable()
            VideoType.Alarm -> deviceService.getAlarmDownloadVideoListObservable()
        }

        allDownloadObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    downloadVideoListData.value = it
                }, {
                    it.handle()
                })
                .addTo(compositeDisposable)
    }

    /**
     * Returns Error without contacting the device when it is not connected. Otherwise the page
     * number goes up by one on the main thread for every reply, whether true or false. Starting
     * from 0, a true reply gives Success and the next call asks for page 1, while a false reply
     * gives NoMoreData. A failure becomes Error and leaves the page unchanged.
     */
    fun loadVideoList(): Observable<LoadMoreResult> {
        if (!deviceService.isConnectedDevice()) {
            return Observable.just(LoadMoreResult.Error)
        }
        return deviceService.loadVideoList(currentPageNo, videoType)
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    currentPageNo += 1
                    if (it) LoadMoreResult.Success else LoadMoreResult.NoMoreData
                }
                .onErrorReturnItem(LoadMoreResult.Error)
    }

    fun downloadVideo(name: String) {
        deviceService.downloadVideo(name, videoType)
    }

    fun deleteDownloadedVideo(downloadedVideo: DownloadedVideo) {
        if (!deviceService.deleteDownloadedVideo(videoType, downloadedVideo)) {
            showMessage("删除失败")
        }
    }

    override fun onCleared() {
        deviceService.closeDeviceDownloadDVRMode()
        super.onCleared()
    }

    fun closeDeviceWifi() {
        deviceService.closeDeviceDownloadDVRMode()
    }
}
