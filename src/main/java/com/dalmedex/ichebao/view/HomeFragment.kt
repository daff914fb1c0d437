/*
 * Shows the home page: a web card whose URL and city label come from the shared main view model,
 * with links and the city label routed through navigation. onViewCreated wires the page's
 * JavaScript handler and the click listeners. onActivityCreated, which the fragment lifecycle
 * calls afterwards, starts observing the URL and asks the view model to check for updates.
 * Location subscriptions are held in compositeDisposable.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.widget.WebCardView
import io.reactivex.rxkotlin.addTo
import org.json.JSONObject

class HomeFragment : BaseWebViewFragment() {
    override val bottomNavigationViewVisible: Boolean
        get() = true
    override val actionbarTheme: ActionbarTheme
        get() = ActionbarTheme.Primary

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each emitted pair carries the URL to load first and the city label text second, so one
        // emission reloads the page and relabels the city together.
        mainViewModel.mainUrl.observe(this, Observer {
            requireView().findViewById<WebCardView>(R.id.web_view).loadUrl(it.first)
            requireView().findViewById<TextView>(R.id.tv_city).apply {
                text = it.second
            }
        })

        mainViewModel.checkUpdate()


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets this fragment as the navigation graph's start destination.
        findNavController().graph.startDestination=R.id.homeFragment

        requireView().findViewById<WebCardView>(R.id.web_view).webView.registerHandler(
            "getCityLocation"
        ) { data, function ->
            log(data)
            // Answers the page with one JSON string per location emission. Success is false only
            // when longitude is exactly 0.0: (0.0, 31.2) reports failure and (121.5, 31.2) reports
            // success. City name and id are read when each location arrives, not when the handler
            // is registered.
            mainViewModel.location
                .map {
                    val cityNameAndId = mainViewModel.cityNameAndId
                    val json = JSONObject()
                    json.put("longitude", it.first)
                    json.put("latitude", it.second)
                    json.put("cityName", cityNameAndId.first)
                    json.put("cityId", cityNameAndId.second)
                    json.put("success", it.first != 0.0)
                    json.toString()
                }
                .subscribe({
                    log("城市信息 $it")
                    function.onCallBack(it)
                })
                .addTo(compositeDisposable)
        }

        requireView().findViewById<TextView>(R.id.tv_city).setOnClickListener {
            // Uses the parent fragment's controller, so with no parent fragment the click does
            // nothing.
            parentFragment?.findNavController()?.apply {
                navigate(R.id.action_homeFragment_to_citySelectorFragment)
            }
        }

        requireView().findViewById<WebCardView>(R.id.web_view).setOnUrlOpenListener(object : WebCardView.OnUrlOpenListener {
            override fun onUrlOpen(view: WebCardView, url: String): Boolean {
                // Every URL the card opens goes to a separate WebViewFragment, and true is
                // returned for each one.
                findNavController().navigate(HomeFragmentDirections.actionHomeFragmentToWebViewFragment(url))
                return true
            }

        })

    }

}
