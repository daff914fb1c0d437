/*
 * Drives a HUD navigation screen that shows the saved home and company addresses, the HUD's
 * Bluetooth connection state and firmware update info, all from LiveData in
 * HudNavigationViewModel, and opens AMap route pages or the address editor on taps. On resume,
 * unless a HUD is connected, it runs a chained check: Bluetooth enabled, then coarse location
 * permission, then location services on. Each step either advances to the next or shows a dialog,
 * and the chain ends with Bluetooth discovery. The isCheckRunning flag is shared by these steps so
 * onResume starts no second chain, and every dialog's cancel path and the final step clear it. A
 * broadcast receiver registered in onActivityCreated forwards discovery events to the view model
 * and connects the first found device whose name starts with "Hud_".
 */
package com.dalmedex.ichebao.view

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import com.amap.api.maps.model.Poi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.model.entity.AddressType
import com.dalmedex.ichebao.model.entity.HudConnectState
import com.dalmedex.ichebao.model.entity.NavigationAddress
import com.dalmedex.ichebao.viewmodel.HudNavigationViewModel
import com.ke.hud_dj.HudService
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.rxkotlin.addTo

class HudNavigationFragment : BaseFragment() {

    private lateinit var hudNavigationViewModel: HudNavigationViewModel

    private val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

    /**
     * Set on the connection-state label while searching or connecting, so a tap does nothing
     * there. It replaces the listener that the None or Connected state installed.
     */
    val emptyClickListener = View.OnClickListener {}

    /**
     * Set once both receivers are registered, so later onActivityCreated calls on the same
     * instance skip registering them again. onDestroy unregisters both.
     */
    private var isReceiverRegistered = false

    /**
     * True from the start of the Bluetooth, permission and location check until discovery starts
     * or the user cancels a dialog. While it is set, onResume starts no new check, so returning
     * from the system enable prompt or the settings screen does not begin a second chain.
     */
    private var isCheckRunning = false

