package com.dalmedex.ichebao.viewmodel

import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.model.entity.Trip
import com.dalmedex.ichebao.model.entity.TripResult
import io.reactivex.Observable
import io.reactivex.rxkotlin.zipWith
import java.text.SimpleDateFormat

// Points are stored as "longitude,latitude"
fun TripResult.toTrip(): Observable<Trip> =
    Observable.just(pointTripBegin)
        .map { it.split(",").let { it[1].toDouble() to it[0].toDouble() } }
        .flatMap { ModelFactory.gpsLoader.parseLocation(it.second, it.first) }.zipWith(
            Observable.just(pointTripEnd)
                .map { it.split(",").let { it[1].toDouble() to it[0].toDouble() } }
                .flatMap { ModelFactory.gpsLoader.parseLocation(it.second, it.first) }
        ).map {
            // An empty formatted address is shown as the fixed unknown-address text.
            fun getAddress(address: String) =
                if (address.isEmpty()) "未知地址" else address

            // Mileage is divided by 1000 for display, e.g. 12345 gives "12.3" and 123456 gives
            // "123".
            fun getMileage(mileage: Int) =
                (mileage / 1000.0f).let {
                    when {
                        // Zero or negative mileage shows plain "0" rather than "0.0".
                        it <= 0.0f -> "0"
                        it <= 100.0f -> String.format("%.1f", it)
                        else -> String.format("%.0f", it)
                    }
                }

            // it.first is the begin location and it.second the end one; zipWith emits only after
            // both lookups emit.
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
