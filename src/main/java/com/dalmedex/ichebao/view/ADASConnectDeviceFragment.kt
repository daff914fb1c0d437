/*
 * Runs the screen that scans for nearby ADAS Bluetooth devices, lists them, and logs into the one
 * the user taps. onViewCreated wires up the list, the back arrow and the retry button.
 * onActivityCreated gets the view model, observes its scan status, scan results and login result,
 * and registers a receiver for adapter state changes. It then either starts a scan or switches
 * Bluetooth on. Because the receiver turns a STATE_OFF into an enable and a STATE_ON into a scan,
 * retrying works by cycling the adapter instead of calling startScan directly.
 */
package com.dalmedex.ichebao.view

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.adapter.OnItemClickListener
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.model.entity.ADASDevice
import com.dalmedex.ichebao.viewmodel.ADASConnectDeviceViewModel
import com.dalmedex.ichebao.viewmodel.LoginStatus
import com.dalmedex.ichebao.viewmodel.ScanStatus

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class ADASConnectDeviceFragment : BaseFragment(), OnItemClickListener<ADASDevice> {

    /**
     * Row adapter showing each device's Bluetooth name; every scanResult emission swaps its whole
     * list, so rows are never patched in place.
     */
    private val baseQuickAdapter = object : BaseQuickAdapter<ADASDevice, BaseViewHolder>(R.layout.item_adas_device) {
        override fun convert(helper: BaseViewHolder, item: ADASDevice) {
            helper.setText(R.id.name, item.device.name)
        }
    }

    // Re-enables Bluetooth when it is switched off and starts scanning once it is on again
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra yields -1, and intermediate states such as turning on or turning off
            // match neither branch, so those broadcasts only log.
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
            log("蓝牙状态发生变化 $state")
            when (state) {
                BluetoothAdapter.STATE_OFF -> {
                    log("蓝牙已经关闭")
                    openBluetooth()
                }
                BluetoothAdapter.STATE_ON -> {
                    log("开始搜索设备")
                    adasConnectDeviceViewModel.startScan()
                }
            }
        }
    }

    /**
     * Assigned in onActivityCreated; the receiver, the row click and the retry button all call
     * into it, so it must be assigned before any of them fires.
     */
    private lateinit var adasConnectDeviceViewModel: ADASConnectDeviceViewModel

    override val actionbarTheme: ActionbarTheme get() {
        return ActionbarTheme.White
    }

    /**
     * Shows the full-screen progress overlay and hides the scanning spinner while the login runs;
     * the loginResult observer hides the overlay again whatever the outcome.
     */
    override fun onClick(t: ADASDevice) {
        requireView().findViewById<FrameLayout>(R.id.progress_layout).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.loading).visibility = View.GONE
        adasConnectDeviceViewModel.loginDevice(t)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_adasconnect_device,
            container, false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adasConnectDeviceViewModel =
            ViewModelProviders.of(this).get(ADASConnectDeviceViewModel::class.java)

        // Each status rewrites the same hint, title, button, list and image views, so every branch
        // must set all the views it depends on. Start shows the grey Bluetooth icon and spinner
        // with the list and button hidden. Find shows the list. Timeout shows the error icon and a
        // red retry button. Any other status leaves the views as they are. The trailing true
        // values are discarded.
        adasConnectDeviceViewModel.scanStatus.observe(this, Observer { status ->
            status?.let {
                when (it) {
                    ScanStatus.Start -> {
                        requireView().findViewById<TextView>(R.id.hint).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.title).text = "正在搜索设备"
                        requireView().findViewById<Button>(R.id.button).setBackgroundResource(R.drawable.bg_primary_radius)
                        requireView().findViewById<Button>(R.id.button).visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.image).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.loading).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.image).setImageResource(R.drawable.ic_bluetooth_grey_500_90dp)
                        true
                    }
                    ScanStatus.Find -> {
                        requireView().findViewById<TextView>(R.id.hint).visibility = View.INVISIBLE
                        requireView().findViewById<TextView>(R.id.title).text = "连接蓝牙"
                        requireView().findViewById<TextView>(R.id.title).visibility = View.VISIBLE
                        requireView().findViewById<Button>(R.id.button).visibility = View.GONE
                        requireView().findViewById<Button>(R.id.button).text = "连接蓝牙"
                        requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.image).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.loading).visibility = View.VISIBLE
                        true
                    }
                    ScanStatus.Timeout -> {
                        requireView().findViewById<TextView>(R.id.hint).visibility = View.INVISIBLE
                        requireView().findViewById<TextView>(R.id.title).text = "未找到蓝牙设备"
                        requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
                        requireView().findViewById<Button>(R.id.button).setBackgroundResource(R.drawable.bg_red_radius)
                        requireView().findViewById<Button>(R.id.button).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.image).visibility = View.VISIBLE
                        requireView().findViewById<Button>(R.id.button).text = "重试"
                        requireView().findViewById<ImageView>(R.id.loading).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.image).setImageResource(R.drawable.ic_error_outline_grey_500_90dp)
                        true
                    }
                    else -> {}
                }
            }
        })

        // Null emissions are passed straight to setNewData.
        adasConnectDeviceViewModel.scanResult.observe(this, Observer {
            baseQuickAdapter.setNewData(it)
        })

        // On success the nav argument needReturn decides between popping back to the caller and
        // moving on to the vehicle status screen. arguments!! throws if the fragment was opened
        // without arguments.
        adasConnectDeviceViewModel.loginResult.observe(this, Observer {
            requireView().findViewById<FrameLayout>(R.id.progress_layout).visibility = View.GONE
            if (it == LoginStatus.Success) {
                val args = ADASConnectDeviceFragmentArgs.fromBundle(arguments!!)
                if (args.needReturn) {
                    onBackPressed()
                } else {
                    findNavController().navigate(R.id.action_ADASConnectDeviceFragment_to_ADASVehicleStatusFragment)
                }
            } else {
                showMessage("连接设备失败")
            }
        })

        // The receiver is registered on the host activity, not on the fragment, and only hears
        // adapter on/off state changes.
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        activity?.registerReceiver(receiver, filter)


        // If the adapter is already on, the scan starts at once. Otherwise openBluetooth only
        // requests the switch, and the scan starts later from the receiver's STATE_ON branch.
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter.isEnabled) {
            adasConnectDeviceViewModel.startScan()
        } else {
            openBluetooth()
        }
    }

    private fun openBluetooth() {

        // Waits one second on the computation scheduler, then calls enable() on the main thread.
        // enable() only reports whether the request was accepted, so nothing here waits for the
        // adapter to be on. The subscription is added to compositeDisposable, so disposing that
        // before the second elapses drops the enable call.
        Observable.just(1)
            .delay(1, TimeUnit.SECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val isOpen = BluetoothAdapter.getDefaultAdapter().enable()
                log("重新打开蓝牙结果 $isOpen")
            }.addTo(compositeDisposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireView().findViewById<ImageView>(R.id.loading).drawable as AnimationDrawable).start()

        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context!!)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = baseQuickAdapter
        // The position comes from a click on a row that is currently shown, so getItem returns an
        // item in the current list and the !! holds.
        baseQuickAdapter.setOnItemClickListener { _, _, position ->
            onClick(baseQuickAdapter.getItem(position)!!)
        }

        requireView().findViewById<ImageView>(R.id.back).setOnClickListener{
            onBackPressed()
        }

        // The retry button is only visible after a Timeout status, and it restarts the whole scan
        // by cycling Bluetooth.
        requireView().findViewById<Button>(R.id.button).setOnClickListener {
            resetBluetooth()
        }
    }

    /**
     * If the adapter is on, disabling it makes the receiver see STATE_OFF and call openBluetooth;
     * the STATE_ON that follows starts the scan. Status is set to Start at once so the searching
     * UI shows during that cycle. If disable() returns false, a message is shown and the status
     * stays at Timeout. If the adapter is already off, it is enabled directly.
     */
    private fun resetBluetooth() {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter.isEnabled) {
            log("蓝牙处于打开状态，关闭蓝牙")
            val isClosed = bluetoothAdapter.disable()
            log("关闭蓝牙结果 $isClosed")
            if (isClosed) {
                adasConnectDeviceViewModel.setScanStatus(ScanStatus.Start)
            } else {
                showMessage("切换蓝牙失败，请重试")
            }
        } else {
            log("蓝牙处于关闭状态 打开蓝牙")
            openBluetooth()
            adasConnectDeviceViewModel.setScanStatus(ScanStatus.Start)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registerReceiver call in onActivityCreated, and must use the same
        // activity and receiver instance.
        activity?.unregisterReceiver(receiver)

    }
}
