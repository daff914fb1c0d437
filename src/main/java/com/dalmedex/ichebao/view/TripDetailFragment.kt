/*
 * Shows one trip's details: a map with the recorded track line and a card of trip statistics that
 * the user can show or hide by tapping the map. onActivityCreated reads tripId, vehicleId and
 * deviceType from the navigation arguments and builds a TripDetailViewModel from them. It then
 * observes the view model's pointList and tripInfo to draw the line and fill the card. Map taps go
 * into a PublishSubject throttled to one event per second, which fades the card out or in on the
 * main thread; that subscription is added to compositeDisposable. A style file is copied from
 * assets into app storage and applied as the map's custom style before the click listener is set.
 */
package com.dalmedex.ichebao.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.amap.api.maps.MapView
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.model.entity.PointDetail
import com.dalmedex.ichebao.model.entity.Trip
import com.dalmedex.ichebao.utils.MapUtil
import com.dalmedex.ichebao.viewmodel.TripDetailViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

class TripDetailFragment : BaseMapViewFragment() {

    /**
     * Uses view!!, so this throws if called before onCreateView has returned a view or after the
     * view is destroyed.
     */
    override fun getMapView(): MapView? = view!!.findViewById<MapView>(R.id.map)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_trip_detail, container, false)
    }

    private fun drawTripInfo(trip: Trip) {
        // The card only becomes visible once trip info arrives; until then the map tap handler
        // returns early, so tapping does nothing.
        view!!.findViewById<CardView>(R.id.card_view).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tv_start_address).text = trip.startAddress
        view!!.findViewById<TextView>(R.id.tv_end_address).text = trip.endAddress
        view!!.findViewById<TextView>(R.id.tv_mileage).text = trip.mileage
        // Numeric fields are turned into text with string templates, while mileage and date are
        // assigned as they are.
        view!!.findViewById<TextView>(R.id.tv_fuel).text = "${trip.averageFuelEconomy}"
        view!!.findViewById<TextView>(R.id.tv_duration).text = "${trip.duration}"
        view!!.findViewById<TextView>(R.id.tv_cost).text = "${trip.fuelFee}"
        view!!.findViewById<TextView>(R.id.tv_fuel).text = "${trip.averageFuelEconomy}"
        // Each counter is shown inside its label, e.g. a suddenBrakeCount of 3 gives 急刹车(3).
        view!!.findViewById<TextView>(R.id.tv_accelerate_count).text = "急油(${trip.suddenAccelerationCount})"
        view!!.findViewById<TextView>(R.id.tv_brake_count).text = "急刹车(${trip.suddenBrakeCount})"
        view!!.findViewById<TextView>(R.id.tv_turn_count).text = "急转弯(${trip.suddenTurningCount})"
        view!!.findViewById<TextView>(R.id.tv_date).text = trip.date
    }

    @SuppressLint("CheckResult")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // arguments!! throws if the fragment was opened without arguments; the same bundle is
        // parsed once for each value.
        val tripId = TripDetailFragmentArgs.fromBundle(arguments!!).tripId
        val vehicleId = TripDetailFragmentArgs.fromBundle(arguments!!).vehicleId
        val deviceType = TripDetailFragmentArgs.fromBundle(arguments!!).deviceType
        // The factory passes the three ids into the view model, and ViewModelProviders.of(this)
        // scopes it to this fragment.
        val model = ViewModelProviders.of(
            this,
            TripDetailViewModel.Factory(tripId, vehicleId, deviceType)
        ).get(TripDetailViewModel::class.java)
        // These observers are bound to this fragment's view lifecycle, so updates stop when the
        // view is destroyed.
        model.pointList.observe(viewLifecycleOwner, Observer {
            //绘制线路
            drawLine(it)
        })
        model.tripInfo.observe(viewLifecycleOwner, Observer {
            drawTripInfo(it)
        })
        initTitle("行程详情")
        // The emitted value is ignored; only the fact that a tap happened matters.
        val cardViewControl = PublishSubject.create<Int>()
        // throttleFirst keeps the first tap and drops any others within the next second, e.g. taps
        // at 0 s, 0.4 s and 1.2 s give events at 0 s and 1.2 s. That leaves time for each 500 ms
        // fade to finish before the next toggle.
        cardViewControl.throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                log("显示或隐藏 card view ${view!!.findViewById<CardView>(R.id.card_view).visibility == View.VISIBLE}")
                // The toggle is decided by the current visibility. During a fade-out the card
                // stays VISIBLE until the end action runs.
                if (view!!.findViewById<CardView>(R.id.card_view).visibility == View.VISIBLE) {
                    view!!.findViewById<CardView>(R.id.card_view).animate()
                        .alpha(0f)
                        .setDuration(500)
                        .withEndAction {
                            // GONE is set only after the alpha reaches 0, so the fade can be seen
                            // before the card leaves the layout.
                            view!!.findViewById<CardView>(R.id.card_view).visibility =
                                View.GONE
                        }
                        .start()
                } else {
                    view!!.findViewById<CardView>(R.id.card_view).animate()
                        .alpha(1f)
                        .withStartAction {
                            // Visibility must be restored when the animation starts, because a
                            // GONE view would not show the fade-in.
                            view!!.findViewById<CardView>(R.id.card_view).visibility =
                                View.VISIBLE
                        }
                        .setDuration(500)
                        .start()
                }

            }, { it.handle() })
            .addTo(compositeDisposable)

        // Applies the custom style from assets before the map's UI settings and click listener are
        // configured.
        initMapViewStyle()//初始化地图样式
        //去除缩放按钮
        view!!.findViewById<MapView>(R.id.map).map.uiSettings.isZoomControlsEnabled = false
        //禁止旋转功能
        view!!.findViewById<MapView>(R.id.map).map.uiSettings.isRotateGesturesEnabled = false

        //点击地图显示或隐藏卡片
        view!!.findViewById<MapView>(R.id.map).map.setOnMapClickListener {
            log("点击了地图 $it")
            // Stops the toggle until trip info has loaded, so the card is never shown empty.
            if (model.tripInfo.value == null) return@setOnMapClickListener
            cardViewControl.onNext(1)
        }
    }


    /**
     * Redrawn each time pointList emits; MapUtil draws on the AMap owned by this fragment's
     * MapView.
     */
    private fun drawLine(pointList: List<PointDetail>) {
        //绘制线路
        MapUtil.drawTripTrackLine(pointList, view!!.findViewById<MapView>(R.id.map).map)
    }

    /**初始化地图样式*/
    @SuppressLint("ResourceType")
    private fun initMapViewStyle() {
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        var mapStyleFsPath: String? = null
        try {
            inputStream = context!!.assets.open("style.data")
            // The buffer is sized from available(), and the asset is read into memory before it is
            // written out.
            val buffer = ByteArray(inputStream!!.available())
            inputStream.read(buffer)
            //区域自定义文件
            mapStyleFsPath = context!!.filesDir.absolutePath
            val customFile = File(mapStyleFsPath + "/style.data")
            // Any earlier copy is deleted and recreated, so the file holds only the current
            // asset's content.
            if (customFile.exists()) customFile.delete()
            customFile.createNewFile()
            outputStream = FileOutputStream(customFile)
            outputStream.write(buffer)
        } catch (ex: IOException) {
            ex.printStackTrace()
        } finally {
            // Both streams are closed whether or not the copy succeeded.
            try {
                if (inputStream != null) inputStream.close()
                if (outputStream != null) outputStream.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }

        val aMap = view!!.findViewById<MapView>(R.id.map).map
        //地图自定义样式文件路径
        aMap.setCustomMapStylePath("$mapStyleFsPath/style.data") //路径按照自己本地路径进行设置
        //设置地图自定义样式是否生效
        aMap.setMapCustomEnable(true)
        // Keeps map text labels visible while the custom style is active.
        aMap.showMapText(true)
    }
}
