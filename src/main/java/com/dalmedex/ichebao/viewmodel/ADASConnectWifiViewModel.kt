/*
 * Passes a Wi-Fi connection result, given through setConnectWifiResult, on to whoever observes
 * connectWifiResult.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.LiveData
import com.dalmedex.ichebao.livedata.SingleLiveEvent

class ADASConnectWifiViewModel : BaseViewModel() {

    fun setConnectWifiResult(result: Boolean) {
        connectedResult.value = result
    }

    private val connectedResult = SingleLiveEvent<Boolean>()

    val connectWifiResult: LiveData<Boolean>
        get() = connectedResult
}
