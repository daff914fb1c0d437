/*
 * Turns setting the alarm start speeds into an Observable<Boolean>: each subscription logs the
 * threshold, then passes its ldw, fcw and pcw values and the emitter to the device helper.
 */
package com.ke.adas

import com.ke.adas.entity.SpeedThreshold

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class SetSpeedThresholdSubscriber(val service: DeviceService, val speedThreshold: SpeedThreshold) : ObservableOnSubscribe<Boolean> {
    override fun subscribe(it: ObservableEmitter<Boolean>) {
        service.logger.loggerMessage("开始设置报警启动车速 $speedThreshold")
        service.deviceHelper.setADASSpeedThreshold(speedThreshold.ldw, speedThreshold.fcw, speedThreshold.pcw, SetSpeedThresholdCallback(this, it))
    }
}
