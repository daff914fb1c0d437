/*
 * Keeps a device's latest position as LiveData by polling the server every 15 seconds from
 * construction. Each fix is converted from GPS to AMap coordinates, turned into a street address,
 * and published as a GpsLocation that carries both the raw and the converted coordinate pairs.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.amap.api.maps2d.CoordinateConverter
import com.amap.api.maps2d.model.LatLng
import com.dalmedex.ichebao.DeviceType
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.model.entity.DeviceLocation
import com.dalmedex.ichebao.model.entity.GpsLocation
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class LocationViewModel(
    private val sn: String,
    private val deviceType: DeviceType
) : BaseViewModel() {

    private val httpService = ModelFactory.getHttpService()
    private val location = MutableLiveData<GpsLocation>()
    val gpsLocation: LiveData<GpsLocation>
        get() {
            return location
        }

    /**
     * Polling starts when the model is built, and the first tick fires at once. switchMap drops an
     * unfinished poll when the next tick arrives, and any error goes to handle() and ends polling.
     */
    init {
        // Poll the device position every 15 seconds, convert GPS to AMap coordinates and resolve the address
        Observable.interval(0, 15, TimeUnit.SECONDS)
            .switchMap { getAdasLocation(sn) }
            .switchMap {
                val latLng = LatLng(it.latitude, it.longitude)
                val coordinateConverter = CoordinateConverter()
                coordinateConverter.from(CoordinateConverter.CoordType.GPS)
                coordinateConverter.coord(latLng)
                val convert = coordinateConverter.convert()
                // The address lookup takes the converted point, longitude first, not the raw GPS
                // pair.
                ModelFactory.getGpsLoader().parseLocation(convert.longitude, convert.latitude)
                    .map { address ->
                        GpsLocation(it.latitude, it.longitude, address.formatAddress, it.speed, it.isRunning, it.direction, convert.latitude, convert.longitude)
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { location.value = it },
                { it.handle() }
            )
            .addTo(compositeDisposable)
    }

    private fun getAdasLocation(sn: String): Observable<DeviceLocation> {
        // The result is mapped on the main thread. A failed result shows errMsg, or an empty
        // string when errMsg is null, then throws so the poll errors.
        return httpService.getLatestGpsBySn(sn)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { result ->
                if (!result.isSuccess) {
                    showMessage(result.errMsg ?: "")
                    throw RuntimeException()
                }
                // Running means non-zero speed: 0.0 gives false and 12.5 gives true.
                DeviceLocation(result.data.lat, result.data.lng, result.data.direction, result.data.speed, result.data.speed != 0.0)
            }
    }

    class LocationViewModelFactory(private val sn: String, private val type: DeviceType) : ViewModelProvider.Factory {

        /**
         * Ignores modelClass and returns a LocationViewModel built from the factory's serial and
         * type.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return LocationViewModel(sn, type) as T
        }
    }
}
