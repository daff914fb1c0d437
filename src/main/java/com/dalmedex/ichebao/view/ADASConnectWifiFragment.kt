/*
 * Shows the device Wi-Fi name and password from the navigation arguments and waits for the phone
 * to join that network. A broadcast receiver listens for network state changes. It pushes true
 * into connectedSubject once the state is CONNECTED and the current SSID equals wifiName. The
 * first value is passed to the fragment's view model. The view model's connectWifiResult LiveData
 * then informs the activity-scoped ADASDeviceViewModel and pops this screen. The receiver is
 * registered in onActivityCreated and removed in onDestroyView.
 */
package com.dalmedex.ichebao.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.viewmodel.ADASConnectWifiViewModel
import com.dalmedex.ichebao.viewmodel.ADASDeviceViewModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class ADASConnectWifiFragment : BaseFragment() {

    /**
     * This is set from the arguments before the receiver is registered, so isDeviceWifiConnected
     * always finds it initialised.
     */
    private lateinit var wifiName: String
    private lateinit var wifiPassword: String
    /**
     * Only true is ever pushed into this subject. A PublishSubject delivers only the values sent
     * after subscription.
     */
    private val connectedSubject: Subject<Boolean> = PublishSubject.create()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val networkInfo =
                intent.getParcelableExtra<Parcelable>(WifiManager.EXTRA_NETWORK_INFO) as NetworkInfo
            log("wifi状态发生变化")
            log("网络连接状态 ${networkInfo.detailedState.name}")
            log("网络信息 $networkInfo")
            if (networkInfo.detailedState == NetworkInfo.DetailedState.CONNECTED) { //wifi 连接上了，连上了不一定能连入网络
                //当设备Wi-Fi已经连接上了，并且连接上了设备的wifi
                if (isDeviceWifiConnected()) {
                    // Repeated CONNECTED broadcasts push more true values, but firstOrError has
                    // already taken the first one, so the rest change nothing.
                    connectedSubject.onNext(true)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_adasconnect_wifi, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initTitle("连接设备Wifi")

        // Both values come from the required navigation arguments, so arguments must be present or
        // the !! throws.
        wifiName = ADASConnectWifiFragmentArgs.fromBundle(arguments!!).wifiName
        wifiPassword = ADASConnectWifiFragmentArgs.fromBundle(arguments!!).wifiPassword
        val message = "设备wifi名称：$wifiName \n设备wifi密码：$wifiPassword"
        requireView().findViewById<TextView>(R.id.tv_wifi_message).text = message
        requireView().findViewById<Button>(R.id.action).setOnClickListener {
            // The user joins the device network in the system settings screen, and the receiver
            // notices the change.
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        // The receiver is registered on the activity, not the fragment, so it has to be
        // unregistered explicitly in onDestroyView.
        activity?.registerReceiver(receiver, intentFilter)

        // This view model is scoped to the activity so that the Wi-Fi result reaches whichever
        // screen shares it after this one is popped.
        val deviceViewModel = ViewModelProviders.of(activity!!).get(ADASDeviceViewModel::class.java)

        val viewModel = ViewModelProviders.of(this).get(ADASConnectWifiViewModel::class.java)
        // firstOrError takes the first true and then ends the subscription; the error branch is
        // mapped to false.
        connectedSubject.firstOrError().subscribe({
            viewModel.setConnectWifiResult(true)
        },{
            viewModel.setConnectWifiResult(false)
        }).addTo(compositeDisposable)
        // The result is forwarded first and then the back stack is popped; the log records whether
        // the pop actually happened.
        viewModel.connectWifiResult.observe (this, Observer{
            deviceViewModel.onDeviceWifiConnected(it)
            log("popBackStack result ${findNavController().popBackStack()}")
        })
    }

    private fun isDeviceWifiConnected(): Boolean {
        val wifiManager = (context!!.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        @Suppress("DEPRECATION")
        var wifiName: String? = wifiManager.connectionInfo?.ssid
        // Android reports the SSID wrapped in double quotes, for example "\"X\"" for a network
        // named X, so the quotes are stripped before comparing.
        wifiName = wifiName?.replace("\"", "")
        // TextUtils.equals accepts null, so a missing connection info or SSID simply gives false.
        return TextUtils.equals(wifiName, this@ADASConnectWifiFragment.wifiName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This undoes the activity-level registration made in onActivityCreated.
        activity?.unregisterReceiver(receiver)
    }

}
