/*
 * Shows one searched place, passed in as a Tip through navigation arguments, on a map and lets the
 * user save it as the company or home navigation address. onActivityCreated reads the Tip and
 * AddressType, fills the labels and draws the map. The button stores the pair through
 * NavigationAddressSettingViewModel and then navigates along the action to hudNavigationFragment.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.help.Tip
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.model.entity.AddressType
import com.dalmedex.ichebao.viewmodel.NavigationAddressSettingViewModel

class AddressMapFragment : BaseMapViewFragment() {

    private lateinit var addressMapViewModel: NavigationAddressSettingViewModel

    private lateinit var tip: Tip
    private lateinit var addressType: AddressType

    override fun getMapView(): MapView? {
        // Uses view!!, so this must only be called while the fragment's view exists, that is after
        // onCreateView.
        return view!!.findViewById(R.id.map_view)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_address_map, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both arguments are required, because arguments!! throws if the fragment was opened
        // without a bundle.
        this.tip = AddressMapFragmentArgs.fromBundle(arguments!!).tip
        addressMapViewModel = ViewModelProviders.of(this).get(NavigationAddressSettingViewModel::class.java)
        this.addressType = AddressMapFragmentArgs.fromBundle(arguments!!).addressType
        // Any type other than Company gets the home label.
        if (this.addressType == AddressType.Company) {
            view!!.findViewById<TextView>(R.id.set).text = "设为公司地址"
        } else {
            view!!.findViewById<TextView>(R.id.set).text = "设为回家地址"
        }

        view!!.findViewById<TextView>(R.id.set).setOnClickListener {
            addressMapViewModel.setNavigationAddress(
                    this.tip, addressType
            )
            // The save call is made before navigating, inside the same click.
            this.findNavController().navigate(R.id.action_addressMapFragment_to_hudNavigationFragment)
        }

        view!!.findViewById<TextView>(R.id.name).text = this.tip.name
        // Tips without a street address show their district instead.
        view!!.findViewById<TextView>(R.id.address).text = if (this.tip.address.isNullOrEmpty()) this.tip.district else this.tip.address
        view!!.findViewById<TextView>(R.id.tv_title).text = this.tip.name
        initTitle(this.tip.name)
        drawMap()
    }

    private fun drawMap() {
        val point = this.tip.point
        val aMap = view!!.findViewById<MapView>(R.id.map_view).map
        // Clears earlier markers, so repeated calls leave only this tip's marker.
        aMap.clear()
        val latlng = LatLng(point.latitude, point.longitude)
        val cameraUpdate =
                CameraUpdateFactory.newLatLngZoom(latlng, 18f)
        aMap.moveCamera(cameraUpdate)
        val marker = MarkerOptions()
        marker.position(latlng)
        marker.icon(
                BitmapDescriptorFactory.fromResource(R.drawable.ic_location_on_grey_400_24dp)
        )
        aMap.addMarker(marker)
    }
}
