/*
 * Hosts a full-screen WebView for buying car insurance. The page title starts as a fixed label and
 * is replaced by the page's own title. onViewCreated sets up the title bar, the back button and
 * the WebView settings and clients. onActivityCreated then observes
 * InsuranceWebViewViewModel.insuranceUrl and loads each emitted URL. The WebViewClient takes over
 * all navigation itself. Alipay and WeChat payment URLs go to external apps, one checkout URL is
 * loaded with a Referer header, and every other URL is reloaded in the same WebView. Geolocation
 * requests are passed to the user through a dialog.
 */
package com.dalmedex.ichebao.view

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.MaterialDialog
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.viewmodel.InsuranceWebViewViewModel
import java.util.LinkedHashMap

class InsuranceWebViewFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_insurance_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvTitle = requireView().findViewById<TextView>(R.id.tv_title)
        // The fixed title is shown only until onReceivedTitle or onPageFinished supplies a
        // non-empty page title.
        tvTitle.text = "车险购买"
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

        initWebView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewModel = ViewModelProviders.of(this).get(InsuranceWebViewViewModel::class.java)
        // Each emission loads a new page. The observer is tied to the fragment's lifecycle, not to
        // viewLifecycleOwner.
        viewModel.insuranceUrl.observe(this, Observer {
            requireView().findViewById<WebView>(R.id.web_view).loadUrl(it)
        })
    }

    private fun initWebView() {
        // activity!! throws if the fragment is detached. The suffix holds whatever getAppVersion
        // returns.
        val userAgent = "Ichebao/${getAppVersion(activity!!)}"

        with(requireView().findViewById<WebView>(R.id.web_view).settings) {
            javaScriptEnabled = true
            loadsImagesAutomatically = true
            domStorageEnabled = true
            setGeolocationEnabled(true)
            // JavaScript, DOM storage and geolocation are turned on for the pages, while file
            // access is turned off.
            allowFileAccess = false
            // The suffix is appended straight after the default user agent string with no
            // separator, so for example a default UA ends with "...Safari/537.36Ichebao/1.0".
            userAgentString = userAgentString + userAgent
        }

        val webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Null or empty titles are skipped, so the previous title stays on screen.
                if (title != null && title.isNotEmpty()) {
                    requireView().findViewById<TextView>(R.id.tv_title).text = title
                }
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                // Asks the user before granting location to the requesting origin. With retain set
                // to false the answer is not remembered, so this runs on each request.
                MaterialDialog(activity!!)
                        .title(text = "提示")
                        .message(text = "是否允许 $origin 获取您的位置信息？")
                        .positiveButton(text = "允许") { callback?.invoke(origin, true, false) }
                        .negativeButton(text = "拒绝") { callback?.invoke(origin, false, false) }
                        .show()
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }
        }

        val webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Any certificate error cancels the load, so a page with an invalid certificate
                // never displays.
                handler?.cancel()
            }

            // Returning true at the end means the WebView never follows a link by itself. Each URL
            // is either handed to another app or loaded again explicitly through view.loadUrl.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // A URL with an alipay scheme is sent to whatever app handles ACTION_VIEW for it.
                // If no app matches, startActivity throws, and the catch block shows an install
                // prompt instead of crashing.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        MaterialDialog(activity!!)
                                .title(text = "提示")
                                .message(text = "未检测到支付宝客户端，请安装后重试。")
                                .positiveButton(text = "确定") { dialog ->
                                    dialog.dismiss()
                                }.show()
                    }
                } else if (url.startsWith("weixin://")) {//微信支付
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        MaterialDialog(activity!!)
                                .title(text = "提示")
                                .message(text = "未检测到微信客户端，请安装后重试。")
                                .positiveButton(text = "确定") { dialog ->
                                    dialog.dismiss()
                                }.show()
                    }
                } else if (url.contains("wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {//带Referer
                    // Only this tenpay checkout URL is reloaded with an explicit Referer header. A
                    // LinkedHashMap keeps the header entries in insertion order.
                    val extraHeaders = LinkedHashMap<String, String>()
                    extraHeaders["Referer"] = "https://www.zhongan.com"
                    view.loadUrl(url, extraHeaders)
                } else {
                    // All other URLs are loaded again in this WebView with no extra headers.
                    view.loadUrl(url)
                }

                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // After each page finishes, the script sets window.onhashchange so that every
                // change to the hash is forwarded to KyxJsi.onUrlHashChange with
                // document.location.hash.
                view.loadUrl("javascript:window.onhashchange = function() { KyxJsi.onUrlHashChange(document.location.hash); };")
                // This gives a second chance to update the title, for pages where onReceivedTitle
                // did not produce a usable value.
                val webViewTitle = view.title
                if (!TextUtils.isEmpty(webViewTitle)) {
                    requireView().findViewById<TextView>(R.id.tv_title).text = webViewTitle
                }
            }
        }

        requireView().findViewById<WebView>(R.id.web_view).webChromeClient = webChromeClient
        requireView().findViewById<WebView>(R.id.web_view).webViewClient = webViewClient
    }
}
