/*
 * Declares the app's HTTP API as a Retrofit interface. Retrofit generates the implementation, and
 * every method returns an RxJava Observable of a response entity, so each request runs only when
 * that Observable is subscribed. Paths are relative, so they resolve against the base URL of the
 * Retrofit instance that creates this service. Most parameters travel as URL query values even on
 * POST. getAdasTripListByVehicleId instead sends form fields in the body, and aliPayRequest takes
 * a caller-supplied URL and raw body.
 */
package com.dalmedex.ichebao.model.service

import com.dalmedex.ichebao.model.entity.AdasGpsResult
import com.dalmedex.ichebao.model.entity.AdasGreenTripResult
import com.dalmedex.ichebao.model.entity.AddUserVehicleResult
import com.dalmedex.ichebao.model.entity.AliPayResult
import com.dalmedex.ichebao.model.entity.BaseDataListResult
import com.dalmedex.ichebao.model.entity.BaseDataResult
import com.dalmedex.ichebao.model.entity.BaseHttpResult
import com.dalmedex.ichebao.model.entity.BindVehicleResult
import com.dalmedex.ichebao.model.entity.CityResult
import com.dalmedex.ichebao.model.entity.HdxVehicleLocationResult
import com.dalmedex.ichebao.model.entity.InsuranceEffectDates
import com.dalmedex.ichebao.model.entity.InsuranceUrlResult
import com.dalmedex.ichebao.model.entity.JsonDataList
import com.dalmedex.ichebao.model.entity.LoginResult
import com.dalmedex.ichebao.model.entity.ModelResult
import com.dalmedex.ichebao.model.entity.TripDetailResult
import com.dalmedex.ichebao.model.entity.TripResult
import com.dalmedex.ichebao.model.entity.TripSummaryResult
import com.dalmedex.ichebao.model.entity.UpdateResult
import com.dalmedex.ichebao.model.entity.VehicleBrandResult
import com.dalmedex.ichebao.model.entity.VehicleInsuranceResult
import com.dalmedex.ichebao.model.entity.VehicleModelResult
import com.dalmedex.ichebao.model.entity.VehicleResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface HttpService {
    /**
     * Kotlin inserts the default version and appId at the call site, so Retrofit always receives
     * both values. Retrofit then appends them to the fixed type=1 already in the path, giving one
     * query string such as type=1&version=3.3.1&appId=1.
     */
    @POST("user/getNewVersion?type=1")
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=utf-8")
    fun getNewVersion(@Query("version") version: String = "3.3.1", @Query("appId") appId: Int = 1):  Observable<UpdateResult>

    /**
     * 获取登录验证码
     */
    @POST("user/getLoginCode")
    fun getLoginCode(@Query("mobile") mobile: String): Observable<BaseHttpResult>

    /**
     * 登录
     */
    @POST("user/login")
    fun login(@Query("mobile") mobile: String,
              @Query("code") code: String,
              @Query("latitude") lat: Double,
              @Query("longitude") lng: Double): Observable<LoginResult>

    /**
     * 获取用户车辆信息
     */
    @POST("userVehicle/findUserVehicle")
    fun getVehicle(@Query("vehicle_id") vehicleId: String): Observable<VehicleResult>

    /**
     * Takes no parameters, so the request carries only the path, and the whole city list comes
     * back in one CityResult.
     */
    @POST("area/list")
    fun getCityList(): Observable<CityResult>

    /**
     * 更新用户车辆信息
     */
    @POST("userVehicle/updateUserVehicle")
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=utf-8")
    fun updateVehicle(@Query("vehicle_id") vehicleId: String, @Query("plate_num") plate: String, @Query("model_id") modelId: String, @Query("vin") vin: String,
                      @Query("engine_num") engineNum: String): Observable<BaseHttpResult>

    /**
     * 添加车辆
     */
    @POST("userVehicle/addUserVehicle")
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=utf-8")
    fun addVehicle(@Query("plate_num") plate: String,
                   @Query("model_id") modelId: String,
                   @Query("vin") vin: String,
                   @Query("engine_num") engineNum: String,
                   @Query("reg_num") regNum: String,
                   @Query("purchase_date") purchaseDate: String): Observable<AddUserVehicleResult>

    /**
     * 获取车辆状态
     */
    @POST("hdx/getState")
    fun getVehicleState(@Query("vehicle_id") kyxVehicleId: String): Observable<BaseDataResult<HdxVehicleLocationResult>>

    /**
     * Brand, factory and series are all sent as query values. The data is a map from string keys
     * to lists of VehicleModelResult, and callers must look entries up by key rather than by
     * index.
     */
    @POST("hdx/getBrandFactorySeries")
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=utf-8")
    fun getVehicleModels(@Query("brand") brand: String,
                         @Query("factory") factory: String,
                         @Query("series") series: String): Observable<BaseDataResult<MutableMap<String, MutableList<VehicleModelResult>>>>

    /**
     * Takes no parameters and returns the full brand list wrapped in BaseDataListResult, so
     * callers read a list instead of a single object.
     */
    @POST("hdx/getModelBrands")
    fun getVehicleBrands(): Observable<BaseDataListResult<VehicleBrandResult>>

    /**
     * Each list element is itself a map from a string to a list of strings, so callers unwrap two
     * levels to reach the names.
     */
    @POST("hdx/getModelBrand")
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=utf-8")
    fun getVehicleSeries(@Query("brand")brand: String): Observable<BaseDataListResult<MutableMap<String, MutableList<String>>>>

    /**
     * All four identifiers go in the query string, and the bind outcome is returned as a
     * BindVehicleResult inside BaseDataResult.
     */
    @POST("hdx/bindVehicle")
    fun bindDevice(@Query("vehicle_id") vehicleId: String, @Query("sn") sn: String,
                   @Query("hw_id") hwId: String, @Query("order_id") orderId: String): Observable<BaseDataResult<BindVehicleResult>>

    @FormUrlEncoded
    @POST("adas/getTrips")
    fun getAdasTripListByVehicleId(@Field("vehicle_id") vehicleId: String,
                                   @Field("start_date") startDate: String,
                                   @Field("end_date") endDate: String): Observable<JsonDataList<TripResult>>

    /**
     * Returns the same JsonDataList<TripResult> shape as the vehicle-id variant but selects trips
     * by device sn, and sends the dates in the query string.
     */
    @POST("adas/getTripsBySn")
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=utf-8")
    fun getAdasTripListBySn(@Query("sn") sn: String,
                                   @Query("start_date") startDate: String,
                                   @Query("end_date") endDate: String): Observable<JsonDataList<TripResult>>


    /**
     * 获取最新设备位置信息
     */
    @POST("adas/getLatestGpsBySn")
    fun getLatestGpsBySn(@Query("sn") sn: String = "0000000000001988"): Observable<BaseDataResult<AdasGpsResult>>

    @POST
    fun aliPayRequest(@Url action: String, @Body paras: RequestBody): Observable<AliPayResult>

    /**
     * 根据车辆ID获取车险信息
     */
    @POST("hdx/findInsuranceByVehicleId")
    fun getInsuranceByVehicleId(@Query("vehicleId") vehicleId: String): Observable<VehicleInsuranceResult>

    /**
     * The single string is passed unchanged under model_ids, so any combining of several ids has
     * to happen before the call.
     */
    @POST("hdx/getModelByIds")
    fun getModelInfo(@Query("model_ids") modelId: String): Observable<ModelResult>

    /**
     * 获取绿色行程列表
     */
    @POST("adas/getGreensBySn")
    fun getGreensBySn(@Query("sn") sn: String = "0000000000001988", @Query("start_date") startDate: String, @Query("end_date") endDate: String): Observable<JsonDataList<AdasGreenTripResult>>

    /**
     * The sn, owner phone and plate number go in the query string, and the response carries the
     * purchase link as an InsuranceUrlResult.
     */
    @POST("insurance/insuranceBuyUrl")
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=utf-8")
    fun getInsuranceUrl(@Query("sn") sn: String, @Query("owner_phone") mobile: String, @Query("plate_no") plate: String): Observable<InsuranceUrlResult>

    /**
     * Takes the same vehicle id key as getVehicleState and returns the insurance dates wrapped in
     * BaseDataResult.
     */
    @POST("hdx/getInsuranceEffectDate")
    fun getEffectDates(@Query("vehicle_id") kyxVehicleId: String): Observable<BaseDataResult<InsuranceEffectDates>>

    /**
     * The two detail flags are fixed in the path, so every request carries them; only trip_id
     * varies and is appended after them.
     */
    @POST("adas/getTripGpsTrack?with_simple_behavior=true&details=true")
    fun getTripGpsTrack(@Query("trip_id") tripId: String): Observable<BaseDataResult<TripDetailResult>>

    /**
     * Returns per-day summaries for one device sn over the given date range, as a JsonDataList of
     * TripSummaryResult.
     */
    @POST("adas/getDayTripsBySn")
    fun getDayTripsBySn(@Query("sn") sn: String,
                        @Query("start_date") startDate: String,
                        @Query("end_date") endDate: String): Observable<JsonDataList<TripSummaryResult>>

    /**
     * 获取行程信息
     */
    @POST("hdx/getTrips")
    fun getTripsByDate(@Query("vehicle_id") vehicleId: String,
                       @Query("start_date") startDate: String,
                       @Query("end_date") endDate: String): Observable<BaseDataListResult<TripResult>>

    /**
     * 获取行程轨迹
     */
    @POST("hdx/getTripsTrack")
    fun getTripTrack(@Query("trip_id") tripId: String,
                     @Query("vehicle_id") vehicleId: String,
                     @Query("details") details: Boolean = true,
                     @Query("with_simple_behavior") simpleBehavior: Boolean = true,
                     @Query("with_start_stop") withStartStop: Boolean = true): Observable<BaseDataResult<TripDetailResult>>


    /**
     * Returns the same TripSummaryResult items as getDayTripsBySn, but selected by vehicle id and
     * wrapped in BaseDataListResult instead of JsonDataList.
     */
    @POST("hdx/getTripsSummary")
    fun getTripSummary(@Query("vehicle_id") vehicleId: String,
                       @Query("start_date") startDate: String,
                       @Query("end_date") endDate: String): Observable<BaseDataListResult<TripSummaryResult>>

    /**
     * The data type is Any, so callers get no typed payload and can rely only on the wrapper's own
     * fields.
     */
    @POST("adas/updateYika")
    fun updateYika(@Query("imei") imei: String,
                   @Query("expireDate") expireDate: String): Observable<BaseDataResult<Any>>

    /**
     * Kotlin callers that omit status send 1, and any other value must be passed explicitly.
     */
    @POST("adas/activeYika")
    fun activeYika(@Query("imei") imei: String,
                   @Query("status") status: Int = 1): Observable<BaseDataResult<Any>>

}
