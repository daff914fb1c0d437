/*
 * Fetches one trip's GPS track as soon as the view model is created and splits the reply between
 * two LiveData: the track points and the trip info. The nested Factory lets callers pass the trip
 * id, vehicle id and device type to the constructor. On failure, the error message is shown and
 * the error is passed to handle.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalmedex.ichebao.DeviceType
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.model.entity.PointDetail
import com.dalmedex.ichebao.model.entity.Trip
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class TripDetailViewModel(
    tripId: String,
    vehicleId: String,
    val deviceType: DeviceType
) : BaseViewModel() {

    private val httpService = ModelFactory.httpService

    private val _pointList by lazy { MutableLiveData<List<PointDetail>>() }

    private val _tripInfo by lazy { MutableLiveData<Trip>()}

    init {
        // The request runs on the io scheduler, and its reply is switched to the main thread so
        // the LiveData below can be set directly.
        Observable.just(deviceType).flatMap {
            // 行程详情
            httpService.getTripGpsTrack(tripId).subscribeOn(Schedulers.io())
        }.observeOn(AndroidSchedulers.mainThread()).flatMap { result ->
            if (result.isSuccess) {
                _pointList.value = result.data.pointDetailList
                result.data.tripInfo.toTrip()
            } else {
                Observable.error(RuntimeException(result.errMsg))
            }
        }.subscribe({
            _tripInfo.value =it
        }, {
            showMessage(it.message?:"")
            handle(it)
        })
            .addTo(compositeDisposable)
    }

    fun getPointList(): LiveData<List<PointDetail>> = _pointList
    val pointList @JvmName("pointList") get() = getPointList()


    fun getTripInfo() = _tripInfo
    val tripInfo @JvmName("tripInfo") get() = getTripInfo()

    class Factory(private val tripId: String, private val vehicleId: String, private val deviceType: DeviceType) :
        ViewModelProvider.Factory {

        // Always returns a TripDetailViewModel, whatever class was asked for.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return TripDetailViewModel(tripId, vehicleId, deviceType) as T
        }
    }
}
