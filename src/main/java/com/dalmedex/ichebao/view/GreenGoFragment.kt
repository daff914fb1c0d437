/*
 * Green travel screen built around a WebCardView, where the page's bridge calls, opened URLs and
 * deep links are turned into navigation to native fragments. onViewCreated installs the URL and
 * deep-link listeners. onActivityCreated then loads the URLs posted to mainViewModel.greenToUrl,
 * shows page titles in tv_title, fetches the activity-scoped ADASDeviceViewModel and registers the
 * bridge handlers. The device view model must be assigned before registerHandler runs, because the
 * getsetting handler reads it. Screens that touch device files or location first call
 * requestPermission and navigate only when it emits true.
 */
package com.dalmedex.ichebao.view

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.dalmedex.ichebao.DeviceType
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.event.DeepLinkType
import com.dalmedex.ichebao.getStringByJsonKey
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.viewmodel.ADASDeviceViewModel
import com.dalmedex.ichebao.widget.WebCardView
import io.reactivex.rxkotlin.addTo
import org.json.JSONObject

/**
 * 绿色出行界面
 */
class GreenGoFragment : BaseWebViewFragment() {
    /**
     * This is assigned in onActivityCreated, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adasDeviceViewModel: ADASDeviceViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_green_go, container, false)
    }

    override val actionbarTheme get() = ActionbarTheme.Primary

    override val bottomNavigationViewVisible get() = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fragment is the lifecycle owner. Null or empty values are skipped, and every other
        // value is loaded into the web card.
        mainViewModel.greenToUrl.observe(this, Observer {
            if (TextUtils.isEmpty(it)) {
                return@Observer
            }

            requireView().findViewById<WebCardView>(R.id.web_view).loadUrl(it)
        })

        // The view model is scoped to the activity, so other fragments of that activity share the
        // same instance. activity!! throws if the fragment is detached.
        adasDeviceViewModel = ViewModelProviders.of(activity!!).get(ADASDeviceViewModel::class.java)

        // The title view is looked up with a safe call, so a missing tv_title just drops the
        // title.
        requireView().findViewById<WebCardView>(R.id.web_view).setOnReceivedTitleListener { _, title ->
            requireView().findViewById<TextView>(R.id.tv_title)?.let { tv -> tv.text = title }
        }


        registerHandler()


    }

    /**
     * Each handler name is a call that the web page makes through the JS bridge. Payloads arrive
     * as strings, and every handler ignores the response callback.
     */
    private fun registerHandler() {
        requireView().findViewById<WebCardView>(R.id.web_view).webView.registerHandler(
            "getcartrail",
            BridgeHandler { data, _ ->
                log("跳转到行程列表页面")

                // JSONObject and getString throw JSONException if the payload is not JSON or has
                // no sn.
                val sn = JSONObject(data).getString("sn")

                // The current time, the ADAS device type and the sn from the page become the trip
                // list arguments.
                val directions =
                    GreenGoFragmentDirections.actionGreenGoFragmentToTripListFragment(
                        System.currentTimeMillis(),
                        DeviceType.ADAS,
                        sn
                    )
                findNavController().navigate(directions)
            })

        requireView().findViewById<WebCardView>(R.id.web_view)
            .webView.registerHandler("getcarlocation") { data, _ ->
                log("getcarlocation $data")

                val sn = JSONObject(data).getString("sn")
                val toLocationFragment =
                    GreenGoFragmentDirections.actionGreenGoFragmentToLocationFragment(
                        DeviceType.ADAS,
                        sn
                    )
                findNavController().navigate(toLocationFragment)
            }

        requireView().findViewById<WebCardView>(R.id.web_view)
            .webView.registerHandler("getsafedefence") { data, _ ->
                log(data)
                val toWebViewFragment = GreenGoFragmentDirections.actionGreenGoFragmentToWebViewFragment(
                    data.getStringByJsonKey("url")
                )
                findNavController().navigate(toWebViewFragment)
            }

        requireView().findViewById<WebCardView>(R.id.web_view)
            .webView.registerHandler("checkrescenttrip") { data, _ ->
                log("checkrescenttrip $data")

                // trip_id_param from the payload is passed first, with an empty string as the
                // second argument.
                val toTripDetailFragment = GreenGoFragmentDirections.actionGreenGoFragmentToTripDetailFragment(
                    JSONObject(data).getString("trip_id_param"),
                    "",
                    DeviceType.ADAS
                )
                findNavController().navigate(toTripDetailFragment)
            }

        requireView().findViewById<WebCardView>(R.id.web_view)
            .webView.registerHandler("getcaradas") { data, _ ->
                log("getcaradas $data")

                // Unlike the other handlers, this one goes through a permission request before it
                // navigates.
                toADASConnectFragment()
            }

        requireView().findViewById<WebCardView>(R.id.web_view)
            .webView.registerHandler("getsetting") { data, _ ->
                log("getsetting $data")
                // Settings open only while the ADAS device is connected. Otherwise a message asks
                // the user to connect the device first.
                if (adasDeviceViewModel.isDeviceConnected()) {
                    findNavController().navigate(R.id.action_greenGoFragment_to_ADASSettingFragment)
                } else {
                    showMessage("请先连接设备")
                }
            }

        // The video screen is opened directly here, without the storage permission request that
        // toADASVideoFragment makes.
        requireView().findViewById<WebCardView>(R.id.web_view)
            .webView.registerHandler("getdrivingvideo") { data, _ ->
                findNavController().navigate(R.id.action_greenGoFragment_to_ADASVideoFragment)
            }

        requireView().findViewById<WebCardView>(R.id.web_view)
            .webView.registerHandler("getwatchingcar") { data, _ ->
                findNavController().navigate(GreenGoFragmentDirections.actionGreenGoFragmentToVehicleConditionDetectionFragment(data.getStringByJsonKey("url")))
            }

        requireView().findViewById<WebCardView>(R.id.web_view)
                .webView.registerHandler("startHud") { data, _ ->
                    findNavController().navigate(R.id.action_greenGoFragment_to_hudNavigationFragment)
                }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every URL that the card reports is opened in a new WebViewFragment, and the listener
        // returns true.
        requireView().findViewById<WebCardView>(R.id.web_view).setOnUrlOpenListener { _, url ->
            val toWebViewFragment = GreenGoFragmentDirections.actionGreenGoFragmentToWebViewFragment(url)
            findNavController().navigate(toWebViewFragment)
            true
        }

        // Only Routes navigates, opening the trip list for an HDX device with an empty sn.
        // Location and all other types do nothing.
        requireView().findViewById<WebCardView>(R.id.web_view).setOnDeepLinkEventListener { event ->

            when(event.type) {
                DeepLinkType.Location -> {
                }
                DeepLinkType.Routes ->{
                    val directions =
                        GreenGoFragmentDirections.actionGreenGoFragmentToTripListFragment(
                            System.currentTimeMillis(),
                            DeviceType.HDX,
                            ""
                        )
                    findNavController().navigate(directions)
                }
                else -> {}
            }
        }
    }



    /**
     * This asks for storage read and write permissions and opens the video screen only when the
     * emitted result is true. The subscription is added to compositeDisposable.
     */
    private fun toADASVideoFragment() {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
                if (it) {
                    findNavController().navigate(R.id.action_greenGoFragment_to_ADASVideoFragment)
                }
            }.addTo(compositeDisposable)
    }

    /**
     * This follows the same pattern with coarse location added to the storage permissions, and it
     * leads to the ADAS connect screen.
     */
    private fun toADASConnectFragment() {
            requestPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ).subscribe {
                if (it) {
                    findNavController().navigate(R.id.action_greenGoFragment_to_ADASConnectFragment)
                }
            }.addTo(compositeDisposable)
    }
}
