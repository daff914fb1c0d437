/*
 * Shows the OBD module version from the device service in obd_state and, on each tap of obd_clear,
 * asks the service to clear OBD error codes and shows a success or failure message from the
 * boolean result. Both results are observed on the main thread because they write to views, every
 * subscription is added to compositeDisposable, and every error goes to handle().
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.model.ModelFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

/**
 * The OBD page of the ADAS settings: the OBD module's version, and clearing its error codes.
 */
class ADASOBDCrackFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_adasobd_crack, container, false)
    }

    /**
     * Views are looked up here rather than in onCreateView, because requireView() only succeeds
     * once onCreateView has returned the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initTitle("OBD")
        val deviceService = ModelFactory.deviceService
        deviceService.version
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                requireView().findViewById<TextView>(R.id.obd_state).text = "OBD版本 ${it.obdVersion}"
            }, {
                it.handle()
            })
            .addTo(compositeDisposable)
        // Each tap starts a new clear request without cancelling earlier ones, so quick taps can
        // each show a message.
        requireView().findViewById<Button>(R.id.obd_clear).setOnClickListener {
            deviceService.clearOBDErrorCode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cleared -> showMessage(if (cleared) "清除成功" else "清除失败") }, {
                    it.handle()
                })
                .addTo(compositeDisposable)
        }
    }
}
