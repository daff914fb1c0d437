/*
 * Shows one vehicle's profile, picked by a model id from the navigation arguments, and opens an
 * edit screen with that profile. Layout and title are set up as the view is created. In
 * onActivityCreated the fragment gets its ViewModel, hands it the id, and observes two LiveData
 * streams tied to the view lifecycle. Page state goes to the ContentLayout. Each profile emission
 * fills the text fields, loads the brand image through Glide, reveals the device rows when a
 * serial number is present, and wires the edit button to navigate with that profile.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import com.bumptech.glide.Glide
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.viewmodel.VehicleProfileViewModel
import com.dalmedex.ichebao.widget.ContentLayout

class VehicleProfileFragment : BaseViewModelFragment() {

    /**
     * Re-read from the arguments bundle on every access; `arguments!!` throws if the fragment was
     * created without arguments.
     */
    private val modelId get() = VehicleProfileFragmentArgs.fromBundle(arguments!!).modelId

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vehicle_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitle("我的车辆")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the same ViewModel instance is returned while the fragment
        // lives, including across configuration changes.
        val viewModel = ViewModelProviders.of(this).get(VehicleProfileViewModel::class.java)

        // The id is handed over before any observer is attached.
        viewModel.setModelId(modelId)

        // Observing with viewLifecycleOwner delivers updates only while the view exists, which
        // keeps the requireView calls in these callbacks from throwing.
        viewModel.pageState.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ContentLayout>(R.id.content_layout).setState(it)
        })

        viewModel.vehicleProfile.observe(viewLifecycleOwner, Observer { profile ->

            requireView().findViewById<TextView>(R.id.tv_brand).text = "${profile.brand}${profile.model}"

            requireView().findViewById<TextView>(R.id.tv_model).text = profile.sale

            Glide.with(this)
                .load(profile.brandImage)
                .into(requireView().findViewById<ImageView>(R.id.iv_image))

            requireView().findViewById<TextView>(R.id.tv_plate).text = profile.plateNumber

            requireView().findViewById<TextView>(R.id.tv_engine).text = profile.engineNumber

            requireView().findViewById<TextView>(R.id.tv_vin).text = profile.vin

            requireView().findViewById<TextView>(R.id.tv_order).text = profile.orderId

            // The three device views are only ever switched to visible here, and only for a
            // non-null serial.
            if (profile.sn != null) {
                requireView().findViewById<TextView>(R.id.tv_device_detail).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.device_title).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.device_number).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.device_number).text = profile.sn
            }

            // The edit button is revealed only once a profile has arrived, so a click always has a
            // profile to pass on.
            requireView().findViewById<TextView>(R.id.edit).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.edit).setOnClickListener {

                // The listener captures the profile from this emission; a later emission installs
                // a new listener with the newer profile.
                val direction = VehicleProfileFragmentDirections.actionVehicleProfileFragmentToVehicleEditFragment(profile)

                findNavController().navigate(direction)

            }
        })
    }
}
