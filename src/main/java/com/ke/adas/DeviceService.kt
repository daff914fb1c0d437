package com.ke.adas

import android.content.Context
import app.Vispect_SDK_AppContext
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The app's one way to the ADAS dash camera, over the camera's SDK.
 */
class DeviceService(private val context: Context) {
    init {
        Vispect_SDK_AppContext.getInstance().init(context)
    }

    /** Whether a device is logged in: false until the SDK's device login joins this class. */
    private val connectState = BehaviorSubject.createDefault(false)

    fun isConnectedDevice(): Boolean = connectState.value == true

    fun observeConnectState(): Observable<Boolean> = connectState

    /** Whether the phone is on the device's Wi-Fi; never without a connected device. */
    fun isWifiConnected(): Observable<Boolean> = Observable.fromCallable { false }

    /** Device Wi-Fi name and password for downloading recordings. */
    fun openDeviceDownloadDVRMode(): Observable<Pair<String, String>> = notConnected()

    fun closeDeviceDownloadDVRMode(): Observable<Boolean> = notConnected()

    fun clearOBDErrorCode(): Observable<Boolean> = notConnected()

    private fun <T> notConnected(): Observable<T> = Observable.error(IllegalStateException("设备未连接"))
}
