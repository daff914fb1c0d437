/*
 * Loads the series list for a brand once and publishes it flattened into VehicleSeries items. The
 * page state moves through Loading and then Idle or Error.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalmedex.ichebao.PageState
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.model.entity.VehicleSeries
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.toObservable
import io.reactivex.schedulers.Schedulers
import kotlin.Pair

class VehicleSeriesViewModel : BaseViewModel() {
    private val httpService = ModelFactory.getHttpService()

    private val series = MutableLiveData<List<VehicleSeries>>()
    val vehicleSeries: LiveData<List<VehicleSeries>> = series

    fun setBrandName(brandName: String) {
        // A failed load leaves the value null, so calling again retries. Errors here are not
        // passed to handle.
        if (series.value != null) {
            return
        }
        setPageState(PageState.Loading)
        httpService.getVehicleSeries(brand = brandName)
            .subscribeOn(Schedulers.io())
            .flatMap {
                // Each element of data is split into key and collection pairs, and every item in a
                // collection is paired with its key. For example, an entry A to [x, y] yields
                // VehicleSeries(x, A) and VehicleSeries(y, A), and toList gathers them all into
                // one list.
                it.data.toObservable()
            }
            .flatMap { map ->
                map.toList().toObservable()
            }
            .flatMap { list -> list.second.toObservable().map { s -> Pair(s, list.first) } }
            .map { item ->
                VehicleSeries(item.first, item.second)
            }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                series.value = it
                setPageState(PageState.Idle)
            }) {
                setPageState(PageState.Error)
            }
            .addTo(compositeDisposable)
    }
}
