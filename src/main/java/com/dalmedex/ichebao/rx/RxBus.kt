/*
 * Event bus: post pushes objects through one serialized PublishSubject, and subscribers receive
 * only later events matching their requested class.
 */
package com.dalmedex.ichebao.rx

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

object RxBus {
    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun<T> toObservable(tClass: Class<T>): Observable<T> {
        return bus.ofType(tClass)
    }
}
