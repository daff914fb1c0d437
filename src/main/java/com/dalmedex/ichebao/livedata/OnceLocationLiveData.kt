package com.dalmedex.ichebao.livedata

import androidx.lifecycle.LiveData
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.dalmedex.ichebao.App

/**
 * One location fix while observed: the client starts when the first observer comes and stops when
 * the last one leaves or the fix has arrived.
 */
class OnceLocationLiveData : LiveData<AMapLocation>() {
    private var locationClient: AMapLocationClient? = null

    override fun onActive() {
        super.onActive()
        locationClient = AMapLocationClient(App.instance).apply {
            setLocationOption(AMapLocationClientOption().apply { isOnceLocation = true })
            setLocationListener {
                value = it
                stopLocation()
            }
            startLocation()
        }
    }

    override fun onInactive() {
        super.onInactive()
        locationClient?.stopLocation()
        locationClient?.onDestroy()
        locationClient = null
    }
}
