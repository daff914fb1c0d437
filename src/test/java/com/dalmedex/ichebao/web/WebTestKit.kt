package com.dalmedex.ichebao.web

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.dalmedex.ichebao.MainActivity
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.TestServer
import com.dalmedex.ichebao.widget.WebCardView
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Starts the app as a user does, with the app server stand-in running. */
fun launch(): MainActivity {
    TestServer.server
    return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [done] holds (answers come from the server on other threads). */
fun waitFor(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(10)
    }
}

val MainActivity.destination get() = findNavController(R.id.my_nav_host_fragment).currentDestination?.id

val MainActivity.screen: Fragment
    get() = supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

fun <V : View> MainActivity.find(id: Int): V = screen.requireView().findViewById(id)

val MainActivity.webView: WebView get() = find<WebCardView>(R.id.web_view).webView

/** Every text shown under [view]. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Stands in for the pages the app shows: loads and taps links as a WebView does, calls the JS bridge as a page's script does. */
object WebPage {
    /** Fetches what the app last asked [webView] to load, with its headers, and reports the page's load and title. */
    fun load(webView: WebView): String {
        val shadow = shadowOf(webView)
        val url = shadow.lastLoadedUrl
        val connection = URL(url).openConnection() as HttpURLConnection
        shadow.lastAdditionalHttpHeaders?.forEach { (k, v) -> connection.setRequestProperty(k, v) }
        val html = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        shadow.webViewClient.onPageStarted(webView, url, null)
        shadow.webViewClient.onPageFinished(webView, url)
        shadow.webChromeClient.onReceivedTitle(webView, Regex("<title>(.*)</title>").find(html)!!.groupValues[1])
        idle()
        return html
    }

    /** A link tap; true when the app took the link over. */
    @Suppress("DEPRECATION")
    fun tap(webView: WebView, url: String): Boolean = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url).also { idle() }

    /** The page's WebViewJavascriptBridge.callHandler(name, data, callback): queue the message, hand the queue over. */
    fun callHandler(webView: WebView, name: String, data: String) {
        tap(webView, "yy://__QUEUE_MESSAGE__/")
        check(shadowOf(webView).lastEvaluatedJavascript == "WebViewJavascriptBridge._fetchQueue();")
        val message = JSONObject().put("handlerName", name).put("data", data).put("callbackId", "cb_$name")
        tap(webView, "yy://return/_fetchQueue/" + Uri.encode(JSONArray().put(message).toString()))
    }

    /** What a handler last answered the page (the responseData of its callback), or null. */
    fun answer(webView: WebView): String? {
        val js = shadowOf(webView).lastEvaluatedJavascript ?: return null
        val prefix = "WebViewJavascriptBridge._handleMessageFromNative("
        if (!js.startsWith(prefix)) return null
        return JSONObject(JSONArray("[" + js.removePrefix(prefix).removeSuffix(");") + "]").getString(0)).getString("responseData")
    }
}
