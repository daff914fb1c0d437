/*
 * Registers JavaScript bridge handlers on a BridgeWebView so the web page can trigger native
 * actions: registering an SOS account, starting a video call, clearing OBD error codes and reading
 * a vehicle licence photo. Each handler runs its work asynchronously. Each handler that subscribes
 * to Rx work adds that subscription to the CompositeDisposable passed in, so disposing the
 * container cancels work still pending. Results return to the page through the handler's callback
 * as JSON strings. The web view's context must be a FragmentActivity, because the dialog, the
 * permission request and the view model all use it.
 */
package com.dalmedex.ichebao.widget

import android.Manifest
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.synedex.ecarvideocall.call.handlecall.HttpListener
import com.synedex.ecarvideocall.call.utils.HttpUtils
import com.synedex.ecarvideocall.call.utils.VideoSettingsManager
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.google.gson.Gson
import com.dalmedex.ichebao.getStringByJsonKey
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.toast
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.model.entity.ActiveSOS
import com.dalmedex.ichebao.viewmodel.MainViewModel
import com.ke.idcard.RxIDCardRecognition
import com.ke.idcard.bean.SourceType
import com.ke.idcard.bean.VehicleLicenseResult
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.json.JSONObject

class WebBridgeHandler(
    bridgeWebView: BridgeWebView,
    private val compositeDisposable: CompositeDisposable
) {

    /**
     * The cast runs once, at construction, and throws ClassCastException if the web view's context
     * is not a FragmentActivity.
     */
    private val activity = bridgeWebView.context as FragmentActivity

    init {
        // Chains two HTTP calls: getRegisterInfo, then addCar with fields from the same ActiveSOS.
        // The page gets the registration response only if both calls succeed.
        bridgeWebView.registerHandler("activesos") { data, function ->
            val activeSOS = Gson().fromJson(data, ActiveSOS::class.java)
            log("activesos $activeSOS $data")
            VideoSettingsManager.getInstance().initSDK(activity.application, true)
            val disposable = Observable.create<String> { e ->
                HttpUtils.getRegisterInfo(activeSOS.imei, activeSOS.mobile, object : HttpListener {
                    override fun onSuccess(p0: String, p1: String) {
                        log("p0 = $p0,p1 = $p1")
                        e.onNext(p1)
                    }

                    // On failure the page gets {"success":false} and the stream completes without
                    // emitting, so flatMap never runs and the success callback is skipped.
                    override fun onFailer(p0: String, p1: String, p2: String) {
                        log("p0 = $p0,p1 = $p1 ,p2 = $p2")
                        function.onCallBack("""{"success":false}""")
                        e.onComplete()
                    }

                })
            }.flatMap {resultJson ->
                Observable.create<String> { e ->
                    HttpUtils.addCar(activeSOS.imei, activeSOS.vin, activeSOS.plate, activeSOS.engineNo, object : HttpListener {
                        override fun onSuccess(p0: String, p1: String) {
                            log("p0 = $p0,p1 = $p1")
                            // Forwards the first call's result rather than addCar's p1, so the
                            // page receives the registration data.
                            e.onNext(resultJson)
                        }

                        override fun onFailer(p0: String, p1: String, p2: String) {
                            log("p0 = $p0,p1 = $p1 ,p2 = $p2")
                            // A failure here sends the same {"success":false} reply as a
                            // registration failure, so the page cannot tell which call failed.
                            function.onCallBack("""{"success":false}""")
                            e.onComplete()
                        }

                    })
                }
            }.subscribe({
                function.onCallBack(it)
            }, {
                // Errors thrown inside the chain go only to handle, and the page gets no callback.
                handle(it)
            }, {

            })
            disposable.addTo(compositeDisposable)
        }
        bridgeWebView.registerHandler("loginSafetyService") { data, function ->
            log("loginSafetyService $data")
            // The handler continues only after READ_PHONE_STATE is granted. On denial nothing runs
            // and the page is never called back.
            val disposable = RxPermissions(activity).request(Manifest.permission.READ_PHONE_STATE).subscribe { granted ->
                if (granted) {
                    val mobile = getStringByJsonKey(data, "mobile")
                    val imei = getStringByJsonKey(data, "imei")
                    // The view model is scoped to the activity, so the instance that receives the
                    // imei is the same one passed to startEcarCall.
                    val viewModel = ViewModelProviders.of(activity)
                        .get(MainViewModel::class.java)
                    viewModel.setImei(imei)
                    VideoSettingsManager.getInstance().initSDK(activity.application, true)
                    VideoSettingsManager.getInstance().startEcarCall(activity,"1415", imei, mobile, viewModel)
                }
            }
            disposable.addTo(compositeDisposable)

        }
        bridgeWebView.registerHandler("collectCOINS") { data, function ->
        }
        bridgeWebView.registerHandler("clearerror") { data, function ->
            val deviceService = ModelFactory.getDeviceService()
            // Without a connected device only a toast is shown. The page gets no callback in
            // either branch.
            if (deviceService.isConnectedDevice()) {
                // observeOn moves the result to the main thread because the success path shows a
                // Toast.
                val disposable = deviceService.clearOBDErrorCode()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ res ->
                        Toast.makeText(activity.applicationContext, "清除成功", Toast.LENGTH_SHORT)
                            .show()
                        log("清除obd故障码结果 " + res)
                    }, {
                        handle(it)
                    })
                disposable.addTo(compositeDisposable)
            } else {
                toast("设备未连接，请先连接设备")
            }
        }
        bridgeWebView.registerHandler("getLicenseInfo") { data, function ->
            log("开始调用行驶证识别")
            // The order of this array matters: which == 0 picks the camera and any other index
            // picks the gallery.
            val items = arrayOf("相机", "相册")
            AlertDialog.Builder(activity).setTitle("选择图片来源")
                .setItems(items) { dialog, which ->
                    dialog.dismiss()
                    RxIDCardRecognition(activity)
                        .start(
                            6,
                            if (which == 0) SourceType.Camera else SourceType.Gallery
                        )
                        .subscribe({
                            log(it.toString())
                            // Other result types are only logged. Only a VehicleLicenseResult
                            // produces a callback, shaped like {"engineNo":"…","vin":"…"}.
                            if (it is VehicleLicenseResult) {
                                val jsb = JSONObject()
                                jsb.put("engineNo", it.engineNo)
                                jsb.put("vin", it.vin)
                                function.onCallBack(jsb.toString())
                            }
                        }, {
                            handle(it)
                        })
                        .addTo(compositeDisposable)
                }.show()
        }
    }
}
