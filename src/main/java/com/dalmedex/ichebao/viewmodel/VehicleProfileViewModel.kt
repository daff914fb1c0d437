/*
 * Loads one vehicle's profile once by fetching the vehicle record, then its insurance and model
 * details, and merging them into a single VehicleProfile for the UI. setModelId drives the chain,
 * and get builds the two secondary lookups, which run on the IO scheduler and are zipped together.
 * Only a failure of the first request sets the Error state. The secondary lookups fall back to
 * empty results, so a profile is still produced without them.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalmedex.ichebao.PageState
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.model.entity.ModelResult
import com.dalmedex.ichebao.model.entity.UserVehicle
import com.dalmedex.ichebao.model.entity.VehicleInsuranceResult
import com.dalmedex.ichebao.model.entity.VehicleProfile
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import kotlin.Pair

class VehicleProfileViewModel : BaseViewModel() {
    private val httpService = ModelFactory.getHttpService()
    private val mutableVehicleProfile = MutableLiveData<VehicleProfile>()
    val vehicleProfile: LiveData<VehicleProfile> get() = mutableVehicleProfile

    fun setModelId(modelId: String) {
        // The guard checks only for a stored profile. After an error the value stays null, so a
        // later call loads again.
        if (mutableVehicleProfile.value != null) {
            //当前有数据了，不在加载了
            return
        }
        setPageState(PageState.Loading)
        // The argument named modelId is passed as the request's vehicleId. In the built profile,
        // the model fields come from the first entry of the model data, so an empty or missing
        // list leaves brand, series, name, id and image null. insuCompany carries the insurance
        // policy number.
        httpService.getVehicle(vehicleId = modelId)
            .subscribeOn(Schedulers.io())
            .flatMap { item ->
                get(item.userVehicle).map { pair ->
                    VehicleProfile(
                        vehicleId = item.userVehicle.vehicleId.toString(),
                        plateNum = item.userVehicle.plateNum,
                        engineNum = item.userVehicle.engineNum,
                        vin = item.userVehicle.vin,
                        insuCompany = pair.first.insuranceOrder?.businessPolicyNo,
                        deviceSn = item.userVehicle.device?.sn,
                        modelBrand = pair.second.data?.firstOrNull()?.brandName,
                        modelSeries = pair.second.data?.firstOrNull()?.saleName,
                        modelName = pair.second.data?.firstOrNull()?.modelName,
                        modelId = pair.second.data?.firstOrNull()?.modelId,
                        brandImg = pair.second.data?.firstOrNull()?.brandImg
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model ->
                setPageState(PageState.Idle)
                mutableVehicleProfile.value = model
            }) {
                handle(it)
                setPageState(PageState.Error)
            }
            .addTo(compositeDisposable)
    }

    /**
     * Builds the insurance and model lookups for one vehicle and zips them into a pair. A missing
     * id or a failed call yields a default-constructed result instead, so neither lookup ends the
     * chain with an error.
     */
    private fun get(userVehicle: UserVehicle): Observable<Pair<VehicleInsuranceResult, ModelResult>> {
        val insuranceResult: Observable<VehicleInsuranceResult> = if (userVehicle.kyxVehicleId == null) {
            Observable.just(VehicleInsuranceResult())
        } else {
            // This subscribeOn lets the two lookups run at the same time on the IO scheduler, not
            // one after the other.
            httpService.getInsuranceByVehicleId(userVehicle.kyxVehicleId)
                .subscribeOn(Schedulers.io())
                .onErrorReturnItem(VehicleInsuranceResult())
        }
        val modelResult: Observable<ModelResult> = if (userVehicle.modelId == null) {
            Observable.just(ModelResult())
        } else {
            httpService.getModelInfo(userVehicle.modelId)
                .subscribeOn(Schedulers.io())
                .onErrorReturnItem(ModelResult())
        }
        // zip pairs emissions by position, so one reply from each lookup gives a single pair with
        // insurance first and model second.
        return insuranceResult.zipWith(modelResult)
    }
}

/** The field names VehicleProfileViewModel builds a profile with; the policy number is shown as the order. */
internal fun VehicleProfile(vehicleId: String, plateNum: String, engineNum: String?, vin: String?, insuCompany: String?, deviceSn: String?, modelBrand: String?, modelSeries: String?, modelName: String?, modelId: String?, brandImg: String?) =
    VehicleProfile(vehicleId, plateNumber = plateNum, engineNumber = engineNum, vin = vin, orderId = insuCompany, sn = deviceSn, brand = modelBrand, model = modelName, sale = modelSeries, modelId = modelId, brandImage = brandImg)
