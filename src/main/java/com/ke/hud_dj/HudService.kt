/*
 * Drives a HUD over Bluetooth through one BluetoothChatService. connectDevice brings the link up
 * and pushes each state change into connectStateSubject. The receiver, registered with
 * intentFilter, forwards ringing calls and turns an ACL drop of the connected address into
 * Disconnected plus a reconnect event. Commands go through the library's Sender and return its
 * boolean, while hudInfo and otaUpdate wait for answers on a listener that is released when the
 * subscriber disposes. connectedAddress is shared by connect, disconnect and the receiver, and the
 * single instance is reached through hudService or getHudService().
 */
package com.ke.hud_dj

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.telephony.TelephonyManager
import com.example.bletohud.bleDevice.BluetoothChatService
import com.example.bletohud.bleDevice.CamerasInfo
import com.example.bletohud.bleDevice.OnAbsConnectListener
import com.example.bletohud.bleDevice.OnAbsGetDataListener
import com.example.bletohud.bleDevice.recevie.FirmwareInfo
import com.example.bletohud.bleDevice.recevie.OTAInfo
import com.ke.hud_dj.entity.CameraInfo
import com.ke.hud_dj.entity.DeviceConnectState
import com.ke.hud_dj.entity.HudInfo
import com.ke.hud_dj.entity.NavigationInfo
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File

/**
 * The HUD over Bluetooth SPP, through the bletohud library: one BluetoothChatService, its Sender
 * for commands and its Geter for queries. Built once, on the main thread (the library's handler
 * needs a Looper).
 */
class HudService private constructor() {

    /**
     * The one link to the HUD; every command, query and state read goes through this instance.
     */
    private val chatService = BluetoothChatService()

    private var messageHandler: MessageHandler? = null

    /** The current link state; starts Disconnected. */
    val connectStateSubject: BehaviorSubject<DeviceConnectState> =
        BehaviorSubject.createDefault(DeviceConnectState.Disconnected)

    /** Emits the device whose Bluetooth link dropped while it was the connected HUD. */
    val onReconnectEventSubject: PublishSubject<BluetoothDevice> = PublishSubject.create()

    /**
     * MAC reported by the last successful connect; the receiver only reacts to drops of this
     * address, and disconnect sets it to null.
     */
    private var connectedAddress: String? = null

    /**
     * Read from the library at each access, so it can differ from connectStateSubject, which only
     * changes when this class pushes; other library states read as Disconnected.
     */
    val connectState: DeviceConnectState
        get() = when (chatService.state) {
            BluetoothChatService.STATE_CONNECTED -> DeviceConnectState.Connected
            BluetoothChatService.STATE_CONNECTING -> DeviceConnectState.Connecting
            else -> DeviceConnectState.Disconnected
        }

