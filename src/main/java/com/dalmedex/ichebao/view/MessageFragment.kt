/*
 * Shows the message web page in a WebCardView fed by the shared view model's messageUrl and opens
 * every link it reports on the web view screen. The screen uses the primary action bar theme and
 * keeps the bottom navigation visible.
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
import com.dalmedex.ichebao.widget.WebCardView

class MessageFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_message, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mainViewModel.messageUrl.observe(this, Observer {
            // Null or empty URLs are ignored, leaving the current page in place.
            if (TextUtils.isEmpty(it)) return@Observer
            requireView().findViewById<WebCardView>(R.id.web_view).loadUrl(it)
        })
    }

    override val actionbarTheme: ActionbarTheme
        get() = ActionbarTheme.Primary

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<WebCardView>(R.id.web_view).setOnUrlOpenListener { _, url ->
            val action = MessageFragmentDirections.actionMessageFragmentToWebViewFragment(url)
            findNavController().navigate(action)
            // Returning true reports the URL to the WebCardView as handled once navigation has
            // started.
            true
        }
    }


    override val bottomNavigationViewVisible: Boolean
        get() = true

}
