/*
 * Loads the vehicle brands once, when the view model is created, and publishes them as one list
 * ordered by the first character of brand_py. The page state goes to Loading, then to Idle on
 * success or to Error on failure. The subscription joins compositeDisposable, so it ends with the
 * view model.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalmedex.ichebao.PageState
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.model.entity.VehicleBrandResult
import com.dalmedex.ichebao.model.service.HttpService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.toObservable
import io.reactivex.schedulers.Schedulers

class VehicleBrandViewModel : BaseViewModel() {
    private val _vehicleBrandList = MutableLiveData<List<VehicleBrandResult>>()
    val vehicleBrandList: LiveData<List<VehicleBrandResult>>
        get() = _vehicleBrandList

    private val httpService: HttpService = ModelFactory.httpService

    init {
        setPageState(PageState.Loading)
        // Each response's data list is split into single brands so they can be sorted, then
        // gathered back into one list and delivered on the main thread, where LiveData.value is
        // set.
        httpService.getVehicleBrands()
            .subscribeOn(Schedulers.io())
            .flatMap { it.data.toObservable() }
            .sorted { o1, o2 -> o1.brand_py.first().compareTo(o2.brand_py.first()) }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                _vehicleBrandList.value = it
                setPageState(PageState.Idle)
            }, {
                it.handle()
                setPageState(PageState.Error)
            })
            .addTo(compositeDisposable)
    }
}
