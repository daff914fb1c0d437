/*
 * Lets the user type a place name and shows AMap input tips for it, limited to the city from a
 * location fix, with the typed text coloured red inside each tip name. Typing in the address field
 * is debounced and passed to onSearchTextChanged. That method builds an InputtipsQuery from the
 * shared fields currentSearchText, currentCityName and currentPoint and sends it asynchronously.
 * onGetInputtips then replaces the adapter data. The location client is started in
 * onActivityCreated and fills currentCityName and currentPoint on its first successful fix, so
 * searches made before that carry no location. Tapping a tip opens the map screen with that tip
 * and the address type from the fragment arguments.
 */
package com.dalmedex.ichebao.view

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.model.entity.AddressType
import com.jakewharton.rxbinding3.widget.textChanges
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class AddressSearchFragment : BaseFragment(), Inputtips.InputtipsListener {

    /**
     * Binds each Tip row. It reads currentSearchText when a row is bound, so the highlight follows
     * the latest text sent, not the text that produced the list.
     */
    private val baseQuickAdapter = object : BaseQuickAdapter<Tip, BaseViewHolder>(R.layout.item_search_address_tip) {

        override fun convert(helper: BaseViewHolder, item: Tip) {
            val address = item.name ?: ""
            // The second line falls back to the district when the tip has no street address.
            val detailInfo = if (item.address.isNullOrEmpty()) item.district else item.address
            // Only the first case-sensitive match is coloured. With name "Central Park" and search
            // "Park", indexOf gives 8, so the span covers 8 until 12. An empty search text matches
            // at 0 with length 0, so nothing is coloured.
            if (address.contains(currentSearchText)) {
                val spannableStringBuilder = SpannableStringBuilder(address)
                val startIndex = address.indexOf(currentSearchText)
                val length = currentSearchText.length
                spannableStringBuilder.setSpan(
                    foregroundColorSpan,
                    startIndex,
                    startIndex + length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                helper.setText(R.id.address, spannableStringBuilder)
            } else {
                helper.setText(R.id.address, address)
            }
            helper.setText(R.id.detail_info, detailInfo)
        }
    }
    /**
     * One span object is shared by every row. It is declared after the adapter, but it is only
     * read inside convert, which runs after construction.
     */
    private val foregroundColorSpan = ForegroundColorSpan(Color.RED)

    private lateinit var locationClient: AMapLocationClient

    /**
     * Stays null until the first successful location fix, and until then no location is attached
     * to queries.
     */
    private var currentPoint: LatLonPoint? = null

    /**
     * Holds the last text sent to the tip search and drives the highlighting in the adapter.
     */
    private var currentSearchText = ""
    /**
     * Holds the city from the location fix and is used as the query city while cityLimit is on.
     */
    private var currentCityName = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_address_search, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<ImageView>(R.id.back)
            .setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    activity?.onBackPressed()
                }
            })
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = baseQuickAdapter
        val editText = requireView().findViewById<EditText>(R.id.address)
        // debounce waits for 1 s of no typing. skip(1) drops the field's initial text, which
        // textChanges emits on subscribe, before it reaches the debounce.
        editText.textChanges()
            .skip(1L)
            .debounce(1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { s ->
                onSearchTextChanged(s)
            }
            .addTo(compositeDisposable)

        // The client starts after the text stream is set up, so a search sent before the first fix
        // uses an empty city name.
        initLocationClient()

        baseQuickAdapter.setOnItemClickListener(object:BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // The clicked position must lie inside the current data, otherwise !! throws.
                val tip = baseQuickAdapter.getItem(position)!!
                val directions = AddressSearchFragmentDirections.actionAddressSearchFragmentToAddressMapFragment(
                    getAddressType(),
                    tip
                )
                findNavController().navigate(directions)
            }
        })
    }

    /**
     * Only result code 1000 with a non-null list counts as success. Any other outcome clears the
     * list rather than leaving the old tips on screen.
     */
    override fun onGetInputtips(tipList: MutableList<Tip>?, resultCode: Int) {
        if (resultCode == 1000 && tipList != null) {
            val result = tipList.map { tip -> "${tip.name} ${tip.address} ${tip.point}" }
            log("result = $result")
            baseQuickAdapter.setNewData(tipList)
        } else {
            log("获取数据失败 $resultCode $tipList")
            baseQuickAdapter.setNewData(null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Relies on onActivityCreated having created the client, because locationClient is
        // lateinit.
        locationClient.stopLocation()
        locationClient.onDestroy()
    }

    private fun initLocationClient() {
        // If a client already exists, it is stopped and destroyed before a new one replaces it, so
        // only one client writes to the shared fields.
        if (::locationClient.isInitialized) {
            locationClient.stopLocation()
            locationClient.onDestroy()
        }
        locationClient = AMapLocationClient(activity?.application)
        locationClient.setLocationListener(object : AMapLocationListener {
            override fun onLocationChanged(location: AMapLocation) {
                // Failed fixes are ignored and polling continues every 20 s. The first fix with
                // error code 0 stores the city and point and then stops the client.
                if (location.errorCode == 0) {
                    currentCityName = location.city
                    locationClient.stopLocation()
                    currentPoint = LatLonPoint(location.latitude, location.longitude)
                    log(location.toString())
                }
            }
        })
        // Updates are continuous and battery-saving, with address data requested so that
        // location.city is filled.
        val option = AMapLocationClientOption()
        option.locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving
        option.isNeedAddress = true
        option.isOnceLocation = false
        option.interval = 20_000L
        locationClient.setLocationOption(option)
        locationClient.startLocation()
    }

    private fun onSearchTextChanged(s: CharSequence?) {
        Logger.d("search text = $s current city name = $currentCityName")
        // Null text becomes an empty string, so neither the query nor the highlighting ever sees
        // null.
        currentSearchText = s?.toString() ?: ""
        val inputtipsQuery = InputtipsQuery(currentSearchText, currentCityName)
        inputtipsQuery.cityLimit = true
        currentPoint?.let {
            inputtipsQuery.location = it
        }
        // A new Inputtips is made for each change and every reply goes to onGetInputtips, so a
        // reply for earlier text still replaces the list when it arrives.
        val inputtips = Inputtips(activity, inputtipsQuery)
        inputtips.setInputtipsListener(this)
        inputtips.requestInputtipsAsyn()
    }

    /**
     * Reads the addressType navigation argument. requireArguments throws if the fragment was
     * opened without arguments.
     */
    private fun getAddressType(): AddressType {
        val arguments = AddressSearchFragmentArgs.fromBundle(requireArguments())
        return arguments.addressType
    }
}
