/*
 * Shows a web page whose URL comes from the navigation arguments inside a WebCardView, and keeps
 * the screen's title text in step with the page title. The back arrow first steps back through the
 * page's own history and only then hands the press to the activity. The page can also end the
 * screen: the "goGreengoIndex" bridge call pops this fragment off the back stack. Deep link events
 * from the page open the vehicle profile or vehicle creation screens.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.event.DeepLinkType
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.widget.WebCardView

class WebViewFragment : BaseFragment(){
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This throws if the fragment is opened without an arguments bundle, so it must be reached
        // through a navigation action that supplies the url argument.
        val args = WebViewFragmentArgs.fromBundle(arguments!!)
        view.findViewById<WebCardView>(R.id.web_view).loadUrl(args.url)
        view.findViewById<WebCardView>(R.id.web_view).setOnReceivedTitleListener(object : WebCardView.OnReceivedTitleListener{
            override fun onReceivedTitle(view: WebCardView, title: String) {
                // The title is looked up through the fragment's current view, which is null once
                // the view is destroyed, so a late title callback changes nothing.
                this@WebViewFragment.view?.findViewById<TextView>(R.id.tv_title)?.text = title
            }
        })
        view.findViewById<WebCardView>(R.id.web_view).setRefreshEnable(false)
        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The page's history is used up first, so a press leaves the screen only when
                // canGoBack is false.
                if (view.findViewById<WebCardView>(R.id.web_view).canGoBack()){
                    view.findViewById<WebCardView>(R.id.web_view).goBack()
                }else{
                    activity?.onBackPressed()
                }
            }
        })

        view.findViewById<WebCardView>(R.id.web_view).setOnUrlOpenListener(object : WebCardView.OnUrlOpenListener{
            override fun onUrlOpen(view: WebCardView, url: String): Boolean {
                return false
            }
        })
        // The handler ignores the data and never calls the callback, so the page gets no reply
        // before the fragment is popped.
        view.findViewById<WebCardView>(R.id.web_view).webView.registerHandler("goGreengoIndex", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                log("goGreengoIndex")
                findNavController().popBackStack()
            }

        })

        view.findViewById<WebCardView>(R.id.web_view).setOnDeepLinkEventListener { event ->
            if (event.type == DeepLinkType.ModifyVehicle){
                // the vehicle id follows the deep link prefix
                val id = event.url!!.substring(event.type.url.length)
                // The id is whatever follows the type's prefix: a 10-character prefix on a
                // 12-character URL leaves the last 2 characters. A null URL, or one shorter than
                // the prefix, throws here.
                findNavController().navigate(WebViewFragmentDirections.actionWebViewFragmentToVehicleProfileFragment().setModelId(id))
            }else if (event.type == DeepLinkType.CreateVehicle){
                // The id of this destination is passed to the vehicle create screen.
                findNavController().navigate(WebViewFragmentDirections.actionWebViewFragmentToVehicleCreateFragment(R.id.webViewFragment))
            }else if (event.type == DeepLinkType.ActivateDevice){

            }

        }

    }

}
