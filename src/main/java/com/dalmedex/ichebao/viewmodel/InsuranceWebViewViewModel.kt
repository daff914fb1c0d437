/*
 * Fetches an insurance page URL once in init and exposes it as insuranceUrl; when the result
 * reports failure, its errMsg is passed to showMessage.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.model.entity.BaseHttpResult
import com.dalmedex.ichebao.onErrorReturnBaseHttpResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class InsuranceWebViewViewModel : BaseViewModel() {

    private val httpService = ModelFactory.getHttpService()

    private val url = MutableLiveData<String>()

    init {
        // The map runs after observeOn, on the main thread, so url.value may be set there; failed
        // results pass through unchanged.
        val observable: Observable<BaseHttpResult> = httpService.getInsuranceUrl("", "13800000000", "粤S22222")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    if (it.isSuccess) {
                        url.value = it.url
                    }
                    return@map it
                }

        // Success was already handled in map, so this subscriber only reports failures.
        observable.onErrorReturnBaseHttpResult()
                .subscribe { result ->
                    if (!result.isSuccess)
                        showMessage(result.errMsg)
                }.addTo(compositeDisposable)
    }

    val insuranceUrl: LiveData<String>
        get() = url
}
