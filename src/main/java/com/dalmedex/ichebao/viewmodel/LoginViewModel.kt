/*
 * Drives a phone-and-code login: it requests an SMS code, runs a 60-second countdown, and submits
 * the login with an optional AMap location. Results reach the UI through LiveData and showMessage,
 * and each subscription is passed to addDisposable. A successful login stores user data, posts a
 * LoginEvent and sets loginResult to true.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amap.api.location.AMapLocation
import com.dalmedex.ichebao.PageState
import com.dalmedex.ichebao.event.LoginEvent
import com.dalmedex.ichebao.livedata.OnceLocationLiveData
import com.dalmedex.ichebao.livedata.SingleLiveEvent
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.model.UserData
import com.dalmedex.ichebao.model.entity.BaseHttpResult
import com.dalmedex.ichebao.onErrorReturnBaseHttpResult
import com.dalmedex.ichebao.rx.RxBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class LoginViewModel : BaseViewModel() {

    val locationLiveData = OnceLocationLiveData()
    private val loginResultEvent = SingleLiveEvent<Boolean>()
    val loginResult: LiveData<Boolean>
        get() = loginResultEvent
    private val httpService = ModelFactory.getHttpService()

    private val countDownTimeData = MutableLiveData<Long>()
    val countDownTime: LiveData<Long>
        get() = countDownTimeData

    fun getCode(phone: String) {
        if (!isPhoneValid(phone)) {
            showMessage("手机号码格式不对")
            return
        }
        httpService.getLoginCode(phone)
            .subscribeOn(Schedulers.io())
            .onErrorReturnBaseHttpResult()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.isSuccess) {
                    showMessage("验证码发送成功")
                } else {
                    showMessage(it.errMsg)
                }
            }.let { addDisposable(it) }
        // The countdown starts as soon as the request is sent, whether or not the code request
        // later succeeds.
        startCountDown()
    }

    fun login(phone: String, code: String, aMapLocation: AMapLocation?) {
        if (!isPhoneValid(phone)) {
            showMessage("手机号码格式不对")
            return
        }
        // A null location is sent as latitude 0.0 and longitude 0.0 instead of blocking the login.
        val location = aMapLocation?.run {
            latitude to longitude
        } ?: (0.0 to 0.0)

        // Committing is set before the request and reset to Idle in the subscriber on success and
        // failure alike.
        setPageState(PageState.Committing)

        httpService.login(mobile = phone, code = code, lat = location.first, lng = location.second)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                log("登录返回信息 ${it.isSuccess}")
                if (it.isSuccess) {
                    // User data is saved on the main thread before the subscriber posts the login
                    // event.
                    UserData.setUserData(it)
                }
                it as BaseHttpResult
            }
            .onErrorReturnBaseHttpResult()
            .subscribe {
                setPageState(PageState.Idle)
                if (it.isSuccess) {
                    // Listeners on RxBus receive LoginEvent before loginResult becomes true.
                    RxBus.post(LoginEvent())
                    loginResultEvent.value = true
                } else {
                    showMessage(it.errMsg)
                }
            }
            .let { addDisposable(it) }
    }

    private fun startCountDown() {
        // intervalRange emits 1 to 60, the first at once and then one per second, so 60 - it
        // publishes 59 down to 0 over about a minute.
        Observable.intervalRange(1, 60, 0, 1000, TimeUnit.MILLISECONDS)
            .map { 60 - it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                countDownTimeData.value = it
            }.let { addDisposable(it) }
    }

    private fun isPhoneValid(phone: String): Boolean {
        // Checks only for a leading 1 and exactly 11 characters: 13800138000 passes,
        // +8613800138000 fails.
        return phone.startsWith("1") && phone.length == 11
    }
}
