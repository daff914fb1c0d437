/*
 * Lets the user pick an address on an AMap map and saves it through the view model under the
 * addressType from the navigation arguments. Enabling the location layer in initMapView makes the
 * map call activate, which starts a location client. The first successful fix in onLocationChanged
 * shows its address, centres the map, registers the camera listener and stops locating. After
 * that, each finished pan reverse-geocodes the new centre: loadAddressDetail records currentLatLng
 * and onRegeocodeSearched fills the address text and re-places the marker. The done button saves
 * currentLatLng and that text, and every MapView lifecycle call is forwarded from the fragment's
 * own.
 */
package com.dalmedex.ichebao.view

import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.model.entity.Location
import com.dalmedex.ichebao.viewmodel.NavigationAddressSettingViewModel
import com.orhanobut.logger.Logger

class ModifyAddressFragment : BaseFragment(), LocationSource,
    GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener,
    AMap.OnCameraChangeListener {

    /**
     * Scoped to this fragment through ViewModelProviders.of(this); it only receives the chosen
     * address when done is pressed.
     */
    private lateinit var addressSettingViewModel: NavigationAddressSettingViewModel

    override fun onCameraChange(cameraPosition: CameraPosition?) {

    }

    /**
     * Registered only after the first successful fix, so only pans after that trigger reverse
     * geocoding of the new map centre.
     */
    override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
        val target = cameraPosition.target
        Logger.d("lat = ${target.latitude} , lon = ${target.longitude}")
        loadAddressDetail(target)
    }

    private lateinit var mAMap: AMap
    /**
     * Replaced on every setMarket call, which removes the old one first, so at most one marker is
     * on the map.
     */
    private var mGPSMarker: Marker? = null
    private lateinit var mGeocodeSearch: GeocodeSearch

    /**
     * The point last sent for reverse geocoding and the one done saves. Only loadAddressDetail
     * sets it, so a location fix alone leaves it null until a camera move finishes.
     */
    private var currentLatLng: LatLng? = null

    private var cityName: String? = null
    private var location: Location? = null

    /**
     * The map's callback handed over in activate. While it is null, onLocationChanged only logs
     * and ignores fixes.
     */
    private var onLocationChangedListener: LocationSource.OnLocationChangedListener? = null
    private var locationClient: AMapLocationClient? = null

    /**
     * Releases the client completely, so a later activate builds a fresh one instead of restarting
     * this one.
     */
    override fun deactivate() {
        this.onLocationChangedListener = null
        this.locationClient?.stopLocation()
        this.locationClient?.onDestroy()
        this.locationClient = null
    }

    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener?) {
        this.onLocationChangedListener = onLocationChangedListener
        // The client is built only once. A repeated activate (a new map view, e.g. back from the
        // search screen) swaps the listener and locates again, so the new map is centred too.
        if (locationClient != null) {
            locationClient?.startLocation()
            return
        }
        locationClient = AMapLocationClient(activity?.application)
        locationClient?.setLocationListener(this)
        val locationOption = AMapLocationClientOption()
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        locationOption.isNeedAddress = true
        // With isOnceLocation false and a 20 * 1000 ms interval, the client keeps retrying every
        // 20 s until a successful fix stops it.
        locationOption.isOnceLocation = false
        locationOption.isMockEnable = false
        locationOption.interval = 20 * 1000
        locationClient?.setLocationOption(locationOption)
        locationClient?.startLocation()
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        // No view while the screen waits on the back stack (e.g. under the search screen)
        if (view == null) return
        if (onLocationChangedListener != null && aMapLocation != null) {
            // A non-zero errorCode is dropped without logging, because the else branch belongs to
            // the outer null check.
            if (aMapLocation.errorCode == 0) {
                onLocationChangedListener?.onLocationChanged(aMapLocation)
                requireView().findViewById<TextView>(R.id.address).text =
                    aMapLocation.address
                requireView().findViewById<Button>(R.id.done).isEnabled = true
                location = Location(aMapLocation.latitude, aMapLocation.longitude)
                cityName = aMapLocation.city
                val latLng = LatLng(
                    aMapLocation.latitude,
                    aMapLocation.longitude
                )

                setMarket(latLng)
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f))
                // Set only now, so camera moves made before the first fix never start geocoding.
                mAMap.setOnCameraChangeListener(this)
                // Stops after one good fix so later fixes do not pull the map away from the point
                // the user panned to.
                locationClient?.stopLocation()
            }
        } else {
            Logger.d("定位失败")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_modify_address,
            container,
            false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initTitle("设置地址")

        addressSettingViewModel =
            ViewModelProviders.of(this).get(NavigationAddressSettingViewModel::class.java)

        // arguments!! throws if the screen is opened without arguments. addressType is used both
        // for saving and for the search screen.
        val args =
            ModifyAddressFragmentArgs.fromBundle(arguments!!)

        val addressType = args.addressType

        requireView().findViewById<Button>(R.id.done).setOnClickListener {
            // Done only acts when a geocoded point exists and the address text is non-empty;
            // otherwise the tap is ignored and the screen stays open.
            if (currentLatLng != null && !TextUtils.isEmpty(
                    requireView().findViewById<TextView>(
                        R.id.address
                    ).text
                )
            ) {
                addressSettingViewModel.setNavigationAddress(
                    requireView().findViewById<TextView>(
                        R.id.address
                    ).text.toString(), currentLatLng!!, addressType
                )
                onBackPressed()
            }
        }

        // Must run before any map callback can arrive, because mAMap and mGeocodeSearch are
        // lateinit and are assigned only here.
        initMapView(savedInstanceState)

        // Passes the same addressType on, so the search screen saves under the same type.
        requireView().findViewById<ImageView>(R.id.search).setOnClickListener {
            val actionModifyAddressFragmentToAddressSearchFragment =
                ModifyAddressFragmentDirections
                    .actionModifyAddressFragmentToAddressSearchFragment(addressType)
            findNavController().navigate(actionModifyAddressFragmentToAddressSearchFragment)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // No view while the screen waits on the back stack (e.g. under the search screen)
        view?.findViewById<MapView>(R.id.map_view)?.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        val mapView = requireView().findViewById<MapView>(R.id.map_view)
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        val mapView = requireView().findViewById<MapView>(R.id.map_view)
        mapView.onPause()
    }

    override fun onDestroyView() {
        // The MapView goes with the fragment's view, so it is destroyed here
        view?.findViewById<MapView>(R.id.map_view)?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        locationClient?.stopLocation()
        locationClient?.onDestroy()
    }

    private fun initMapView(savedInstanceState: Bundle?) {
        val mapView = requireView().findViewById<MapView>(R.id.map_view)
        // The MapView must get onCreate with the saved state before its map is read below.
        mapView.onCreate(savedInstanceState)

        mGeocodeSearch = GeocodeSearch(activity)

        mAMap = requireView().findViewById<MapView>(R.id.map_view).map
        // With this source set, enabling the location layer makes the map call activate.
        mAMap.setLocationSource(this)
        mGeocodeSearch.setOnGeocodeSearchListener(this)

        // Hides the SDK's own location indicator, so the custom marker is the only position shown.
        setupLocationStyle()
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(18f))

        mAMap.uiSettings.also {
            // Sets a flag on the map itself, not on uiSettings; this is what turns the location
            // layer on and starts activate.
            mAMap.isMyLocationEnabled = true
            it.isZoomControlsEnabled = false
            it.isRotateGesturesEnabled = false
        }
    }

    private fun setMarket(latLng: LatLng) {
        mGPSMarker?.remove()

        val mMapView = requireView().findViewById<MapView>(R.id.map_view)

        // The map view's centre in pixels. For example, a 1080 x 1920 view gives (540, 960), and a
        // view not yet laid out gives (0, 0).
        val centerX = mMapView.width / 2
        val centerY = mMapView.height / 2

        val mMarkerOptions = MarkerOptions()
        mMarkerOptions.draggable(true)

        val markerBitmap =
            BitmapFactory.decodeResource(
                this.resources,
                R.mipmap.map_location_red
            )
        mMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
        // Horizontally centred, with the point 70% down the icon placed on the position.
        mMarkerOptions.anchor(0.5f, 0.7f)
        mGPSMarker = mAMap.addMarker(mMarkerOptions)
        mGPSMarker?.setPosition(latLng)
        // Pin the marker to the center of the map view
        mGPSMarker?.setPositionByPixels(centerX, centerY)
        mMapView.invalidate()
    }

    private fun loadAddressDetail(latLonPoint: LatLng) {
        // Searches within 500 m of the point, using AMap coordinates.
        val query =
            RegeocodeQuery(
                LatLonPoint(
                    latLonPoint.latitude,
                    latLonPoint.longitude
                ), 500f, GeocodeSearch.AMAP
            )
        // Set before the asynchronous search, so done can save this point while the address text
        // still shows the previous result.
        currentLatLng = latLonPoint
        // The result arrives in onRegeocodeSearched.
        mGeocodeSearch.getFromLocationAsyn(query)
    }

    private fun setupLocationStyle() {
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.showMyLocation(false)
        mAMap.setMyLocationStyle(myLocationStyle)
    }

    override fun onGeocodeSearched(
        geocodeResult: GeocodeResult?,
        rCode: Int
    ) {

    }

    override fun onRegeocodeSearched(
        result: RegeocodeResult?,
        code: Int
    ) {
        // 1000 is the AMap services success code. On failure or an empty address, the previous
        // text, button state and marker stay unchanged.
        if (code == 1000 && result != null && result.regeocodeAddress != null) {
            val address = result.regeocodeAddress.formatAddress
            if (address != null) {
                // Built from the query's own point, that is, the coordinate that was sent rather
                // than whatever currentLatLng is now.
                location =
                    Location(
                        result.regeocodeQuery.point.latitude,
                        result.regeocodeQuery.point.longitude
                    )
                requireView().findViewById<TextView>(R.id.address).text = address
                Logger.d("address name = $address")
                requireView().findViewById<Button>(R.id.done).isEnabled = true
                // Redraws the single marker at the latest geocoded point.
                currentLatLng?.let {
                    setMarket(it)
                }
            }
        }
    }
}
