/*
 * Drives a timed progress screen for a full vehicle check. At creation it reads the summaries from
 * a bundled JSON resource in the background. Each call to start() runs a 21-tick timer that raises
 * the progress value and shows fixed status lines, then appends those summaries at tick 6. Both
 * LiveData values are set only on the main thread.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.model.entity.VehicleDetection
import com.dalmedex.ichebao.toJsonString
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class VehicleConditionDetectionViewModel : BaseViewModel() {

    private val _progressValue = MutableLiveData<Int>()
    val progress: LiveData<Int>
        get() = _progressValue

    private val _contentList = MutableLiveData<List<String>>()
    val content: LiveData<List<String>>
        get() = _contentList

    private val count = 21L // 期望用户至少等待多久进入完成状态
    private val interval = 500L // 定时器间隔
    private val currentContentList = mutableListOf<String>() // 全面检测车辆状态的固定提示信息
    private var contentStringList: List<String>? = null // 全面检测车辆状态的最终检测结果
    private var timerDisposable: Disposable? = null

    /**
     * Reads the raw resource as JSON on the io scheduler and keeps only each entry's summary. If
     * start() reaches tick 6 before this finishes, contentStringList is still null and no
     * summaries are shown.
     */
    init {
        Observable.just(R.raw.v_errorcode)
            .observeOn(Schedulers.io())
            .map { it.toJsonString() }
            .map {
                Gson().fromJson<List<VehicleDetection>>(
                    it,
                    object : TypeToken<List<VehicleDetection>>() {}.type
                )
            }
            .map { it.map { it.summary } }
            .subscribe { contentStringList = it.apply { log("完成 ${size}") } }
            .addTo(compositeDisposable)
    }

    fun start() {
        // Dropping the previous timer means a restart never has two timers appending to the same
        // list.
        timerDisposable?.dispose()
        currentContentList.clear()
        _contentList.value = currentContentList
        _progressValue.value = 0
        // Emits 1 through count with no initial delay, one value every 500 ms, so a full run takes
        // about 10 seconds. Progress moves in steps of 5, so tick 20 gives 100.
        timerDisposable = Observable.intervalRange(1, count, 0, interval, TimeUnit.MILLISECONDS)
            .map { it.toInt() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                log("进度条进度更新 $it")
                _progressValue.value = it * 5
                // Ticks 2 to 5 each add one fixed line. Tick 6 appends all summaries and returns
                // null, so nothing extra is added after them.
                when (it) {
                    2 -> "引擎初始化...完成"
                    3 -> "加载诊断数据库..完成"
                    4 -> "开始连接智能盒...已连接"
                    5 -> "开始全面检测车辆状态"
                    6 -> {
                        currentContentList.addAll(contentStringList ?: emptyList())
                        null
                    }
                    else -> null
                }?.let { currentContentList.add(it) }
                // The content list changes only up to tick 6, so it is republished only up to tick
                // 7 and not on every later tick.
                if (it <= 7) {
                    _contentList.value = currentContentList
                }
            }, { it.handle() })
            .addTo(compositeDisposable)
    }
}
