/*
 * Lists Bluetooth devices found by discovery and lets the user connect to one through
 * HudConnectViewModel. A broadcast receiver forwards discovery events to the view model. The view
 * model publishes the device list, discovery state, connecting device and connection result back
 * as LiveData. While a device is connecting, its row shows a spinner and row clicks are swallowed,
 * and a true connection result leaves the screen. The receiver is registered only after the view
 * model exists and is unregistered in onDestroy.
 */
package com.dalmedex.ichebao.view

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.viewmodel.HudConnectViewModel

class HudConnectFragment : BaseFragment(), BaseQuickAdapter.OnItemClickListener {

    private val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    /**
     * Handles only the three actions added to the filter in onActivityCreated and passes each one
     * straight to the view model.
     */
    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                BluetoothDevice.ACTION_FOUND -> {
                    val parcelableExtra = intent.getParcelableExtra<BluetoothDevice>(
                        BluetoothDevice.EXTRA_DEVICE
                    )
                    hudConnectViewModel.onBluetoothDeviceFound(parcelableExtra)
                }
                BluetoothAdapter.ACTION_DISCOVERY_STARTED -> {
                    hudConnectViewModel.onDiscoveryStarted()
                }
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                    hudConnectViewModel.onDiscoveryFinished()
                }
            }
        }
    }
    /**
     * Local copy of the view model's connectingDevice, read by the adapter to decide which row
     * shows its spinner.
     */
    private var connectingDevice: BluetoothDevice? = null
    private val baseQuickAdapter =
        object : BaseQuickAdapter<BluetoothDevice, BaseViewHolder>(R.layout.item_bluetooth_device) {
            override fun convert(helper: BaseViewHolder, item: BluetoothDevice) {
                helper.setText(R.id.title, item.name)
                // The spinner shows only on the row equal to connectingDevice, so a null value
                // hides it on every row.
                helper.setText(R.id.description, item.address)
                    .setVisible(R.id.progressBar, item == connectingDevice)
            }
        }
    /**
     * Assigned in onActivityCreated before the receiver is registered, since the receiver calls
     * into it.
     */
    private lateinit var hudConnectViewModel: HudConnectViewModel
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // The ?.let skips the call when the adapter returns no item for that position.
        baseQuickAdapter.getItem(position)?.let {
            hudConnectViewModel.connectDevice(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hud_connect, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initTitle("连接设备")
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = baseQuickAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(
            DividerItemDecoration(
                requireActivity(),
                DividerItemDecoration.VERTICAL
            )
        )

        // Starts a new discovery; the icon is visible only while no discovery is running.
        requireView().findViewById<ImageView>(R.id.retry).setOnClickListener {
            startDiscovery()
        }
        baseQuickAdapter.onItemClickListener = this

        hudConnectViewModel =
            ViewModelProviders.of(this).get(HudConnectViewModel::class.java)

        // Exactly one of the progress bar and the retry icon is visible: the bar while
        // discovering, the icon otherwise.
        hudConnectViewModel.isDiscovering.observe(this, Observer<Boolean> {
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                if (it) View.VISIBLE else View.GONE

            requireView().findViewById<ImageView>(R.id.retry).visibility =
                if (it) View.GONE else View.VISIBLE
        })

        // Only a true result leaves the screen; false changes nothing here.
        hudConnectViewModel.connectResult.observe(this, Observer<Boolean> {
            if (it) {
                findNavController().popBackStack()
            }
        })

        hudConnectViewModel.deviceList.observe(this, Observer<List<BluetoothDevice>> {
            // Replaces the whole list with each emission rather than appending to it.
            baseQuickAdapter.setNewData(it)
        })

        hudConnectViewModel.connectingDevice.observe(this, Observer<BluetoothDevice> { device ->
            connectingDevice = device
            // Redraws every row so the spinner moves to the new device, or disappears when the
            // device is null.
            baseQuickAdapter.notifyDataSetChanged()
            // A null device restores this fragment as the click handler. Any other value installs
            // a no-op listener, so further taps cannot start a second connection.
            if (device == null) {
                baseQuickAdapter.onItemClickListener = this
            } else {
                // Ignore item clicks while a device is connecting
                baseQuickAdapter.onItemClickListener =
                    object : BaseQuickAdapter.OnItemClickListener {
                        override fun onItemClick(
                            adapter: BaseQuickAdapter<*, *>?,
                            view: View?,
                            position: Int
                        ) {
                        }
                    }
            }
        })

        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND)
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        // Registration comes after hudConnectViewModel is set, because any broadcast delivered
        // from here on reaches it.
        activity?.registerReceiver(bluetoothReceiver, intentFilter)
        // The first discovery starts without user action, and the retry icon repeats it later.
        startDiscovery()
    }

    private fun startDiscovery() {
        bluetoothAdapter.startDiscovery()
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.unregisterReceiver(bluetoothReceiver)
    }

}
