/*
 * Shows a device's latest GPS position on an AMap map and lets the user navigate to it with an
 * external map app. A view model, keyed by the sn and deviceType navigation arguments, publishes
 * GpsLocation updates. Each update sets the address text and goes through drawMap, which redraws
 * the single marker and stores the location for the navigation button. Rx subscriptions are
 * collected in compositeDisposable.
 */
package com.dalmedex.ichebao.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.amapNavigation
import com.dalmedex.ichebao.baiduNavigation
import com.dalmedex.ichebao.listDialog
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.model.entity.GpsLocation
import com.dalmedex.ichebao.viewmodel.LocationViewModel
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_location.*
import java.util.concurrent.TimeUnit

class LocationFragment : BaseMapViewFragment() {
    /**
     * Last location drawn. It stays null until the first view-model update, so the navigation
     * button does nothing until then.
     */
    private var gpsLocation: GpsLocation? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_location, container, false)
    }

    override fun getMapView(): MapView? = map

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initTitle("位置")

        map.map.uiSettings.apply {
            // Rotation gestures are off, so the user cannot change the map's bearing while the car
            // icon carries the heading drawn into its bitmap.
            isRotateGesturesEnabled = false
            isZoomControlsEnabled = false

        }

        // A tap within one second of an accepted tap is dropped, so a quick double tap opens only
        // one dialog.
        tv_navigation.clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                this.gpsLocation?.let { gps ->
                    listOf("高德地图", "百度地图").listDialog(activity!!, "选择导航地图")
                        .map {
                            // Index 0 picks AMap, with its own coordinate pair and flag true. Any
                            // other index uses the plain latitude and longitude with flag false,
                            // for the Baidu route.
                            if (it.first == 0) {
                                (gps.amapLatitude to gps.amapLongitude) to true
                            } else {
                                (gps.latitude to gps.longitude) to false
                            }
                        }
                        .subscribe {
                            if (it.second) {
                                // The navigation helpers return false when they cannot start, and
                                // that case is shown as the app not being installed.
                                if (!it.first.amapNavigation(activity!!)) {
                                    showMessage("没有安装高德地图，请先安装高德地图")
                                }
                            } else {
                                if (!it.first.baiduNavigation(activity!!)) {
                                    showMessage("没有安装百度地图，请先安装百度地图")
                                }
                            }
                        }
                        .addTo(compositeDisposable)
                }
            }
            .addTo(compositeDisposable)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // arguments!! throws if the fragment was opened without arguments.
        val sn = LocationFragmentArgs.fromBundle(arguments!!).sn
        val deviceType = LocationFragmentArgs.fromBundle(arguments!!).deviceType

        ViewModelProviders
            .of(this, LocationViewModel.LocationViewModelFactory(sn, deviceType))
            .get(LocationViewModel::class.java)
            .apply {
                gpsLocation.observe(this@LocationFragment, Observer {
                    address.text = it.address
                    drawMap(it)
                })
            }
    }

    private fun drawMap(gpsLocation: GpsLocation) {
        this.gpsLocation = gpsLocation
        "更新位置信息 $gpsLocation".log()
        map.map.apply {
            // Clearing first leaves exactly one marker on the map after every update.
            clear()
            val center = LatLng(gpsLocation.amapLatitude, gpsLocation.amapLongitude)
            moveCamera(CameraUpdateFactory.newLatLngZoom(center, 18F))
            val bitmap = createMarkerBitmap(gpsLocation.direction.toFloat(),gpsLocation.running)
            val options = MarkerOptions().apply {
                position(center)
                icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            }
            addMarker(options).apply {
                if (gpsLocation.running) {
                    title = "速度"
                    // Speed is rounded to a whole number, so 42.6 shows as 43 km/h. The info
                    // window is opened only for a running device.
                    snippet = "%.0f km/h".format(gpsLocation.speed)
                    showInfoWindow()
                }
            }
        }
    }

    /**
     * A running device gets the rotated car alone. A stopped one gets the car with the location
     * icon drawn over its center, on a new bitmap of the car's size and config.
     */
    private fun createMarkerBitmap(degress:Float ,isRunning:Boolean):Bitmap{
        val logo= createCarLogo(degress)
        if (isRunning){
            return logo
        } else {
            val bmap=Bitmap.createBitmap(logo.width,logo.height,logo.config)
            val canvas=Canvas(bmap)
            canvas.drawBitmap(logo,0f,0f,null)
            val locationLogo=createLocationLogo()
            // Centering offset: a 142-pixel car and a 40-pixel icon give left = 51.
            val left=(logo.width-locationLogo.width)/2f
            val top=(logo.height-locationLogo.height)/2f
            canvas.drawBitmap(locationLogo,left,top,null)
            return bmap
        }
    }

    /**
     * Rotates the car image about its center. For angles that are not multiples of 90 the result
     * grows to the rotated bounding box, so 100×100 at 45° becomes about 142×142, which the log
     * records.
     */
    private fun createCarLogo(degrees: Float): Bitmap {
        val bmp = BitmapFactory.decodeResource(resources, R.mipmap.location_car)
        val bmpWidth = bmp.width
        val bmpHeight = bmp.height
        val matrix = Matrix()
        matrix.setRotate(degrees, bmpWidth / 2f, bmpHeight / 2f)
        val returnBm = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, matrix, false)
        "原始图片宽 $bmpWidth ，高$bmpHeight,处理后的图片宽度 ${returnBm.width} 高度 ${returnBm.height}".log()
        return returnBm
    }

    private fun createLocationLogo():Bitmap{
        return BitmapFactory.decodeResource(resources, R.mipmap.current_location)
    }
}
