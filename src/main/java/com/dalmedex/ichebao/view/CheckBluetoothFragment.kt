/*
 * Walks the user through three checks in a fixed order before opening the HUD connect screen:
 * Bluetooth on, coarse location permission granted, and a location provider enabled. Each check
 * calls the next one when it passes. When a check fails, a dialog appears: its positive button
 * retries that check, and its negative button points the layout's action button and image at the
 * same retry. System screens are started for a result, and onActivityResult sends their outcome
 * back into the chain by request code.
 */
package com.dalmedex.ichebao.view

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.log
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.rxkotlin.addTo

class CheckBluetoothFragment : BaseFragment() {

    /**
     * The two request codes must differ, because onActivityResult uses them to tell the Bluetooth
     * prompt apart from the location settings screen.
     */
    companion object {
        const val REQUEST_CODE_BLUETOOTH_ENABLE = 1001
        const val REQUEST_CODE_LOCATION_SETTINGS = 1002
    }

    /**
     * Assigned in onActivityCreated before openBluetooth runs; every later step reads it.
     */
    private lateinit var bluetoothAdapter: BluetoothAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_check_bluetooth, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initTitle("检查蓝牙")
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // Starts the check chain each time the activity is created.
        openBluetooth()
    }

    /**
     * First step: skips the system prompt when Bluetooth is already on.
     */
    private fun openBluetooth() {
        if (bluetoothAdapter.isEnabled) {
            checkLocationPermission()
        } else {
            requestBluetoothEnable()
        }
    }

    private fun requestBluetoothEnable() {
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivityForResult(intent, REQUEST_CODE_BLUETOOTH_ENABLE)
    }

    /**
     * Only the two request codes above are handled; other codes go no further than super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode ==  REQUEST_CODE_BLUETOOTH_ENABLE) {
            // Only the result code decides the branch; isEnabled is logged next to it but not
            // checked.
            val resultOK = resultCode == Activity.RESULT_OK
            "调用系统页面打开蓝牙结果 $resultOK 蓝牙是否已经完全处于开启状态 ${bluetoothAdapter.isEnabled}".log()
            if (resultOK) {
                checkLocationPermission()
            } else {
                AlertDialog.Builder(activity!!)
                    .setTitle("提示")
                    .setMessage("连接设备需要打开蓝牙，请允许打开蓝牙")
                    .setPositiveButton("打开") { dialog, _ ->
                        dialog.dismiss()
                        requestBluetoothEnable()
                    }
                    .setNegativeButton("取消") { dialog, _ ->
                        dialog.dismiss()
                        // After cancelling, the fragment stays on screen. The button re-launches
                        // the enable prompt, so its result comes back through this method again.
                        requireView().findViewById<Button>(R.id.action).text = "打开蓝牙"
                        requireView().findViewById<Button>(R.id.action).setOnClickListener {
                            requestBluetoothEnable()
                        }
                        requireView().findViewById<ImageView>(R.id.image).setImageResource(R.drawable.ic_bluetooth_disabled_red_500_90dp)
                    }
                    .show()
            }
        } else if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            // The result code is ignored and the provider state is read again. Returning from
            // settings without turning location on shows the location dialog again.
            checkLocationEnable()
        }
    }

    private fun checkLocationPermission() {
        // One permission is requested, so the stream gives a single Boolean that is true when the
        // permission is granted.
        RxPermissions(this)
            .request(Manifest.permission.ACCESS_COARSE_LOCATION)
            .subscribe { hasPermission ->
                if (hasPermission) {
                    checkLocationEnable()
                } else {
                    AlertDialog.Builder(activity!!)
                        .setTitle("提示")
                        .setMessage("蓝牙搜索需要定位权限，请允许定位权限")
                        .setPositiveButton("授权") { dialog, _ ->
                            dialog.dismiss()
                            // Retrying requests the permission again, which brings back this same
                            // branch if it is refused again.
                            checkLocationPermission()
                        }
                        .setNegativeButton("取消") { dialog, _ ->
                            dialog.dismiss()
                            requireView().findViewById<Button>(R.id.action).text = "打开定位权限"
                            requireView().findViewById<Button>(R.id.action).setOnClickListener {
                                checkLocationPermission()
                            }
                            requireView().findViewById<ImageView>(R.id.image)
                                .setImageResource(R.drawable.ic_location_off_red_500_90dp)
                        }
                        .show()
                }
            }.addTo(compositeDisposable)
    }

    /**
     * Last step: needs only one provider to be on, as isLocationEnable shows.
     */
    private fun checkLocationEnable() {
        if (isLocationEnable()) {
            onCheckSuccess()
        } else {
            AlertDialog.Builder(activity!!)
                .setTitle("提示")
                .setMessage("搜索蓝牙设备需要打开位置信息，请打开设备定位")
                .setPositiveButton("去打开") { dialog, _ ->
                    dialog.dismiss()
                    startLocationSettingsActivity()
                }
                .setNegativeButton("取消") { dialog, _ ->
                    dialog.dismiss()
                    requireView().findViewById<Button>(R.id.action).text = "打开位置信息"
                    requireView().findViewById<Button>(R.id.action).setOnClickListener {
                        startLocationSettingsActivity()
                    }
                    requireView().findViewById<ImageView>(R.id.image)
                        .setImageResource(R.drawable.ic_location_disabled_red_500_90dp)
                }
                .show()
        }
    }

    /**
     * True when GPS or network location is on. For example, GPS off with network on still returns
     * true.
     */
    private fun isLocationEnable(): Boolean {
        val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
    }

    private fun startLocationSettingsActivity() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivityForResult(intent, REQUEST_CODE_LOCATION_SETTINGS)
    }

    /**
     * Reached only after all three checks pass, from either the direct path or the settings-return
     * path.
     */
    private fun onCheckSuccess() {
        "所需条件全部具备".log()
        findNavController().navigate(R.id.action_checkBluetoothFragment_to_hudConnectFragment)
    }
}