    /**
     * For intentFilter: a ringing phone goes to the HUD as an incoming call; the HUD's link
     * dropping is reported on onReconnectEventSubject.
     */
    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                TelephonyManager.ACTION_PHONE_STATE_CHANGED -> {
                    val number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
                    // Only the ringing state with a known number is forwarded, with no name, so
                    // the HUD shows the number.
                    if (intent.getStringExtra(TelephonyManager.EXTRA_STATE) == TelephonyManager.EXTRA_STATE_RINGING && number != null) {
                        sendPhoneWithName(number, null)
                    }
                }
                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                    // A drop of any other Bluetooth device, or any drop after disconnect cleared
                    // the address, is ignored.
                    if (device != null && device.address == connectedAddress) {
                        log("hud 蓝牙连接断开 ${device.address}")
                        connectStateSubject.onNext(DeviceConnectState.Disconnected)
                        onReconnectEventSubject.onNext(device)
                    }
                }
            }
        }
    }

    fun setMessageHandler(messageHandler: MessageHandler) {
        this.messageHandler = messageHandler
    }

    private fun log(message: String) {
        messageHandler?.log(message)
    }

    /**
     * Connects over RFCOMM; emits once: true when the link is up, false when it failed or
     * Bluetooth is off. Later state changes go to connectStateSubject.
     */
    fun connectDevice(device: BluetoothDevice): Observable<Boolean> = Observable.create { emitter ->
        log("连接hud ${device.address}")
        // connect returns whether the attempt started; after that the listener finishes the
        // emitter with true or false.
        val started = chatService.connect(device, object : OnAbsConnectListener() {
            override fun onConnectting(name: String?) {
                connectStateSubject.onNext(DeviceConnectState.Connecting)
            }

            override fun onConnectSuccess(mac: String?) {
                connectedAddress = mac
                connectStateSubject.onNext(DeviceConnectState.Connected)
                emitter.onNext(true)
                emitter.onComplete()
            }

            override fun onConnectFailed(mac: String?) {
                log("hud 连接失败 $mac")
                connectStateSubject.onNext(DeviceConnectState.Disconnected)
                emitter.onNext(false)
                emitter.onComplete()
            }
        })
        // When the attempt did not start, false is emitted here at once instead of from the
        // listener.
        if (!started) {
            log("蓝牙未打开")
            emitter.onNext(false)
            emitter.onComplete()
        }
    }

    fun disconnect() {
        // Cleared before stop so that an ACL drop arriving after this no longer matches and raises
        // no reconnect event.
        connectedAddress = null
        chatService.stop()
        connectStateSubject.onNext(DeviceConnectState.Disconnected)
    }

    fun sendHeart(): Boolean = chatService.getSender().sentHeart()

    /**
     * Asks the HUD for its device info; emits its firmware version and completes.
     */
    val hudInfo: Observable<HudInfo>
        get() = Observable.create { emitter ->
            val listener = object : OnAbsGetDataListener() {
                override fun onGetFirmwareInfo(info: FirmwareInfo) {
                    log("hud 信息 $info")
                    // the library passes the firmware version in FirmwareInfo's protocol slot
                    emitter.onNext(HudInfo(info.protocol))
                    emitter.onComplete()
                }

                override fun onGetFirmwareInfoFailed() {
                    emitter.tryOnError(HudException("读取HUD信息失败"))
                }
            }
            // On dispose the listener is taken out of the service's listener slot, if it still
            // holds it.
            emitter.setCancellable { releaseListener(listener) }
            // getHUDInfo returns false when the query could not be sent, which is reported as not
            // connected.
            if (!chatService.getGeter().getHUDInfo(listener)) {
                emitter.tryOnError(HudException("HUD未连接"))
            }
        }

    /**
     * Sends the firmware file in 4096-byte chunks; emits true once the HUD has accepted every
     * chunk, fails on the first chunk it refuses.
     */
    fun otaUpdate(file: File): Observable<Boolean> = Observable.create { emitter ->
        if (connectState != DeviceConnectState.Connected) {
            emitter.tryOnError(HudException("HUD未连接"))
            return@create
        }
        val data = file.readBytes()
        // Rounds up: a 10000-byte file gives (10000 + 4095) / 4096 = 3 answers to wait for, and an
        // empty file gives 0.
        val count = (data.size + OTA_CHUNK - 1) / OTA_CHUNK
        log("hud 升级 ${file.name} ${data.size} 字节 $count 包")
        val listener = object : OnAbsGetDataListener() {
            // Counts answers with a true status; the chunk number in a refusal message is accepted
            // + 1.
            private var accepted = 0

            override fun onGetOTAInfo(info: OTAInfo) {
                if (!info.isStatus) {
                    emitter.tryOnError(HudException("HUD拒绝了第${accepted + 1}包升级数据"))
                    return
                }
                // Once accepted reaches count, every chunk has been taken and true is emitted.
                accepted++
                if (accepted == count) {
                    emitter.onNext(true)
                    emitter.onComplete()
                }
            }

            override fun onGetOTAInfoFailed() {
                emitter.tryOnError(HudException("HUD升级应答异常"))
            }
        }
        emitter.setCancellable { releaseListener(listener) }
        // Answers arrive through this single slot, so installing replaces any listener set before;
        // releaseListener clears it only while it still holds this one.
        chatService.recevieDataListener = listener
        // count == 0 is checked first so an empty file fails without anything being sent.
        if (count == 0 || !chatService.getSender().upDateOta(data)) {
            emitter.tryOnError(HudException("HUD升级数据发送失败"))
        }
    }

    private fun releaseListener(listener: OnAbsGetDataListener) {
        // Identity check, so a listener installed afterwards by another call is left in place.
        if (chatService.recevieDataListener === listener) {
            chatService.recevieDataListener = null
        }
    }

    /**
     * fromCallable sends on the subscribing thread and emits the library's boolean; nothing is
     * sent until subscription.
     */
    fun sendImage(bitmap: Bitmap): Observable<Boolean> =
        Observable.fromCallable { chatService.getSender().sendImg(bitmap) }

    fun clearImage(): Observable<Boolean> =
        Observable.fromCallable { chatService.getSender().clearImg() }

    /**
     * Position x/y is dropped; only type, speed and distance reach the library.
     */
    fun sendCameraInfoList(cameraInfoList: List<CameraInfo>): Boolean =
        chatService.getSender().sendListCameraInformation(
            cameraInfoList.map { CamerasInfo(it.cameraType, it.cameraSpeed, it.cameraDistance) }.toTypedArray()
        )

    /**
     * An incoming call: shows the name, or the number when there is no name.
     */
    fun sendPhoneWithName(phone: String, name: String?): Boolean =
        chatService.getSender().sendPhoneWithName(CALL_STATUS_INCOMING, phone, name)

    fun sendNavigationInformationWithDirection(navigationInfo: NavigationInfo): Observable<Boolean> =
        Observable.fromCallable {
            // Missing road names go out as empty strings; the next road name comes before the
            // current one in the library call.
            with(navigationInfo) {
                chatService.getSender().sendNavigationInformationWithDirection(
                    iconType,
                    curStepRetainDistance,
                    nextRoadName ?: "",
                    currentRoadName ?: "",
                    pathRetainTime,
                    pathRetainDistance,
                    currentSpeed
                )
            }
        }

    companion object {
        /**
         * Only used to count the answers to expect; upDateOta is handed the whole byte array.
         */
        private const val OTA_CHUNK = 4096

        /** Call status sent with an incoming call (TelephonyManager.CALL_STATE_RINGING). */
        private const val CALL_STATUS_INCOMING = TelephonyManager.CALL_STATE_RINGING

        /**
         * JvmName renames the generated getter so its JVM signature does not clash with
         * getHudService() below.
         */
        @get:JvmName("hudService")
        val hudService = HudService()

        fun getHudService(): HudService = hudService

        /**
         * Builds a new filter on each read, holding the two actions the receiver handles.
         */
        val intentFilter: IntentFilter
            get() = IntentFilter().apply {
                addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            }
    }
}
