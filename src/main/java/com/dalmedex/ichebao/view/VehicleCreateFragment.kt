/*
 * A form screen for adding a vehicle: it gathers a plate number (province prefix plus typed part),
 * VIN, engine number, registration number, model and purchase date, and hands them to
 * VehicleCreateViewModel.commit. The model is picked on a separate brand screen; the choice comes
 * back through mainViewModel.selectedVehicleModelResult, goes into the view model, and returns as
 * vehicleModelName for display. Click listeners are attached in onViewCreated, but the view model
 * they use is only assigned in onActivityCreated. pageState locks the form while not Idle, and a
 * non-empty commitResult moves on to the profile screen.
 */
package com.dalmedex.ichebao.view

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.dalmedex.ichebao.PageState
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.adapter.OnItemClickListener
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.viewmodel.VehicleCreateViewModel
import com.dalmedex.ichebao.widget.AllCapTransformationMethod
import com.dalmedex.ichebao.widget.ProvinceDialog
import java.util.Calendar
import java.util.Date

class VehicleCreateFragment : BaseViewModelFragment(), OnItemClickListener<String> {
    /**
     * ProvinceDialog calls this, because the fragment registers itself as the listener when the
     * province field is tapped; the chosen text later becomes the plate prefix in getPlateNumber.
     */
    override fun onClick(t: String) {
        val tvProvince = requireView().findViewById<TextView>(R.id.tv_province)
        tvProvince.text = t
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_vehicle_create, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitle("添加车辆")

        // A TransformationMethod changes only how the text is displayed, not the EditText's
        // content, so the save handler still calls toUpperCase on every value it sends.
        requireView().findViewById<EditText>(R.id.et_plate).transformationMethod =
            AllCapTransformationMethod()

        requireView().findViewById<EditText>(R.id.et_vin).transformationMethod =
            AllCapTransformationMethod()

        requireView().findViewById<EditText>(R.id.et_engine_number).transformationMethod =
            AllCapTransformationMethod()

        requireView().findViewById<EditText>(R.id.et_reg_num).transformationMethod =
            AllCapTransformationMethod()


        requireView().findViewById<TextView>(R.id.tv_province).setOnClickListener {
            ProvinceDialog.show(activity!!, this@VehicleCreateFragment)
        }


        requireView().findViewById<TextView>(R.id.tv_model).setOnClickListener {
            // The fragment's own destination id is passed as the argument of the action to the
            // brand screen.
            val id = R.id.vehicleCreateFragment
            findNavController()
                .navigate(VehicleCreateFragmentDirections.actionVehicleCreateFragmentToVehicleBrandFragment(id))
        }



        // Only the model and the date are required; the plate, VIN, engine and registration fields
        // may be empty and are sent as empty strings.
        requireView().findViewById<TextView>(R.id.tv_save).setOnClickListener {
            val vehicleModelName = requireView().findViewById<TextView>(R.id.tv_model)

            if (TextUtils.isEmpty(vehicleModelName.text)) {
                showMessage("请选择品牌型号")
                return@setOnClickListener
            }

            val date = requireView().findViewById<TextView>(R.id.tv_date)
            if (TextUtils.isEmpty(date.text)) {
                showMessage("请选择车辆购买日期")
                return@setOnClickListener
            }


            vehicleCreateViewModel.commit(
                getPlateNumber().toUpperCase(),
                requireView().findViewById<EditText>(R.id.et_vin).text.toString()
                    .toUpperCase(),
                requireView().findViewById<EditText>(R.id.et_engine_number).text.toString()
                    .toUpperCase(),
                requireView().findViewById<EditText>(R.id.et_reg_num).text.toString()
                    .toUpperCase()
            )
        }

        requireView().findViewById<TextView>(R.id.tv_date).setOnClickListener {


            // The picker opens on the date already held by the view model, or on today if none has
            // been chosen yet.
            val calendarSelect = Calendar.getInstance()
            val buyDate = vehicleCreateViewModel.buyDate
            calendarSelect.time = buyDate ?: Date()
            val dateDialog = DatePickerDialog(
                activity!!,
                DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->

                    vehicleCreateViewModel.setBuyDate(
                        Calendar.getInstance().also {
                            it.set(Calendar.YEAR, year)
                            it.set(Calendar.MONTH, month)
                            it.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                        }.time
                    )
                },
                calendarSelect.get(Calendar.YEAR),
                calendarSelect.get(Calendar.MONTH),
                calendarSelect.get(Calendar.DAY_OF_MONTH)
            )

            dateDialog.setCancelable(true)
            dateDialog.setCanceledOnTouchOutside(true)

            dateDialog.show()
        }


    }

    /**
     * Set in onActivityCreated; the listeners from onViewCreated read it only when tapped, which
     * happens after it is assigned.
     */
    private lateinit var vehicleCreateViewModel: VehicleCreateViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        vehicleCreateViewModel =
            ViewModelProviders.of(this).get(VehicleCreateViewModel::class.java)

        vehicleCreateViewModel.vehicleModelName.observe(this, Observer {
            val tvModel = requireView().findViewById<TextView>(R.id.tv_model)
            tvModel.text = it
        })

        vehicleCreateViewModel.buyDateString.observe(this, Observer {
            val tvDate = requireView().findViewById<TextView>(R.id.tv_date)
            tvDate.text = it
        })


        vehicleCreateViewModel.pageState.observe(this, Observer {
            // Any state other than Idle disables every input and shows the progress bar; returning
            // to Idle re-enables them and hides it.
            val isEnable = it == PageState.Idle
            requireView().findViewById<TextView>(R.id.tv_save).isEnabled = isEnable
            requireView().findViewById<TextView>(R.id.tv_province).isEnabled = isEnable
            requireView().findViewById<EditText>(R.id.et_plate).isEnabled = isEnable
            requireView().findViewById<TextView>(R.id.tv_model).isEnabled = isEnable
            requireView().findViewById<EditText>(R.id.et_engine_number).isEnabled = isEnable

            requireView().findViewById<EditText>(R.id.et_vin).isEnabled = isEnable

            requireView().findViewById<EditText>(R.id.et_reg_num).isEnabled = isEnable

            requireView().findViewById<TextView>(R.id.tv_date).isEnabled = isEnable

            val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)
            progressBar.visibility = if (isEnable) View.GONE else View.VISIBLE
        })

        // A null or empty result is ignored, so the screen stays open; otherwise the string is
        // passed as the profile screen's modelId.
        vehicleCreateViewModel.commitResult.observe(viewLifecycleOwner, Observer {
            log("添加车辆结果 $it")

            if (it.isNullOrEmpty()) {
                return@Observer
            }


            findNavController().navigate(
                VehicleCreateFragmentDirections.actionVehicleCreateFragmentToVehicleProfileFragment()
                    .setModelId(it),
                navOptions {
                    // popUpTo uses the fromId argument this fragment was opened with, so arguments
                    // must be present, and without inclusive the fromId destination itself remains
                    // on the back stack.
                    popUpTo = VehicleCreateFragmentArgs.fromBundle(arguments!!).fromId
                }
            )
        })


        // This listens to the activity-wide mainViewModel, which is how the brand screen's
        // selection reaches this fragment.
        mainViewModel.selectedVehicleModelResult.observe(this, Observer {
            vehicleCreateViewModel.setVehicleModel(it)
        })
    }


    /**
     * The province text and the typed plate are joined with no separator, e.g. "A" and "12345"
     * give "A12345"; with no province chosen only the typed part is returned.
     */
    private fun getPlateNumber(): String {
        val tvProvince = requireView().findViewById<TextView>(R.id.tv_province)
        val provinceName = tvProvince.text.toString()
        val et = requireView().findViewById<EditText>(R.id.et_plate)
        val plateNumber = et.text.toString()
        return provinceName + plateNumber
    }
}
