/*
 * Shows the insurance home page in a WebCardView and turns the card's link and deep-link callbacks
 * into navigation. URLs come in through mainViewModel.insuranceUrl and are loaded into the card as
 * they arrive. Tapping a link in the card navigates to the general web view fragment and passes
 * the link's URL along. An Insurance deep-link event navigates to the insurance web view fragment
 * instead. The card's listeners are set in onViewCreated and the URL observer is registered later,
 * in onActivityCreated, so requireView() is available in every callback.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.event.DeepLinkEvent
import com.dalmedex.ichebao.event.DeepLinkType
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.widget.WebCardView

class InsuranceFragment : BaseWebViewFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_insurance, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observed with the view lifecycle as owner. Null or empty URLs return early, so the card keeps
        // its current page until a non-empty value arrives.
        mainViewModel.insuranceUrl.observe(viewLifecycleOwner, Observer {
            if (TextUtils.isEmpty(it)) {
                return@Observer
            }

            log("首页开始加载网页 $it")
            // The it!! cannot throw here, because TextUtils.isEmpty returns true for null and the
            // early return above has already handled that case.
            requireView().findViewById<WebCardView>(R.id.web_view).loadUrl(it!!)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<WebCardView>(R.id.web_view).setOnUrlOpenListener(object : WebCardView.OnUrlOpenListener {
            override fun onUrlOpen(view: WebCardView, url: String?): Boolean {
                // The URL is passed on unchanged, even when it is null, as the argument of the
                // generated navigation action.
                findNavController().navigate(InsuranceFragmentDirections.actionInsuranceFragmentToWebViewFragment(url))
                return true
            }
        })

        requireView().findViewById<WebCardView>(R.id.web_view).setOnDeepLinkEventListener(object : WebCardView.OnDeepLinkEventListener {
            override fun onEvent(event: DeepLinkEvent) {
                // Only DeepLinkType.Insurance is acted on. Every other event type falls into the
                // empty else branch and is ignored.
                when (event.type) {
                    DeepLinkType.Insurance -> {
                        findNavController().navigate(R.id.action_insuranceFragment_to_insuranceWebViewFragment)
                    }
                    else -> {

                    }
                }
            }
        })
    }

    /**
     * The primary action bar theme is used, and the bottom navigation stays visible while this
     * screen shows.
     */
    override val actionbarTheme: ActionbarTheme
        get() = ActionbarTheme.Primary

    override val bottomNavigationViewVisible: Boolean get() = true
}
