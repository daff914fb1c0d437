/*
 * Shows an ADAS device's video list in two tabs and sets a hint text and one action button from
 * the device connection status, which comes from an activity-scoped view model. The status
 * observer decides which handler the button runs. Connecting the device checks location permission
 * and GPS before navigating. Connecting Wi-Fi asks the view model to open download mode and
 * navigates with the pair it emits. Disconnecting closes that mode and re-reads the status a
 * second later. Rx subscriptions are added to the inherited compositeDisposable.
 */
package com.dalmedex.ichebao.view

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import com.google.android.material.tabs.TabLayout
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.adapter.FragmentAdapter
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.isLocationEnable
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.viewmodel.ADASDeviceViewModel
import com.dalmedex.ichebao.viewmodel.DeviceStatus

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

class ADASVideoFragment : BaseFragment() {
    /**
     * Assigned in onActivityCreated; connectWifi and disconnectWifi read it, so calling either
     * before then throws because the property is lateinit.
     */
    private lateinit var adasDeviceViewModel: ADASDeviceViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?  ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_adasvideo, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initTitle("行车记录")

        // The two pages differ only by the flag passed to newInstance: false for the first tab and
        // true for the second. The flags follow the order of the title list.
        val fragmentAdapter = FragmentAdapter(childFragmentManager,
            listOf(ADASVideoViewPagerFragment.newInstance(false),
                ADASVideoViewPagerFragment.newInstance(true)),
            listOf("全部","已下载"))
        requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).adapter = fragmentAdapter
        // Binding the tab layout to the pager makes each tab take its label from the adapter's
        // titles.
        requireView().findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager))

        // Scoping the view model to the activity lets every fragment in that activity share one
        // status stream.
        adasDeviceViewModel = ViewModelProviders.of(activity!!).get(
            ADASDeviceViewModel::class.java)

        adasDeviceViewModel.refreshDeviceStatus()
        // Each status is a pair: only its second value picks the UI state, and the first is just
        // logged.
        adasDeviceViewModel.status.observe(this, Observer {
            log("设备状态发生变化 ${it.first} ${it.second} $this")
            // Each change replaces the action button's click listener, so the button runs the
            // handler for the latest status. Any status not listed leaves the text and listener
            // unchanged.
            when(it.second){
                DeviceStatus.NoConnected -> {
                    requireView().findViewById<TextView>(R.id.hint).text = "查看视频列表需要连接设备"
                    requireView().findViewById<TextView>(R.id.action).text = "连接"
                    requireView().findViewById<TextView>(R.id.action).setOnClickListener {
                        connectDevice()
                    }
                }
                DeviceStatus.OnlyBluetooth -> {
                    requireView().findViewById<TextView>(R.id.hint).text = "下载视频需要连接设备Wi-Fi"
                    requireView().findViewById<TextView>(R.id.action).text = "连接"
                    requireView().findViewById<TextView>(R.id.action).setOnClickListener {
                        connectWifi()
                    }
                }
                DeviceStatus.BluetoothWifi -> {
                    requireView().findViewById<TextView>(R.id.hint).text = "设备Wi-Fi已连接"
                    requireView().findViewById<TextView>(R.id.action).text = "断开"
                    requireView().findViewById<TextView>(R.id.action).setOnClickListener {
                        disconnectWifi()
                    }
                }
                else ->{

                }
            }
        })
    }

    fun connectDevice(){
        // Runs only once the permission callback fires, and does nothing if the activity is gone.
        // With location on it navigates; otherwise it shows the GPS prompt.
        requestLocationPermission{
            activity?.let {
                if (it.isLocationEnable()){
                    toConnectAdasFragment()
                }else{
                    showRequestOpenGpsDialog(it)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Coming back from the GPS prompt repeats the check in connectDevice, so the prompt keeps
        // reappearing until location is enabled.
        if (requestCode == REQUEST_CODE_OPEN_GPS){
            activity?.let {
                if (it.isLocationEnable()){
                    toConnectAdasFragment()
                }else{
                    showRequestOpenGpsDialog(it)
                }
            }
        }
    }

    private fun toConnectAdasFragment(){
        // needReturn is passed as true in the navigation arguments to the connect screen.
        val action = ADASVideoFragmentDirections.actionADASVideoFragmentToADASConnectDeviceFragment().setNeedReturn(true)
        findNavController().navigate(action)
    }

    fun connectWifi(){
        val progressDialog = ProgressDialog(activity!!)
        progressDialog.setMessage("正在打开设备Wi-Fi")
        progressDialog.show()

        // The dialog is dismissed on both success and error. On success, the first and second
        // values of the emitted pair become the Wi-Fi screen's arguments.
        adasDeviceViewModel.openDeviceDownloadDVRMode().subscribe ({
            progressDialog.dismiss()
            val action = ADASVideoFragmentDirections.actionADASVideoFragmentToADASConnectWifiFragment(
                it.first,
                it.second
            )
            findNavController().navigate(action)
        },{
            it.handle()
            progressDialog.dismiss()
        }).addTo(compositeDisposable)
    }

    fun disconnectWifi(){
        adasDeviceViewModel.closeDeviceDownloadDVRMode()
        // The close call's result is not awaited; the status is re-read after a fixed one-second
        // delay, on the main thread.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                adasDeviceViewModel.refreshDeviceStatus()
            }.addTo(compositeDisposable)
    }
}
