/*
 * Fetches the city list once, at construction, and adds full pinyin and initial-letter pinyin to
 * each city on the computation scheduler. It sorts the cities by those initials and publishes the
 * sorted list on the main thread. The unfiltered result is kept in originCityList so setKeywords
 * can filter it again without another request.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalmedex.ichebao.PageState
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.model.entity.City
import com.dalmedex.ichebao.utils.ChineseToPinyin
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.toObservable
import io.reactivex.schedulers.Schedulers

class CitySelectorViewModel : BaseViewModel() {

    private val httpService = ModelFactory.getHttpService()

    private val mutableCityList = MutableLiveData<List<City>>()
    val cityList: LiveData<List<City>>
        get() = mutableCityList

    /**
     * Stays null until the load succeeds, so setKeywords does nothing before then or after a
     * failed load.
     */
    private var originCityList: List<City>? = null

    init {
        setPageState(PageState.Loading)
        httpService.getCityList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap { it.list.toObservable() }
                .map {
                    // The cities are changed in place, so py and firstPy are set before the sort
                    // and later filters read them.
                    it.py = ChineseToPinyin.getPingYin(it.name)
                    it.firstPy = ChineseToPinyin.getPinYinHeadChar(it.name)
                    it
                }
                .sorted { o1, o2 ->
                    o1.firstPy.compareTo(o2.firstPy)
                }
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cityList ->
                    setPageState(PageState.Idle)
                    mutableCityList.value = cityList
                    originCityList = cityList
                }, {
                    it.handle()
                    setPageState(PageState.Error)
                })
                .also { addDisposable(it) }
    }

    @MainThread
    fun setKeywords(keywords: String) {
        log("city key words $keywords")
        // Matching is a case-sensitive substring test against the name, the full pinyin or the
        // initials, so a keyword found only in a city's initials still keeps that city.
        originCityList?.also { origin ->
            mutableCityList.value = if (keywords.isEmpty()) {
                // An empty keyword restores the whole sorted list.
                origin
            } else {
                origin.filter {
                    it.name.contains(keywords) || it.py.contains(keywords) || it.firstPy.contains(keywords)
                }
            }
        }
    }

}
