/*
 * Collects a chosen vehicle model and purchase date, then posts a new vehicle to the HTTP service
 * and reports the outcome. setVehicleModel and setBuyDate store private state and mirror it into
 * LiveData for display. commit reads that state, so both setters must run before it. The request
 * runs on the IO scheduler, results come back on the main thread, and the subscription is added to
 * compositeDisposable.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalmedex.ichebao.PageState
import com.dalmedex.ichebao.format
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.isHttpSuccess
import com.dalmedex.ichebao.livedata.SingleLiveEvent
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.model.entity.VehicleModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Date

class VehicleCreateViewModel : BaseViewModel() {
    private val httpService = ModelFactory.getHttpService()

    private val mutableModelName = MutableLiveData<String>()
    val vehicleModelName: LiveData<String> get() = mutableModelName

    private val mutableBuyDateString = MutableLiveData<String>()
    val buyDateString: LiveData<String> get() = mutableBuyDateString

    /**
     * A SingleLiveEvent, so the new vehicle id is delivered as a one-off event and not replayed to
     * later observers.
     */
    private val mutableCommitResult = SingleLiveEvent<String>()
    val commitResult: LiveData<String> get() = mutableCommitResult

    private var vehicleModel: VehicleModel? = null
    var buyDate: Date? = null
        private set

    @MainThread
    fun setVehicleModel(vehicleModel: VehicleModel) {
        this.vehicleModel = vehicleModel
        mutableModelName.value = vehicleModel.displayName
    }

    @MainThread
    fun setBuyDate(buyDate: Date) {
        this.buyDate = buyDate
        // commit sends this formatted string as purchaseDate, not the buyDate value itself.
        mutableBuyDateString.value = buyDate.format("yyyy-MM-dd")
    }

    /**
     * vehicleModel!! and the buy-date string !! throw before any request is built if
     * setVehicleModel or setBuyDate has not been called first.
     */
    fun commit(plate: String, vin: String, engine: String, regNum: String) {
        setPageState(PageState.Committing)
        httpService.addVehicle(
            plate = plate,
            modelId = vehicleModel!!.modelId,
            vin = vin,
            engineNum = engine,
            regNum = regNum,
            purchaseDate = mutableBuyDateString.value!!
        )
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ item ->
                log(item.toString())
                setPageState(PageState.Idle)
                // A reply with a non-success errorCode is shown as a message and emits no result.
                // Page state returns to Idle in every branch, including the error handler.
                if (!item.errorCode.isHttpSuccess) {
                    showMessage(item.errorMessage)
                } else {
                    mutableCommitResult.value = item.userVehicle.vehicleId
                }
            }) {
                handle(it)
                setPageState(PageState.Idle)
            }
            .addTo(compositeDisposable)
    }
}
