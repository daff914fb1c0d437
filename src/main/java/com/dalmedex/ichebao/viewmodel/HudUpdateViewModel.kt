/*
 * Downloads a HUD firmware file from fileUrl and, once saved, sends it to the device through
 * otaUpdate, reporting progress as LiveData. The download is created and started in init. Progress
 * is held at 99 while downloading, so 100 appears only after the OTA update succeeds.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.log
import com.ke.hud_dj.HudService
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Progress
import com.lzy.okgo.request.base.Request
import com.lzy.okserver.OkDownload
import com.lzy.okserver.download.DownloadListener
import com.lzy.okserver.download.DownloadTask
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.io.File

class HudUpdateViewModel(private val fileUrl: String) : BaseViewModel() {
    internal val _progress = MutableLiveData<Int>()
    /**
     * Constructed with fileUrl, the same value passed as the tag to OkDownload.request.
     */
    private val downloadListener: DownloadListener = object : DownloadListener(fileUrl) {
        override fun onStart(progress: Progress) {

        }

        override fun onProgress(progress: Progress) {
            // Example: fraction 0.42 gives 42; 1.0 gives 100, which is shown as 99.
            val i = (progress.fraction * 100).toInt()
            // 100 is only reported once the OTA update has finished
            _progress.value = if (i >= 100) 99 else i
        }

        override fun onError(progress: Progress) {
            // A failed download leaves progress at its last value.
            progress.exception?.handle()
        }

        override fun onFinish(file: File, progress: Progress) {
            // On OTA failure the error goes to handle() and progress stays at 99.
            HudService.hudService.otaUpdate(file)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        log("升级结果 $it")
                        _progress.value = 100
                    }, {
                        it.handle()
                    }).addTo(compositeDisposable)
        }

        override fun onRemove(progress: Progress) {

        }
    }

    private val downloadTask: DownloadTask

    init {
        // save() and register() run before start(), so the listener is attached before the task
        // reports any progress.
        downloadTask = OkDownload.request(fileUrl, OkGo.get<File>(fileUrl) as Request<File, Request<*, *>>)
                .save()
                .register(downloadListener)
        downloadTask.start()
        _progress.value = 0
    }

    val progress: LiveData<Int>
        get() = _progress

    override fun onCleared() {
        super.onCleared()
        // Detaches the listener so it no longer writes to _progress after the view model is
        // cleared.
        downloadTask.unRegister(downloadListener)
    }
}
