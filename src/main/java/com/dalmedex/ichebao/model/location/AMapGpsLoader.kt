/*
 * Turns a longitude and latitude pair into an Address using the AMap reverse geocoder, wrapped in
 * an RxJava Observable. Subscribing starts the lookup, and the search listener emits one Address
 * and then completes. A failed lookup emits an empty Address instead of an error.
 */
package com.dalmedex.ichebao.model.location

import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.dalmedex.ichebao.App
import io.reactivex.Observable

class AMapGpsLoader : GpsLoader {
    override fun parseLocation(longitude: Double, latitude: Double): Observable<Address> {
        // Each subscription creates its own GeocodeSearch and starts a new request, so nothing is
        // shared between calls.
        return Observable.create<Address> {
            val geocodeSearch = GeocodeSearch(App.instance)
            geocodeSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
                    // A failed lookup gives the empty Address, shown as an unknown address.
                    if (rCode != 1000 || result?.regeocodeAddress == null) {
                        it.onNext(Address())
                        it.onComplete()
                        return
                    }
                    with(result.regeocodeAddress){
                        // Strip province and city from the formatted address
                        val address = Address(
                                country,
                                province,
                                city,
                                district,
                                township,
                                formatAddress
                                        .replace(province,"")
                                        .replace(city,"")
                        )
                        // Example: with province P, city C and formatAddress "PCX Road", the
                        // emitted formatAddress is "X Road".
                        it.onNext(address)
                    }
                    it.onComplete()
                }

                // This forward-geocoding callback is required by the listener interface, and it
                // answers with the empty Address.
                override fun onGeocodeSearched(p0: GeocodeResult?, p1: Int) {
                    it.onNext(Address())
                    it.onComplete()
                }
            })

            // LatLonPoint takes latitude first, so the arguments are in the reverse order of
            // parseLocation's parameters; 100 is the search radius.
            geocodeSearch.getFromLocationAsyn(RegeocodeQuery(
                    LatLonPoint(latitude,longitude),100f,"autonavi"
            ))


        }
    }
}
