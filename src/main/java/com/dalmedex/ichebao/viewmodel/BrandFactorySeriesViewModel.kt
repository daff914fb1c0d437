/*
 * Loads the vehicle models for one brand, factory and series and exposes them as one flat list
 * along with page state. setArgument starts a single request on the io scheduler and flattens the
 * response's data map and each entry's list. It expands every item into one VehicleModel per
 * market_year entry, collects them into a list and delivers it on the main thread.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalmedex.ichebao.PageState
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.model.entity.VehicleModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.toObservable
import io.reactivex.schedulers.Schedulers

class BrandFactorySeriesViewModel : BaseViewModel() {

    private val httpService = ModelFactory.getHttpService()

    private val mutableVehicleModels = MutableLiveData<List<VehicleModel>>()
    val vehicleModels: LiveData<List<VehicleModel>>
        get() = mutableVehicleModels

    fun setArgument(brand: String, factory: String, series: String) {
        // if mutableVehicleModels has value, return
        if (mutableVehicleModels.value != null) return
        setPageState(PageState.Loading)
        httpService.getVehicleModels(brand, factory, series)
                .subscribeOn(Schedulers.io())
                .flatMap { it.data.entries.toObservable() }
                .flatMap { entry -> entry.value.toObservable().map { Pair(it, entry.key) } }
                .flatMap { pair ->
                    val modelList = mutableListOf<VehicleModel>()
                    // For example, an item with two market_year entries yields two VehicleModel
                    // rows that share the model name, sale name and displacement but carry
                    // different year keys and values.
                    for (my in pair.first.market_year) {
                        modelList.add(VehicleModel(pair.first.model_name, pair.first.sale_name, pair.first.displacement, my.key, brand, factory, series, my.value))
                    }
                    modelList.toObservable()
                }
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ vehicleModels ->
                    setPageState(PageState.Idle)
                    mutableVehicleModels.value = vehicleModels
                }, {
                    // On failure the list stays null, so a later setArgument call passes the guard
                    // and retries the request.
                    setPageState(PageState.Error)
                    it.handle()
                })
                .addTo(compositeDisposable)
    }

}
