/*
 * Contract for resolving coordinates into an Address, delivered asynchronously through an
 * Observable.
 */
package com.dalmedex.ichebao.model.location

import io.reactivex.Observable

interface GpsLoader{
    fun parseLocation(longitude:Double,latitude:Double):Observable<Address>
}
