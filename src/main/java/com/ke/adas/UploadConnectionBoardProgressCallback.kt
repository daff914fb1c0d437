/*
 * Merges the connection board's file upload and its device-side update into a single Int progress
 * stream. Upload reports are halved, and once the upload reports done, update progress is fetched,
 * halved and shifted up by 50. The stream completes only when the update stage reports done. A
 * failure code from either stage becomes a DeviceException. Most emitting paths return early when
 * the emitter is already disposed.
 */
package com.ke.adas

import com.ke.adas.exception.DeviceException

import interf.ProgressCallback

import io.reactivex.ObservableEmitter

internal class UploadConnectionBoardProgressCallback(val subscriber: UploadConnectionBoardSubscriber, val progressEmitter: ObservableEmitter<Int>) : ProgressCallback {
    override fun onDone(first: String, second: String) {
        subscriber.service.logger.loggerMessage("上传通讯板升级文件成功 $first $second ")
        // Update progress is requested only after upload success, so a failed upload never reaches
        // this stage.
        subscriber.service.deviceHelper.startGetNetUpdateProgress(object : ProgressCallback {
            override fun onDone(first: String?, second: String?) {
                if (progressEmitter.isDisposed) {
                    return
                }
                progressEmitter.onComplete()
            }
            override fun onProgressChange(current: Long) {
                if (progressEmitter.isDisposed) {
                    return
                }
                subscriber.service.logger.loggerMessage("获取更新通讯板进度 $current")
                // The device update fills the second half of the overall progress
                val progress = 50 + (current / 2).toInt()
                // Example: an update report of 60 gives 50 + 30 = 80.
                progressEmitter.onNext(progress)
            }
            override fun onErro(code: Int) {
                if (progressEmitter.isDisposed) {
                    return
                }
                subscriber.service.logger.loggerMessage("获取更新通讯板出错 $code")
                progressEmitter.onError(DeviceException(code))
            }
        }, 1000)
    }
    override fun onProgressChange(current: Long) {
        if (progressEmitter.isDisposed) {
            return
        }
        subscriber.service.logger.loggerMessage("上传通讯板文件进度更新 $current")
        // The file upload fills the first half of the overall progress
        val progress = (current / 2).toInt()
        // Integer division rounds down: a report of 99 gives 49.
        progressEmitter.onNext(progress)
    }
    override fun onErro(code: Int) {
        if (progressEmitter.isDisposed) {
            return
        }
        subscriber.service.logger.loggerMessage("上传通讯板升级文件出错 $code")
        progressEmitter.onError(DeviceException(code))
    }
}
