package com.dalmedex.ichebao.web

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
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
    val end = System.currentTimeMillis() + 30_000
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

/**
 * Records every screen the app opens. Screens whose classes other areas have not built yet are only
 * recorded; the others open as usual.
 */
class OpenedScreens(activity: MainActivity) {
    val opened = mutableListOf<Pair<Int, Bundle?>>()
    val last get() = opened.last()

    init {
        val provider = activity.findNavController(R.id.my_nav_host_fragment).navigatorProvider
        val real = provider.getNavigator(FragmentNavigator::class.java)
        provider.addNavigator("fragment", object : Navigator<FragmentNavigator.Destination>() {
            override fun createDestination() = real.createDestination()
            override fun popBackStack() = real.popBackStack()
            override fun navigate(destination: FragmentNavigator.Destination, args: Bundle?, navOptions: NavOptions?, extras: Navigator.Extras?): NavDestination? {
                opened += destination.id to args
                val built = runCatching { Class.forName(destination.className) }.isSuccess
                return if (built) real.navigate(destination, args, navOptions, extras) else null
            }
        })
    }
}

/** A picture of a QR code holding [text]. */
fun qrPicture(text: String): Bitmap {
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
    val pixels = IntArray(240 * 240) { if (matrix[it % 240, it / 240]) Color.BLACK else Color.WHITE }
    return Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888)
}

/** Stands in for the activity the app started for a result (camera, picker): checks its action and answers. */
fun answer(activity: Activity, action: String, data: Intent?) {
    val request = shadowOf(activity).nextStartedActivityForResult
    check(request.intent.action == action) { "started ${request.intent}" }
    shadowOf(activity).receiveResult(request.intent, if (data == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
    idle()
}
