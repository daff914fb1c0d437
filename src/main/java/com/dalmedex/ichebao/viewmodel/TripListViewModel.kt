/*
 * Loads one day's trips and the month's trip days for a device or vehicle, and exposes them as
 * LiveData for a trip list screen. Each date sent to the subject is formatted as "yyyy-MM-dd" and
 * switched to a request for that single day. The trips are sorted newest first, turned into Trip
 * values with their begin and end addresses resolved, and published. The first trip with a vehicle
 * id then starts a one-time load of the insurance period. ADAS devices are queried by serial
 * number, all other types by vehicle id.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalmedex.ichebao.DeviceType
import com.dalmedex.ichebao.PageState
import com.dalmedex.ichebao.format
import com.dalmedex.ichebao.getMonthRangEnd
import com.dalmedex.ichebao.getMonthRangStart
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.model.entity.InsuranceEffectDates
import com.dalmedex.ichebao.model.entity.Trip
import com.dalmedex.ichebao.model.entity.TripResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.toObservable
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Date

class TripListViewModel(
    initDate: Date,
    private val deviceType: DeviceType,
    private val sn: String
) :
    BaseViewModel() {

    private val httpService = ModelFactory.getHttpService()

    /**
     * Each emitted date starts a new load, and switchMap drops the result of any earlier date
     * still in flight, so the last setDate wins.
     */
    private val subject = PublishSubject.create<Date>()

    private val apiSdf = SimpleDateFormat("yyyy-MM-dd")

    private val tripListData = MutableLiveData<List<Trip>>()
    val tripList: LiveData<List<Trip>>
        get() = tripListData

    private val insuranceEffectDateData = MutableLiveData<InsuranceEffectDates>()
    val insuranceEffectDate: LiveData<InsuranceEffectDates>
        get() = insuranceEffectDateData

    private val tripDateListData = MutableLiveData<List<Date>>()
    val tripDateList: LiveData<List<Date>>
        get() = tripDateListData

    init {
        subject.observeOn(AndroidSchedulers.mainThread())
            .map {
                // Runs on the main thread before the request, so the page shows Loading while the
                // inner stream works.
                setPageState(PageState.Loading)
                apiSdf.format(it)
            }
            .switchMap { date ->
                this@TripListViewModel.getTripList("", date)
                    .sorted { t1, t2 -> t2.timeTripBegin.compareTo(t1.timeTripBegin)  }
                    .concatMap { it.toTrip() }
                    .toList()
                    .toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { e ->
                        e.handle()
                        // The error is handled here and the inner stream then ends empty, so the
                        // outer subscription survives for later dates; the trip list keeps its old
                        // value.
                        setPageState(PageState.Idle)
                    }
                    .onErrorResumeNext(Observable.empty())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                tripListData.value = list
                // Only the first trip with a vehicle id triggers the load, and that method does
                // nothing once a period is stored.
                list.firstOrNull { it.vehicleId.isNotEmpty() }?.let { loadInsuranceEffectDates(it.vehicleId) }
                setPageState(if (list.isEmpty()) PageState.Empty else PageState.Idle)
            }, { e ->
                e.handle()
                setPageState(PageState.Idle)
            }).addTo(compositeDisposable)

        // Sent after subscribing because a PublishSubject does not replay, so an earlier onNext
        // would be lost.
        subject.onNext(initDate)

        loadTripDateList(initDate)

    }

    /**
     * The vehicleId argument is only used for non-ADAS devices, and the same date is passed as
     * both start and end to cover one day.
     */
    private fun getTripList(vehicleId: String, date: String): Observable<TripResult> {
        val observable = if (deviceType == DeviceType.ADAS) {
            httpService.getAdasTripListBySn(sn, date, date)
                .subscribeOn(Schedulers.io())
                .flatMap { it.data.toObservable() }
        } else {
            httpService.getTripsByDate(vehicleId, date, date)
                .subscribeOn(Schedulers.io())
                .flatMap { it.data.toObservable() }
        }

        return observable
    }


    /**
     * Covers the whole month of the given date, from the month's start to its end, for marking
     * trip days.
     */
    fun loadTripDateList(date: Date) {

        Observable.just(date)
            .flatMap {
                if (deviceType == DeviceType.ADAS) {
                    getAdasTripDateList(it)
                } else {
                    getHdxTripDateList(it)
                }

            }
            .subscribe({
                // Setting value directly needs the main thread, which both date-list methods
                // switch to before map.
                tripDateListData.value = it
            }, { it.handle() })
            .addTo(compositeDisposable)
    }

    private fun getHdxTripDateList(date: Date): Observable<List<Date>> {
        // Passes an empty vehicle id with the month's first and last dates, and keeps only each
        // summary entry's date.
        return httpService.getTripSummary(
            "", date.getMonthRangStart().format("yyyy-MM-dd"), date.getMonthRangEnd()
                .format("yyyy-MM-dd")
        )
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { result -> result.data.map { it.date } }
    }

    /**
     * The same as the method above, but queried by the device serial number.
     */
    private fun getAdasTripDateList(date: Date): Observable<List<Date>> {
        return httpService
            .getDayTripsBySn(
                sn
                , date.getMonthRangStart().format("yyyy-MM-dd")
                , date.getMonthRangEnd().format("yyyy-MM-dd")
            )
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { result ->
                result.data.map { it.date }

            }
    }

    /**
     * The insurance period of the trips' vehicle, for the calendar's title and marks.
     */
    private fun loadInsuranceEffectDates(vehicleId: String) {
        // Once a period is stored, later calls return at once; a response that is not a success
        // leaves it null, so a later trip list can retry.
        if (insuranceEffectDateData.value != null) return
        httpService.getEffectDates(vehicleId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (it.isSuccess) insuranceEffectDateData.value = it.data }, { it.handle() })
            .addTo(compositeDisposable)
    }

    fun setDate(date: Date) {
        subject.onNext(date)
    }

    class TripListViewModelFactory(
        private val initDate: Date,
        private val type: DeviceType,
        private val sn: String
    ) :
        ViewModelProvider.Factory {
        /**
         * modelClass is ignored, so this factory only works when a TripListViewModel is requested.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return TripListViewModel(initDate, type, sn) as T
        }
    }

}

// Points are stored as "longitude,latitude"
fun TripResult.toTrip(): Observable<Trip> =
    Observable.just(pointTripBegin)
        .map { it.split(",").let { it[1].toDouble() to it[0].toDouble() } }
        .flatMap { ModelFactory.gpsLoader.parseLocation(it.second, it.first) }.zipWith(
            Observable.just(pointTripEnd)
                .map { it.split(",").let { it[1].toDouble() to it[0].toDouble() } }
                .flatMap { ModelFactory.gpsLoader.parseLocation(it.second, it.first) }
        ).map {
            // An empty resolved address is shown as a fixed placeholder text.
            fun getAddress(address: String) =
                if (address.isEmpty()) "未知地址" else address

            // Divides by 1000 and keeps one decimal up to 100, none above: 12345 gives 12.345,
            // shown as "12.3"; 150000 gives "150"; zero or less gives "0".
            fun getMileage(mileage: Int) =
                (mileage / 1000.0f).let {
                    when {
                        it <= 0.0f -> "0"
                        it <= 100.0f -> String.format("%.1f", it)
                        else -> String.format("%.0f", it)
                    }
                }

            // it.first is the resolved begin point and it.second the end point, paired one-to-one
            // by zipWith; each point's text is split into its two numbers, which are passed back
            // to parseLocation in their stored order.
            Trip(
                tripId,
                vehicleId,
                SimpleDateFormat("yyyy年MM月dd日HH时mm分").format(timeTripBegin),
                getAddress(it.first.formatAddress),
                getAddress(it.second.formatAddress),
                getMileage(mileage),
                averageFuelEconomy,
                tripDuration,
                fuelFee,
                suddenAccelerationCount,
                suddenBrakeCount,
                suddenTurningCount
            )
        }
