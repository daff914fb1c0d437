package com.ke.adas

import com.ke.adas.exception.DeviceException

import interf.SetDeviceInfoCallback

import io.reactivex.ObservableEmitter

/**
 * The device's answer to the alarm start speed write: true on success, a DeviceException on
 * failure.
 */
internal class SetSpeedThresholdCallback(val subscriber: SetSpeedThresholdSubscriber, val emitter: ObservableEmitter<Boolean>) : SetDeviceInfoCallback {
    override fun onSuccess() {
        if (emitter.isDisposed) {
            return
        }
        subscriber.service.logger.loggerMessage("设置报警启动车速成功 ${subscriber.speedThreshold}")
        emitter.onNext(true)
        emitter.onComplete()
    }

    override fun onFail(code: Int) {
        if (emitter.isDisposed) {
            return
        }
        subscriber.service.logger.loggerMessage("设置报警启动车速失败 $code")
        emitter.onError(DeviceException(code))
    }
}
