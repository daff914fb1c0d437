/*
 * Holds the main screen's state: web page URLs read from UserData, bottom navigation visibility,
 * one-shot scan and vehicle model results, and the outcome of update checks, each exposed as
 * LiveData. Update checks go through a PublishSubject that is switchMapped onto the version
 * request, so only the newest request's reply is delivered: a success fills updateStatus, and
 * anything else posts a message to checkUpdateResult. Location is a cold Observable that yields
 * one longitude/latitude pair per subscription. As a ValidityCallBack, the class forwards the
 * received value to the server together with the stored imei, so setImei should run before that
 * callback fires.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.synedex.ecarvideocall.call.activity.ValidityCallBack
import com.dalmedex.ichebao.App
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.livedata.SingleLiveEvent
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.model.UserData
import com.dalmedex.ichebao.model.entity.UpdateResult
import com.dalmedex.ichebao.model.entity.VehicleModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class MainViewModel : BaseViewModel(), ValidityCallBack {
    /**
     * Sends the value with the current imei to updateYika on the io scheduler; the reply is only
     * logged, and errors go to handle. The subscription is tied to compositeDisposable, so it is
     * cancelled when the view model is cleared.
     */
    override fun respoonse(value: String) {
        httpService.updateYika(imei?:"", value).subscribeOn(Schedulers.io()).subscribe({
            log(it.toString())
        }, { handle(it) }).addTo(compositeDisposable)

    }
    /**
     * Stays null until setImei or the property setter is called.
     */
    var imei: String?=null
    /**
     * Renamed for the JVM because the var's generated setter has the same setImei(String)
     * signature.
     */
    @JvmName("putImei") fun setImei(imei: String) { this.imei = imei }

    /**
     * The first value is the main page URL with a cityId query, and the second is the city name.
     */
    private val _mainUrl: MutableLiveData<Pair<String,String>> by lazy { MutableLiveData<Pair<String,String>>() }

    private val greenGoUrl: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    private val vipUrl: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    private val _insuranceUrl: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    private val _deviceIdScanResult by lazy { SingleLiveEvent<String>() }

    private val _selectedVehicleModelResult by lazy { SingleLiveEvent<VehicleModel>() }

    private val navigationViewVisible : MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    private val updateInfo : MutableLiveData<UpdateResult> by lazy { MutableLiveData<UpdateResult>()}

    private val _messageUrl : MutableLiveData<String> by lazy {MutableLiveData<String>()}
    val messageUrl : LiveData<String> by lazy { _messageUrl }

    /**
     * Fed by checkUpdate; the emitted Boolean is never read, and only the emission itself starts a
     * request.
     */
    private val updateEventSubject by lazy { PublishSubject.create<Boolean>() }

    private val httpService by lazy { ModelFactory.httpService }

    /**
     * Gets the already-up-to-date message when the version reply is not a success.
     */
    private val checkUpdate by lazy { SingleLiveEvent<String>()}

    fun getUpdateStatus():LiveData<UpdateResult> = updateInfo
    val updateStatus @JvmName("updateStatus") get() = getUpdateStatus()

    fun getCheckUpdateResult():LiveData<String> = checkUpdate
    val checkUpdateResult @JvmName("checkUpdateResult") get() = getCheckUpdateResult()

    init {
        // Runs first so every URL LiveData already holds a value when the UI first observes it;
        // because it uses setValue, the view model must be built on the main thread.
        refreshUrl()

        // switchMap disposes any request still in flight when a new check arrives. The inner error
        // is handled and replaced by an empty Observable, so one failed request does not end the
        // outer stream and later checks still work.
        updateEventSubject.switchMap {
            httpService.getNewVersion().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { e -> handle(e) }
                .onErrorResumeNext(Observable.empty())
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            log("更新结果 $it")
            // A success reply is treated as an available update, and any other reply means no
            // update is needed.
            if(it.isSuccess){
                updateInfo.value = it
            }else{
                log("不需要更新 $it")
                checkUpdate.value = "当前已是最新版本"
            }

        }, { handle(it) }).addTo(compositeDisposable)
    }

    fun getBottomNavigationViewVisible():LiveData<Boolean> = navigationViewVisible
    val bottomNavigationViewVisible @JvmName("bottomNavigationViewVisible") get() = getBottomNavigationViewVisible()

    fun setBottomNavigationViewVisible(visible: Boolean) {
        navigationViewVisible.value = visible
    }

    /**
     * The pair is longitude first, then latitude. A failed or null fix is not sent as an error; it
     * emits 0.0 to 0.0 and completes, so callers must check for that pair themselves.
     */
    fun getLocation(): Observable<Pair<Double,Double>> {
        // Each subscription makes a new client, and it only starts once the returned Observable is
        // subscribed.
        return Observable.create<Pair<Double,Double>> { emmit ->
            val locationClient = AMapLocationClient(App.instance)
            // Releases the client when the subscriber disposes, and also after onComplete, since a
            // create emitter disposes itself on completion.
            emmit.setCancellable {
                locationClient.stopLocation()
                locationClient.onDestroy()
            }
            locationClient.setLocationListener {
                if (it != null && it.errorCode == AMapLocation.LOCATION_SUCCESS) {
                    emmit.onNext(it.longitude to it.latitude)
                    emmit.onComplete()
                } else {
                    emmit.onNext(0.0 to 0.0)
                    emmit.onComplete()
                }
            }
            val option = AMapLocationClientOption()
            // One fix only; the client is stopped and destroyed on completion or on dispose.
            option.isOnceLocation = true

            option.locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving

            locationClient.setLocationOption(option)

            // Starts only after the listener and options are set, so the first callback already
            // uses both.
            locationClient.startLocation()
        }
    }

    val location @JvmName("location") get() = getLocation()

    /**
     * Read from UserData on each access, so it reflects the latest stored city.
     */
    val cityNameAndId @JvmName("cityNameAndId") get() = getCityNameAndId()

    fun getCityNameAndId() :Pair<String,String>{
        return UserData.getCityName() to UserData.getCityId()
    }

    /**
     * Triggers a new version request through the switchMap pipeline set up in init.
     */
    fun checkUpdate(){
        updateEventSubject.onNext(true)
    }

    fun getSelectedVehicleModelResult(): LiveData<VehicleModel> {
        return _selectedVehicleModelResult
    }
    val selectedVehicleModelResult @JvmName("selectedVehicleModelResult") get() = getSelectedVehicleModelResult()

    @MainThread
    fun setSelectedVehicleModelResult(vehicleModel: VehicleModel) {
        _selectedVehicleModelResult.value = vehicleModel
    }


    fun getDeviceIdScanResult(): LiveData<String> {
        return _deviceIdScanResult
    }
    val deviceIdScanResult @JvmName("deviceIdScanResult") get() = getDeviceIdScanResult()

    @MainThread
    fun setDeviceIdScanResult(result: String) {
        _deviceIdScanResult.value = result
    }



    /**
     * A user id of 0 counts as logged out.
     */
    fun isUserLogin() = UserData.getUserId() != 0

    /**
     * Only clears stored user data; the URL LiveData keep their values until refreshUrl is called.
     */
    fun logout(){
        UserData.clearUserData()
    }

    fun getMainUrl() :LiveData<Pair<String,String>>{
        return _mainUrl
    }

    val mainUrl @JvmName("mainUrl") get() = getMainUrl()

    fun getGreenToUrl() :LiveData<String> {return greenGoUrl}
    val greenToUrl @JvmName("greenToUrl") get() = getGreenToUrl()

    fun getInsuranceUrl() :LiveData<String> {return _insuranceUrl}
    val insuranceUrl @JvmName("insuranceUrl") get() = getInsuranceUrl()

    fun getMeUrl():LiveData<String> {return vipUrl}
    val meUrl @JvmName("meUrl") get() = getMeUrl()

    /**
     * Re-reads every URL from UserData and republishes it. For example, a stored main URL "base"
     * and city id 10 give "base?cityId=10", paired with the stored city name.
     */
    fun refreshUrl(){
        UserData.getLastLocation()

        val url = "${UserData.getMainUrl()}?cityId=${UserData.getCityId()}"

        _mainUrl.value = url.to(UserData.getCityName())

        greenGoUrl.value = UserData.getAdasGreenGoUrl()

        _insuranceUrl.value = UserData.getInsuranceUrl()

        vipUrl.value = UserData.getMeUrl()

        _messageUrl.value = UserData.getMessageUrl()
    }

    /**
     * Stores the new city first, then rebuilds only the main URL from what UserData now returns;
     * the other URLs stay unchanged.
     */
    fun modifyCity(cityName: String,cityId:Int){
        UserData.modifyCity(cityName, cityId)

        val url = "${UserData.getMainUrl()}?cityId=${UserData.getCityId()}"

        _mainUrl.value = url.to(UserData.getCityName())
    }

    override fun addcar(value: Boolean) {

    }
}
