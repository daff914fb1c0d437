/*
 * Lets the user edit a saved vehicle profile that arrives through the navigation arguments, and
 * sends the changes to VehicleEditViewModel. onViewCreated fills the form from the profile and
 * wires clicks that open the province dialog, the brand picker and the camera scanner. Results
 * from those come back through onClick and through the mainViewModel observers set up in
 * onActivityCreated. The field modelId is shared state: it is seeded from the profile, replaced
 * when a model is picked, and read when saving. The plate is split into a one-character prefix and
 * the rest for display, then joined again on save.
 */
package com.dalmedex.ichebao.view

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.dalmedex.ichebao.PageState
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.adapter.OnItemClickListener
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.model.entity.VehicleModel
import com.dalmedex.ichebao.model.entity.VehicleProfile
import com.dalmedex.ichebao.viewmodel.VehicleEditViewModel
import com.dalmedex.ichebao.widget.AllCapTransformationMethod
import com.dalmedex.ichebao.widget.ProvinceDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.rxkotlin.addTo

class VehicleEditFragment : BaseViewModelFragment(), OnItemClickListener<String> {

    private lateinit var vehicleEditViewModel: VehicleEditViewModel
    /**
     * Starts null and is filled in onViewCreated; the save click forces it with !!, so it must be
     * non-null by the time the user saves.
     */
    private var modelId: String? = null

    /**
     * Called by ProvinceDialog, which receives this fragment as its listener; the chosen text
     * becomes the plate prefix that getPlateNumber reads back.
     */
    override fun onClick(t: String) {
        requireView().findViewById<TextView>(R.id.tv_province).text = t
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vehicle_edit, container, false)
    }

    /**
     * Reads the profile from the navigation arguments on every call rather than caching it, and
     * throws if the fragment was created without arguments.
     */
    private fun getVehicle(): VehicleProfile = VehicleEditFragmentArgs.fromBundle(arguments!!).vehicle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitle("车辆编辑")

        // A transformation method changes only how text is displayed; text.toString() on save
        // still returns the characters as they were typed.
        requireView().findViewById<EditText>(R.id.et_plate).transformationMethod = AllCapTransformationMethod()
        requireView().findViewById<EditText>(R.id.et_vin).transformationMethod = AllCapTransformationMethod()
        requireView().findViewById<EditText>(R.id.et_engine_number).transformationMethod = AllCapTransformationMethod()
        requireView().findViewById<EditText>(R.id.et_order_id).transformationMethod = AllCapTransformationMethod()

        val vh = getVehicle()
        // The profile's plate must be non-null and at least one character long, or these substring
        // calls throw; for example "A12345" puts "A" in tv_province and "12345" in et_plate.
        requireView().findViewById<EditText>(R.id.et_plate).setText(vh.plateNumber!!.substring(1))
        requireView().findViewById<TextView>(R.id.tv_model).text = "${vh.brand}${vh.sale}"
        requireView().findViewById<EditText>(R.id.et_vin).setText(vh.vin)
        requireView().findViewById<EditText>(R.id.et_engine_number).setText(vh.engineNumber)
        requireView().findViewById<EditText>(R.id.et_order_id).setText(vh.orderId)
        requireView().findViewById<TextView>(R.id.tv_device_number).text = vh.sn
        // Seeding modelId here means saving without picking a new model keeps the current one.
        modelId = vh.modelId
        requireView().findViewById<TextView>(R.id.tv_province).text = vh.plateNumber!!.substring(0, 1)

        requireView().findViewById<TextView>(R.id.tv_model).setOnClickListener {
            // Passes this destination's id to the brand screen; the model picked later comes back
            // through selectedVehicleModelResult.
            findNavController()
                .navigate(
                    VehicleEditFragmentDirections.actionVehicleEditFragmentToVehicleBrandFragment(R.id.vehicleEditFragment)
                )
        }

        requireView().findViewById<ImageView>(R.id.iv_scan).setOnClickListener {
            // The scanner opens only if camera permission is granted; a denial leaves the screen
            // unchanged, and the subscription is tracked in compositeDisposable.
            RxPermissions(activity!!)
                .request(Manifest.permission.CAMERA)
                .subscribe {
                    if (it) {
                        findNavController().navigate(R.id.action_vehicleEditFragment_to_deviceIdScannerFragment)
                    }
                }
                .addTo(compositeDisposable)
        }

        requireView().findViewById<TextView>(R.id.tv_province).setOnClickListener {
            ProvinceDialog.show(activity!!, this)
        }

        requireView().findViewById<Button>(R.id.btn_save).setOnClickListener {
            vehicleEditViewModel.updateVehicle(
                getVehicle().vehicleId,
                getPlateNumber(),
                modelId!!,
                requireView().findViewById<EditText>(R.id.et_vin).text.toString(),
                requireView().findViewById<EditText>(R.id.et_engine_number).text.toString()
            )
        }
    }

    /**
     * Rejoins the prefix and body split in onViewCreated, so "A" and "12345" give "A12345".
     */
    private fun getPlateNumber(): String = requireView().findViewById<TextView>(R.id.tv_province).text.toString() +
            requireView().findViewById<EditText>(R.id.et_plate).text.toString()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These observers use viewLifecycleOwner, so they stop delivering once the view is
        // destroyed and requireView is never called without a view.
        mainViewModel.deviceIdScanResult.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.tv_device_number).text = it
        })

        // Replaces both the shown model and modelId, so the next save sends the newly picked
        // model.
        mainViewModel.selectedVehicleModelResult.observe(viewLifecycleOwner, Observer<VehicleModel> {
            requireView().findViewById<TextView>(R.id.tv_model).text = it.displayName
            modelId = it.modelId
        })

        // The lateinit field is assigned here; the save listener attached in onViewCreated reads
        // it only when clicked.
        vehicleEditViewModel = ViewModelProviders.of(this).get(VehicleEditViewModel::class.java)

        vehicleEditViewModel.pageState.observe(viewLifecycleOwner, Observer<PageState> {
            // Any state other than Idle disables every input and the save button and shows the
            // progress bar, which blocks a second save while one is running.
            val enable = it == PageState.Idle
            requireView().findViewById<TextView>(R.id.tv_province).isEnabled = enable
            requireView().findViewById<EditText>(R.id.et_plate).isEnabled = enable
            requireView().findViewById<TextView>(R.id.tv_model).isEnabled = enable
            requireView().findViewById<EditText>(R.id.et_vin).isEnabled = enable
            requireView().findViewById<EditText>(R.id.et_engine_number).isEnabled = enable
            requireView().findViewById<EditText>(R.id.et_order_id).isEnabled = enable
            requireView().findViewById<ImageView>(R.id.iv_scan).isEnabled = enable

            requireView().findViewById<Button>(R.id.btn_save).isEnabled = enable
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = if (enable) View.GONE else View.VISIBLE
        })

        vehicleEditViewModel.updateResult().observe(viewLifecycleOwner, Observer<Boolean> {
            log("更新结果 $it")
            // Only a true result leaves the screen; false keeps the form filled so the user can
            // try again.
            if (it) {
                onBackPressed()
            }
        })
    }
}