    companion object {
        /**
         * Request codes for the system Bluetooth-enable prompt and the location settings screen;
         * onActivityResult tells the two results apart by them.
         */
        const val REQUEST_CODE_BLUETOOTH_ENABLE = 1001
        const val REQUEST_CODE_LOCATION_SETTINGS = 1002
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hud_navigation, container, false)
    }

    /**
     * Unregisters both receivers from the same activity they were registered with in
     * onActivityCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        activity?.let {
            it.unregisterReceiver(bluetoothDeviceReceiver)
            it.unregisterReceiver(hudNavigationViewModel.broadcastReceiver)
        }
    }

    /**
     * Title, view model observers and click listeners are set up on every call, but receiver
     * registration happens only on the first call.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initTitle("HUD导航")
        initViewModel()
        initClickListener()
        if (isReceiverRegistered) return
        isReceiverRegistered = true
        activity?.let {
            // The discovery receiver gets found devices plus discovery start and finish events,
            // which it forwards to the view model.
            val filter = IntentFilter()
            filter.addAction(BluetoothDevice.ACTION_FOUND)
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            it.registerReceiver(bluetoothDeviceReceiver, filter)
        }
        activity?.run {
            // The view model's own receiver gets the HUD service's broadcasts through the filter
            // that HudService provides.
            registerReceiver(hudNavigationViewModel.broadcastReceiver, HudService.intentFilter)
        }
    }

    private fun initViewModel() {
        // Scoped to this fragment, and added as a lifecycle observer so it receives this
        // fragment's lifecycle events.
        hudNavigationViewModel = ViewModelProviders.of(this).get(HudNavigationViewModel::class.java)
        lifecycle.addObserver(hudNavigationViewModel)
        // A null address shows the placeholder prompt instead of a name. This matches
        // navigation(), which sends a null address to the address editor.
        hudNavigationViewModel.homeNavigationAddress.observe(this, Observer {
            if (it != null) {
                requireView().findViewById<TextView>(R.id.home_address).text = it.name
            } else {
                requireView().findViewById<TextView>(R.id.home_address).text = "点击设置地址"
            }
        })
        hudNavigationViewModel.companyNavigationAddress.observe(this, Observer {
            if (it != null) {
                requireView().findViewById<TextView>(R.id.company_address).text = it.name
            } else {
                requireView().findViewById<TextView>(R.id.company_address).text = "点击设置地址"
            }
        })
        // Each state sets the label's listener, text and start icon together, so no listener from
        // an earlier state is left behind. None opens the Bluetooth check screen, Searching and
        // Connecting ignore taps, and Connected asks before disconnecting.
        hudNavigationViewModel.connectState.observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            when (it) {
                HudConnectState.None -> {
                    requireView().findViewById<TextView>(R.id.connect_state).setOnClickListener {
                        findNavController().navigate(R.id.action_hudNavigationFragment_to_checkBluetoothFragment)
                    }
                    requireView().findViewById<TextView>(R.id.connect_state).text = "未连接"
                    requireView().findViewById<TextView>(R.id.connect_state).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_bluetooth_grey_600_18dp,0 ,0 , 0)
                }
                HudConnectState.Searching -> {
                    requireView().findViewById<TextView>(R.id.connect_state).setOnClickListener(emptyClickListener)
                    requireView().findViewById<TextView>(R.id.connect_state).text = "搜索中"
                    requireView().findViewById<TextView>(R.id.connect_state).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_bluetooth_searching_black_18dp,0, 0, 0)
                }
                HudConnectState.Connecting -> {
                    requireView().findViewById<TextView>(R.id.connect_state).setOnClickListener(emptyClickListener)
                    requireView().findViewById<TextView>(R.id.connect_state).text = "连接中"
                    requireView().findViewById<TextView>(R.id.connect_state).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_settings_bluetooth_black_18dp, 0, 0 ,0)
                }
                HudConnectState.Connected -> {
                    requireView().findViewById<TextView>(R.id.connect_state).setOnClickListener {
                        // Disconnects only after confirmation; the negative button just lets the
                        // dialog close.
                        AlertDialog.Builder(activity!!).setTitle("提示")
                            .setMessage("确定断开蓝牙连接吗？")
                            .setPositiveButton("断开") { _, _ ->
                                hudNavigationViewModel.disconnect()
                            }
                            .setNegativeButton("取消") { _, _ ->

                            }.show()
                    }
                    requireView().findViewById<TextView>(R.id.connect_state).text = "已连接"
                    requireView().findViewById<TextView>(R.id.connect_state).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_bluetooth_connected_black_18dp, 0, 0 , 0)
                }
            }
        })

        // Any version info shows the update panel. The update button appears only when fileUrl is
        // non-null, and its click uses the captured info's URL.
        hudNavigationViewModel.hudUpdateVersionInfo.observe(this, Observer {
            with(requireView().findViewById<ConstraintLayout>(R.id.container_update)) {
                visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.update).visibility = if (it.fileUrl != null) View.VISIBLE else View.GONE
                requireView().findViewById<TextView>(R.id.update).setOnClickListener { _ -> it.fileUrl?.let { url -> toHudUpdateView(url) } }
                requireView().findViewById<TextView>(R.id.version_name).text = it.currentVersion
            }
        })
    }

    /**
     * Navigates to the update screen only if both storage permissions are granted; a denial does
     * nothing. The subscription joins compositeDisposable.
     */
    private fun toHudUpdateView(fileUrl: String) {
        RxPermissions(this).request(WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE).subscribe {
            if (it) {
                val direction = HudNavigationFragmentDirections.actionHudNavigationFragmentToHudUpdateFragment(fileUrl)
                findNavController().navigate(direction)
            }
        }.addTo(compositeDisposable)
    }

    override fun onResume() {
        super.onResume()
        // Runs on resume while no HUD is connected and no check is in progress, so coming back to
        // this screen restarts the enable, permission and discovery chain.
        if (!isCheckRunning && !hudNavigationViewModel.isHudConnected()) {
            isCheckRunning = true
            openBluetooth()
        }
    }

    /**
     * A home or company row navigates to its saved address, or opens the editor when none is
     * saved. The edit icons always open the editor, and the navigation button opens the route page
     * with no destination.
     */
    private fun initClickListener() {
        requireView().findViewById<LinearLayout>(R.id.container_company).setOnClickListener {
            navigation(AddressType.Company)
        }
        requireView().findViewById<LinearLayout>(R.id.container_home).setOnClickListener {
            navigation(AddressType.Home)
        }
        requireView().findViewById<TextView>(R.id.navigation).setOnClickListener {
            toAmapNavigationActivity()
        }
        requireView().findViewById<ImageView>(R.id.edit_home).setOnClickListener {
            toAddressSearchView(AddressType.Home)
        }
        requireView().findViewById<ImageView>(R.id.edit_company).setOnClickListener {
            toAddressSearchView(AddressType.Company)
        }
    }

    /**
     * Example: tapping Home while homeNavigationAddress.value is null opens the address editor for
     * Home; with a saved address it starts driving navigation to it.
     */
    private fun navigation(addressType: AddressType) {
        val value =
                if (addressType == AddressType.Home) hudNavigationViewModel.homeNavigationAddress.value else hudNavigationViewModel.companyNavigationAddress.value
        if (value == null) {
            toAddressSearchView(addressType)
        } else {
            toAmapNavigationActivity(value)
        }
    }

    /**
     * Created with the fragment, so it already exists when onActivityCreated registers it and when
     * onDestroy unregisters it.
     */
    private val bluetoothDeviceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            log("BroadcastReceiver receive ${intent.action}")
            when (intent.action) {
                BluetoothDevice.ACTION_FOUND -> {
                    val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                    // Only devices named with the "Hud_" prefix are HUD units
                    if ((device.name ?: "").startsWith("Hud_")) {
                        log("发现hud 设备 ${device.name} ${device.bondState}")
                        // Stops the scan once a HUD is found, so the scan does not keep running
                        // during the connection attempt to this first match.
                        bluetoothAdapter.cancelDiscovery()
                        hudNavigationViewModel.connectDevice(device)
                    }
                }
                BluetoothAdapter.ACTION_DISCOVERY_STARTED -> {
                    log("开始搜索蓝牙设备")
                    hudNavigationViewModel.onDiscoveryStarted()
                }
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                    log("蓝牙设备搜索完成")
                    hudNavigationViewModel.onDiscoveryFinished()
                }
            }
        }
    }

    private fun toAddressSearchView(type: AddressType) {
        val direction = HudNavigationFragmentDirections
                .actionHudNavigationFragmentToModifyAddressFragment(type)
        findNavController().navigate(direction)
    }

    /**
     * Opens the route page with empty params, so the user picks start and end in
     * CustomAmapRouteActivity.
     */
    private fun toAmapNavigationActivity() {
        AmapNaviPage.getInstance().showRouteActivity(
                activity!!, AmapNaviParams(null), null,
                CustomAmapRouteActivity::class.java
        )
    }

    /**
     * Uses the saved address as the end point, with an empty Poi id and driving mode; start and
     * waypoints are left null.
     */
    private fun toAmapNavigationActivity(navigationAddress: NavigationAddress) {
        AmapNaviPage.getInstance().showRouteActivity(
                activity!!,
                AmapNaviParams(
                        null, null,
                        Poi(navigationAddress.name, navigationAddress.latlng, ""), AmapNaviType.DRIVER
                ), null, CustomAmapRouteActivity::class.java
        )
    }

    /**
     * First step of the check chain: when Bluetooth is already on, it goes straight to the
     * permission step without the enable prompt.
     */
    private fun openBluetooth() {
        if (bluetoothAdapter.isEnabled) {
            checkLocationPermission()
        } else {
            requestBluetoothEnable()
        }
    }

    private fun requestBluetoothEnable() {
        startActivityForResult(
                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                REQUEST_CODE_BLUETOOTH_ENABLE
        )
    }

    /**
     * For the enable request, RESULT_OK continues to the permission step and any other result
     * offers a retry dialog. For the settings request, the location state is checked again
     * whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_BLUETOOTH_ENABLE) {
            val isOpenBluetoothSuccess = resultCode == Activity.RESULT_OK
            log("调用系统页面打开蓝牙结果 $isOpenBluetoothSuccess 蓝牙是否已经完全处于开启状态 ${bluetoothAdapter.isEnabled}")
            if (isOpenBluetoothSuccess) {
                checkLocationPermission()
            } else {
                AlertDialog.Builder(activity!!).setTitle("提示")
                        .setMessage("连接设备需要打开蓝牙，请允许打开蓝牙")
                        .setPositiveButton("打开") { dialog, _ ->
                            dialog.dismiss()
                            requestBluetoothEnable()
                        }
                        .setNegativeButton("取消") { dialog, _ ->
                            dialog.dismiss()
                            isCheckRunning = false
                        }.setOnCancelListener { isCheckRunning = false }.show()
            }
        } else if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            checkLocationEnable()
        }
    }

    /**
     * Second step of the chain. A grant moves on to the location check. On denial, the dialog
     * either requests again by calling this method or ends the chain by clearing isCheckRunning.
     */
    internal fun checkLocationPermission() {
        RxPermissions(this).request(ACCESS_COARSE_LOCATION).subscribe {
            if (it) {
                checkLocationEnable()
            } else {
                AlertDialog.Builder(activity!!).setTitle("提示")
                        .setMessage("蓝牙搜索需要定位权限，请允许定位权限")
                        .setPositiveButton("授权") { dialog, _ ->
                            dialog.dismiss()
                            checkLocationPermission()
                        }
                        .setNegativeButton("取消") { dialog, _ ->
                            dialog.dismiss()
                            isCheckRunning = false
                        }.setOnCancelListener { isCheckRunning = false }.show()
            }
        }.addTo(compositeDisposable)
    }

    /**
     * Third step of the chain. With a location provider on, it finishes the chain. Otherwise it
     * offers the location settings screen, whose result comes back through onActivityResult and
     * runs this check again.
     */
    internal fun checkLocationEnable() {
        if (isLocationEnable()) {
            onCheckSuccess()
        } else {
            AlertDialog.Builder(activity!!).setTitle("提示")
                    .setMessage("搜索蓝牙设备需要打开位置信息，请打开设备定位")
                    .setPositiveButton("去打开") { dialog, _ ->
                        dialog.dismiss()
                        startLocationSettingsActivity()
                    }
                    .setNegativeButton("取消") { dialog, _ ->
                        dialog.dismiss()
                        isCheckRunning = false
                    }.setOnCancelListener { isCheckRunning = false }.show()
        }
    }

    private fun startLocationSettingsActivity() {
        startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_LOCATION_SETTINGS)
    }

    /**
     * Clears the flag before discovery starts, so a later onResume can begin a new check if no HUD
     * is connected by then.
     */
    private fun onCheckSuccess() {
        isCheckRunning = false
        bluetoothAdapter.startDiscovery()
    }

    /**
     * Either the GPS provider or the network provider being on counts as location enabled.
     */
    private fun isLocationEnable(): Boolean {
        val locationManager = (activity?.getSystemService(Context.LOCATION_SERVICE)) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
