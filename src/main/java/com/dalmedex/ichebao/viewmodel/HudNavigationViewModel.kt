/*
 * Tracks a head-up display's connection state and the saved home and company navigation addresses
 * as LiveData for a screen that observes its lifecycle. Connection state is written from two
 * directions: the HudService connect-state stream subscribed in init, and direct writes from the
 * discovery callbacks, connectDevice and onResume. A successful connectDevice triggers
 * loadHudVersion, which reads the device version, asks the HTTP service for a newer one and
 * publishes the result in hudUpdateVersionInfo. Rx subscriptions are collected in
 * compositeDisposable and LiveData is written on the main thread; onCleared disconnects the device
 * and shuts down text-to-speech.
 */
package com.dalmedex.ichebao.viewmodel

import android.bluetooth.BluetoothDevice
import android.speech.tts.TextToSpeech
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.dalmedex.ichebao.App
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.hud.HudManager
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.model.UserData
import com.dalmedex.ichebao.model.entity.HudConnectState
import com.dalmedex.ichebao.model.entity.HudUpdateVersionInfo
import com.dalmedex.ichebao.model.entity.NavigationAddress
import com.ke.hud_dj.HudService
import com.ke.hud_dj.entity.DeviceConnectState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class HudNavigationViewModel : BaseViewModel(), LifecycleObserver {

    private val hudService = HudService.hudService

    private val hudManager = HudManager.getHudManager()

    /**
     * Exposed publicly; nothing in this class registers it.
     */
    val broadcastReceiver = HudService.hudService.receiver

    private val homeNavigationAddressData = MutableLiveData<NavigationAddress>()

    private val companyNavigationAddressData = MutableLiveData<NavigationAddress>()

    private val connectStateData = MutableLiveData<HudConnectState>()

    val hudUpdateVersionInfo = MutableLiveData<HudUpdateVersionInfo>()
    /**
     * Built on the application context; the init callback only logs the status code, and onCleared
     * releases the engine.
     */
    private val textToSpeech = TextToSpeech(App.instance) {
        log("textToSpeech 初始化结果 $it")
    }

    init {
        // Seeded with None so the Searching and Connecting checks below compare against a real
        // value before any service event arrives.
        connectStateData.value = HudConnectState.None

        // Maps the service's three device states onto HudConnectState, with Disconnected becoming
        // None; Searching is never produced here, only by onDiscoveryStarted.
        hudService.connectStateSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it) {
                        DeviceConnectState.Connected -> connectStateData.value = HudConnectState.Connected
                        DeviceConnectState.Connecting -> connectStateData.value = HudConnectState.Connecting
                        DeviceConnectState.Disconnected -> connectStateData.value = HudConnectState.None
                    }
                }
                .addTo(compositeDisposable)

        hudService.onReconnectEventSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                }
                .addTo(compositeDisposable)
    }

    /**
     * Each hudInfo emission becomes a version request carrying the device's current version. On a
     * failed response the new-version fields are null but the current version is still filled in,
     * so observers always get it. Any error goes to handle() and ends this subscription.
     */
    private fun loadHudVersion() {
        hudService.hudInfo
                .flatMap { hi ->
                    ModelFactory.getHttpService()
                            .getNewVersion(hi.version, 6)
                            .subscribeOn(Schedulers.io())
                            .map {
                                HudUpdateVersionInfo(
                                        if (it.isSuccess) it.version else null,
                                        if (it.isSuccess) it.updateContent else null,
                                        if (it.isSuccess) it.url else null,
                                        hi.version
                                )
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hudUpdateVersionInfo.value = it
                }, {
                    it.handle()
                }).addTo(compositeDisposable)
    }

    val homeNavigationAddress: LiveData<NavigationAddress>
        get() = homeNavigationAddressData

    val companyNavigationAddress: LiveData<NavigationAddress>
        get() = companyNavigationAddressData

    val connectState: LiveData<HudConnectState>
        get() = connectStateData

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        homeNavigationAddressData.value = UserData.getHomeNavigationAddress()
        companyNavigationAddressData.value = UserData.getCompanyNavigationAddress()
        // Re-syncs on resume: a live connection wins, a pending Connecting is kept, and anything
        // else drops to None. Example: Searching with no connection becomes None.
        connectStateData.value = if (hudManager.isConnected()) HudConnectState.Connected
        else if (connectStateData.value == HudConnectState.Connecting) HudConnectState.Connecting else HudConnectState.None
    }

    /**
     * Answers from HudManager directly, not from connectStateData.
     */
    fun isHudConnected(): Boolean {
        return hudManager.isConnected()
    }

    fun onDiscoveryStarted() {
        connectStateData.value = HudConnectState.Searching
    }

    fun onDiscoveryFinished() {
        // Only clears Searching, so a Connecting state set during discovery is left alone.
        if (connectStateData.value == HudConnectState.Searching) {
            connectStateData.value = HudConnectState.None
        }
    }

    fun connectDevice(bluetoothDevice: BluetoothDevice) {
        // Skips the call while a connection is pending or established, so a second request does
        // not start another connect attempt.
        if (connectStateData.value !== HudConnectState.Connecting && connectStateData.value !== HudConnectState.Connected) {
            connectStateData.value = HudConnectState.Connecting
            hudManager.connectDevice(bluetoothDevice)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // False returns the state to None, which lets connectDevice run again.
                        connectStateData.value = if (it) HudConnectState.Connected else HudConnectState.None
                        if (it) {
                            loadHudVersion()
                        }
                    }
                    .addTo(compositeDisposable)
        }
    }

    fun disconnect() {
        hudManager.disconnect()
    }


    /**
     * Clearing the view model also ends the HUD connection.
     */
    override fun onCleared() {
        log("${this.javaClass.name} onCleared ")
        super.onCleared()
        hudManager.disconnect()
        textToSpeech.shutdown()
    }
}
