/*
 * Shows the profile web page in a WebCardView and turns its link events into navigation. The page
 * URL comes from the shared view model's meUrl, which is observed once the activity exists. The
 * link, settings and deep link handlers are set in onViewCreated. The screen keeps the primary
 * action bar theme and leaves the bottom navigation visible.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.event.DeepLinkType
import com.dalmedex.ichebao.widget.WebCardView
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo

class MeFragment : BaseWebViewFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_me, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mainViewModel.meUrl.observe(this, Observer {
            // Null or empty URLs are skipped, so the web view keeps whatever it has already
            // loaded.
            if (TextUtils.isEmpty(it)) return@Observer
            requireView().findViewById<WebCardView>(R.id.web_view).loadUrl(it)
        })
    }

    override val actionbarTheme: ActionbarTheme
        get() = ActionbarTheme.Primary

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<WebCardView>(R.id.web_view).setOnUrlOpenListener { _, url ->
            MeFragmentDirections.actionMeFragmentToWebViewFragment(url).let {
                findNavController().navigate(it)
            }
            // Every opened URL is sent to the web view screen and reported back to the WebCardView
            // as handled by returning true.
            true
        }
        requireView().findViewById<ImageView>(R.id.iv_setting).clicks()
            .subscribe {
                findNavController().navigate(R.id.action_meFragment_to_settingFragment)
            }.addTo(compositeDisposable)
        requireView().findViewById<WebCardView>(R.id.web_view).setOnDeepLinkEventListener {
            // ModifyVehicle cuts the type's prefix off the URL; for example, a 9-character prefix
            // followed by 42 yields model id 42, and url must be non-null here. CreateVehicle
            // passes this screen's destination id to the create screen, and all other types are
            // ignored.
            when (it.type) {
                DeepLinkType.ModifyVehicle -> {
                    // the model id follows the deep link prefix
                    val modelId = it.url!!.substring(it.type.url.length)
                    findNavController().navigate(
                        MeFragmentDirections.actionMeFragmentToVehicleProfileFragment()
                            .setModelId(modelId)
                    )
                }
                DeepLinkType.CreateVehicle -> {
                    findNavController().navigate(MeFragmentDirections.actionMeFragmentToVehicleCreateFragment(R.id.meFragment))
                }
                else -> {

                }
            }
        }
    }

    override val bottomNavigationViewVisible: Boolean
        get() = true
}
