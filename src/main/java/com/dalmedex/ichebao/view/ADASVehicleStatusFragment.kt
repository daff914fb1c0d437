/*
 * Shows the ADAS vehicle status screen: an event image driven by the view model's integer event
 * stream, and controls to go back, disconnect, open the real-time view or open settings. The click
 * streams from RxBinding and the disconnect timer are all added to compositeDisposable, so they
 * are disposed together. When the connection state becomes false, the screen goes back after a
 * short delay, and the real-time button checks the connection again before navigating.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.viewmodel.ADASVehicleStatusViewModel
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class ADASVehicleStatusFragment : BaseFragment() {

    private lateinit var adasVehicleStatusViewModel: ADASVehicleStatusViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_adasvehicle_status, container, false)
    }

    /**
     * Gives this screen a black action bar instead of BaseFragment's default.
     */
    override val actionbarTheme get() = ActionbarTheme.Black

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adasVehicleStatusViewModel =
                ViewModelProviders.of(this).get(ADASVehicleStatusViewModel::class.java)

        adasVehicleStatusViewModel.getADASEvent()
                .observe(this, Observer { integer ->
                    requireView().findViewById<ImageView>(R.id.event)
                            .setImageResource(when (integer) {
                                // Event codes 0 to 4 select the matching image. Any other value,
                                // including null, falls to else and sets resource 0, which leaves
                                // the ImageView with no image.
                                0 -> R.mipmap.adas_event_0
                                1 -> R.mipmap.adas_event_1
                                2 -> R.mipmap.adas_event_2
                                3 -> R.mipmap.adas_event_3
                                4 -> R.mipmap.adas_event_4
                                else -> 0
                            })
                })

        // Leave the screen shortly after the device disconnects
        adasVehicleStatusViewModel.getDeviceConnectState()
                .observe(viewLifecycleOwner, Observer { conn ->
                    if(!conn) {
                        // The timer emits once after 500 ms and observeOn moves it to the main
                        // thread before onBackPressed runs. Each false emission schedules its own
                        // timer.
                        Observable.timer(500, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    onBackPressed()
                                }.addTo(compositeDisposable)
                    }
                })

        // The back icon behaves like the system back action.
        requireView().findViewById<ImageView>(R.id.back)
                .clicks()
                .subscribe {
                    onBackPressed()
                }.addTo(compositeDisposable)

        requireView().findViewById<Button>(R.id.button2)
                .clicks()
                .subscribe {
                    // The disconnect is requested and the screen exits at once, without waiting
                    // for the disconnect to be confirmed.
                    adasVehicleStatusViewModel.disconnectDevice()
                    onBackPressed()
                }.addTo(compositeDisposable)

        requireView().findViewById<Button>(R.id.button)
                .clicks()
                .subscribe({
                    // The connection is checked at click time, so a disconnect whose delayed exit
                    // has not yet fired still shows a message and goes back.
                    if (adasVehicleStatusViewModel.isDeviceConnected()) {
                        findNavController().navigate(R.id.action_ADASVehicleStatusFragment_to_adasRealViewActivity)
                    } else {
                        showMessage("设备断开")
                        onBackPressed()
                    }
                }, {
                    // Unlike the other click subscriptions, this one passes errors such as a
                    // failed navigation to the handle() extension.
                    it.handle()
                }).addTo(compositeDisposable)

        requireView().findViewById<ImageView>(R.id.setting)
                .clicks()
                .subscribe {
                    // Opens the settings screen, whose rows are filled from ADASSettingViewModel.
                    findNavController().navigate(R.id.action_ADASVehicleStatusFragment_to_ADASSettingFragment)
                }.addTo(compositeDisposable)
    }

}
