/*
 * Shows whether the ADAS device is connected and decides where the connect button leads. The view
 * model's deviceConnectState LiveData sets the status label, and its isConnectedDevice() is
 * checked on each click. A connected device goes straight to the vehicle status screen. Otherwise
 * the user must grant location permission and have location turned on before the connect-device
 * screen opens. The result from the location settings screen runs the same check again.
 */
package com.dalmedex.ichebao.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.isLocationEnable
import com.dalmedex.ichebao.viewmodel.ADASConnectViewModel
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo

class ADASConnectFragment : BaseFragment() {

    private lateinit var adasConnectViewModel: ADASConnectViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_adasconnect, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is assigned here, after onViewCreated has already set up the click
        // handler; that handler reads it only when tapped, by which time it is set.
        adasConnectViewModel = ViewModelProviders.of(this).get(ADASConnectViewModel::class.java)
        // true shows "已连接" in green and false shows "未连接" in red, so both the label text and its
        // colour follow each update.
        adasConnectViewModel.deviceConnectState.observe(this, Observer {
            requireView().findViewById<TextView>(R.id.device_state).apply {
                this.text  = if (it) "已连接" else "未连接"
                this.setTextColor(if (it) Color.GREEN else Color.RED)
            }

        })
        // Registering the view model as a lifecycle observer passes this fragment's lifecycle
        // events to it.
        lifecycle.addObserver(adasConnectViewModel)
    }

    override val actionbarTheme: ActionbarTheme get() = ActionbarTheme.Black

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitle("ADAS")
        // The click subscription is added to compositeDisposable, so it is disposed together with
        // the fragment's other subscriptions.
        view.findViewById<Button>(R.id.btn_connect).clicks().subscribe {
            if (adasConnectViewModel.isConnectedDevice()) {
                findNavController().navigate(R.id.action_ADASConnectFragment_to_ADASVehicleStatusFragment)
            } else {
                // The location check runs only inside the permission callback, so a denied
                // permission never reaches either the navigation or the GPS dialog.
                requestLocationPermission {
                    activity?.let{a->
                        if (isLocationEnable(a)) {
                            toConnectAdasFragment()
                        } else {
                            showRequestOpenGpsDialog(a)
                        }
                    }
                }
            }
        }.addTo( compositeDisposable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the location settings screen: check location again
        if(requestCode == REQUEST_CODE_OPEN_GPS){
            // This is the same branch as the click path, so the GPS dialog appears again each time
            // the user comes back with location still off.
            activity?.let{a->
                if (isLocationEnable(a)) {
                    toConnectAdasFragment()
                } else {
                    showRequestOpenGpsDialog(a)
                }
            }
        }
    }


    private fun toConnectAdasFragment() {
        // needReturn is set to false for the connect-device screen reached from here.
        val action = ADASConnectFragmentDirections.actionADASConnectFragmentToADASConnectDeviceFragment()
            .setNeedReturn(false)
        findNavController().navigate(action)

    }
}
