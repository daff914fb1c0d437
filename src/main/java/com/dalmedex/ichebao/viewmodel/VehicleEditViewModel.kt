/*
 * Sends edited vehicle fields to the HTTP service and publishes whether the update succeeded. The
 * page state is Committing while the call runs.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalmedex.ichebao.PageState
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.onErrorReturnBaseHttpResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class VehicleEditViewModel : BaseViewModel() {
    private val httpService = ModelFactory.getHttpService()

    private val mutableUpdateResult = MutableLiveData<Boolean>()
    /**
     * A plain MutableLiveData, so a newly attached observer receives the last result again.
     */
    fun updateResult(): LiveData<Boolean> = mutableUpdateResult

    fun updateVehicle(
        vehicleId: String,
        plateNumber: String,
        modelId: String,
        vin: String,
        engineNumber: String
    ) {
        setPageState(PageState.Committing)
        httpService.updateVehicle(
            vehicleId = vehicleId,
            plate = plateNumber,
            modelId = modelId,
            vin = vin,
            engineNum = engineNumber
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturnBaseHttpResult()
            .subscribe { item ->
                setPageState(PageState.Idle)
                // subscribe is given only an item handler, and it comes after
                // onErrorReturnBaseHttpResult. Each item that reaches it resets the state to Idle
                // and publishes isSuccess, and a false result also shows errMsg.
                mutableUpdateResult.value = item.isSuccess
                if (!item.isSuccess) {
                    showMessage(item.errMsg)
                }
            }
            .addTo(compositeDisposable)
    }
}
