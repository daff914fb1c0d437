/*
 * Each subscription uploads the connection board update file at path, and
 * UploadConnectionBoardProgressCallback reports progress, completion and errors to the emitter.
 */
package com.ke.adas

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class UploadConnectionBoardSubscriber(val service: DeviceService, val path: String) : ObservableOnSubscribe<Int> {
    override fun subscribe(progressEmitter: ObservableEmitter<Int>) {
        service.deviceHelper.uploadNETUpdataFile(path, UploadConnectionBoardProgressCallback(this, progressEmitter))
    }
}
