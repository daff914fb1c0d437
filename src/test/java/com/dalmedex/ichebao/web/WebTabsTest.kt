/*
 * Tests how the web pages in the bottom tabs, the message page and the standalone web view route
 * to native screens. `openTab` logs in, launches and switches tabs through the bottom navigation,
 * and `page` builds URLs under the test server's h5 path. Handlers are invoked with
 * `WebPage.callHandler`, and links with `WebPage.tap`, whose result tells whether the app took the
 * link over. `OpenedScreens` replaces the fragment navigator, so every navigation made after it is
 * created is recorded with its arguments. A screen whose fragment class cannot be loaded is
 * recorded without being opened. The insurance test follows the purchase flow into a second web
 * view and checks how it hands payment links on.
 */
package com.dalmedex.ichebao.web

import android.Manifest
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.dalmedex.ichebao.DeviceType
import com.dalmedex.ichebao.MainActivity
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.TestServer
import androidx.navigation.findNavController
import com.dalmedex.ichebao.model.UserData
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tbruyelle.rxpermissions2.RxPermissions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebTabsTest {
    /**
     * The assertion relies on each bottom-nav item id also being the id of its destination.
     */
    private fun openTab(mobile: String, tab: Int): MainActivity {
        TestServer.login(mobile)
        val activity = launch()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = tab
        idle()
        assertEquals(tab, activity.destination)
        return activity
    }

    private fun page(name: String) = TestServer.server.baseUrl + "h5/" + name

    @Test
    fun greenGoHandlersOpenTheirScreens() {
        val activity = openTab("13800000501", R.id.greenGoFragment)
        // This must be created after the tab is open: it wraps the navigator from now on, so
        // earlier navigations are not recorded.
        val screens = OpenedScreens(activity)
        val webView = activity.webView
        // The page is visible again only once the screen a handler opened is left.
        fun back() = activity.findNavController(R.id.my_nav_host_fragment).popBackStack(R.id.greenGoFragment, false).also { idle() }
        // Loading reports the page title, which the screen shows in its header.
        WebPage.load(webView)
        assertEquals("绿色出行", activity.find<TextView>(R.id.tv_title).text.toString())

        WebPage.callHandler(webView, "getcartrail", "{\"sn\":\"SN01\"}")
        // `last` is the latest (destination id, arguments) pair.
        assertEquals(R.id.tripListFragment, screens.last.first)
        assertEquals("SN01", screens.last.second!!.getString("sn"))
        // Trails opened from this page carry DeviceType.ADAS; the routes link further down carries
        // HDX and an empty sn.
        assertEquals(DeviceType.ADAS, screens.last.second!!.get("deviceType"))
        back()
        WebPage.callHandler(webView, "getcarlocation", "{\"sn\":\"SN01\"}")
        assertEquals(R.id.locationFragment to "SN01", screens.last.first to screens.last.second!!.getString("sn"))
        back()
        WebPage.callHandler(webView, "checkrescenttrip", "{\"trip_id_param\":\"T9\"}")
        assertEquals(R.id.tripDetailFragment to "T9", screens.last.first to screens.last.second!!.getString("tripId"))
        back()
        WebPage.callHandler(webView, "getwatchingcar", "{\"url\":\"${page("carUpkeep")}\"}")
        assertEquals(R.id.vehicleConditionDetectionFragment to page("carUpkeep"), screens.last.first to screens.last.second!!.getString("url"))
        back()
        WebPage.callHandler(webView, "getdrivingvideo", "{}")
        assertEquals(R.id.ADASVideoFragment, screens.last.first)
        back()
        WebPage.callHandler(webView, "startHud", "{}")
        assertEquals(R.id.hudNavigationFragment, screens.last.first)
        back()
        // The app's own scheme is taken over and routed to a native screen, not loaded.
        WebPage.tap(webView, "aichebao://vehicle/routes")
        assertEquals(R.id.tripListFragment, screens.last.first)
        assertEquals(DeviceType.HDX to "", screens.last.second!!.get("deviceType") to screens.last.second!!.getString("sn"))
        back()

        // This handler opens the URL in the web view screen instead of returning to the tab.
        WebPage.callHandler(webView, "getsafedefence", "{\"url\":\"${page("carClean")}\"}")
        assertEquals(R.id.webViewFragment, activity.destination)
        // `webView` resolves through the current screen, so this is now the web view screen's
        // card.
        assertEquals(page("carClean"), shadowOf(activity.webView).lastLoadedUrl)
    }

    @Test
    fun adasScreensWaitForPermissionsAndADevice() {
        val activity = openTab("13800000502", R.id.greenGoFragment)
        val screens = OpenedScreens(activity)
        WebPage.callHandler(activity.webView, "getsetting", "{}")
        // With no device connected, the handler only shows a toast and opens nothing.
        assertEquals("请先连接设备", ShadowToast.getTextOfLatestToast())
        assertTrue(screens.opened.isEmpty())

        WebPage.callHandler(activity.webView, "getcaradas", "{}")
        // RxPermissions asks through a headless fragment under the current screen. Answering it
        // with -1 (PERMISSION_DENIED) must leave every screen unopened.
        val request = activity.screen.childFragmentManager.findFragmentByTag("RxPermissions") as RxPermissions.PermissionsFragment
        request.onRequestPermissionsResult(42, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), intArrayOf(-1))
        idle()
        assertTrue(screens.opened.isEmpty())

        // With all three permissions granted, no request is shown and the handler opens the
        // connect screen directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION)
        WebPage.callHandler(activity.webView, "getcaradas", "{}")
        assertEquals(R.id.ADASConnectFragment, screens.last.first)
    }

    @Test
    fun insuranceLinksAndPurchase() {
        val activity = openTab("13800000503", R.id.insuranceFragment)
        // The insurance page carries the buy link that is tapped further down.
        assertTrue(WebPage.load(activity.webView).contains("aichebao://buy?insurances"))
        // An h5 link from the tab opens the web view screen; back returns to the tab.
        WebPage.tap(activity.webView, page("carClean"))
        assertEquals(R.id.webViewFragment, activity.destination)
        activity.onBackPressed()
        idle()

        WebPage.tap(activity.webView, "aichebao://buy?insurances")
        assertEquals(R.id.insuranceWebViewFragment, activity.destination)
        val purchase = activity.find<WebView>(R.id.web_view)
        // The purchase web view loads its page after opening; the URL may carry a query after
        // insuranceBuy, so only the prefix is checked.
        waitFor("purchase page") { shadowOf(purchase).lastLoadedUrl?.startsWith(page("insuranceBuy")) == true }
        WebPage.load(purchase)
        assertEquals("购买车险", activity.find<TextView>(R.id.tv_title).text.toString())

        // The payment app's scheme is handed to the system with ACTION_VIEW and not loaded in the
        // WebView.
        WebPage.tap(purchase, "alipays://platformapi/startApp?appId=20000067")
        assertEquals(Intent.ACTION_VIEW to "alipays://platformapi/startApp?appId=20000067",
            shadowOf(activity).nextStartedActivity.let { it.action to it.dataString })
        // The payment link is loaded in place, with the Referer header asserted below.
        WebPage.tap(purchase, "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=1")
        assertEquals("https://www.zhongan.com", shadowOf(purchase).lastAdditionalHttpHeaders["Referer"])
    }

    @Test
    fun meLinksOpenVehiclesOrTheWebView() {
        val activity = openTab("13800000504", R.id.meFragment)
        val screens = OpenedScreens(activity)
        // The id after modify/ is passed on as the modelId argument.
        WebPage.tap(activity.webView, "aichebao://vehicle/modify/17")
        assertEquals(R.id.vehicleProfileFragment to "17", screens.last.first to screens.last.second!!.getString("modelId"))
        activity.onBackPressed()
        idle()
        WebPage.tap(activity.webView, "aichebao://vehicle/create")
        // Creation is told which screen it came from, through `fromId`.
        assertEquals(R.id.vehicleCreateFragment to R.id.meFragment, screens.last.first to screens.last.second!!.getInt("fromId"))
        activity.onBackPressed()
        idle()
        WebPage.tap(activity.webView, page("myQrCode"))
        assertEquals(R.id.webViewFragment, activity.destination)
    }

    @Test
    fun messagePageOpensLinksInTheWebView() {
        TestServer.login("13800000505")
        val activity = launch()
        activity.findNavController(R.id.my_nav_host_fragment).navigate(R.id.messageFragment)
        idle()
        // The message page loads the stored message URL, and the bottom navigation stays visible
        // on it.
        assertEquals(UserData.getMessageUrl(), shadowOf(activity.webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottom_nav_view).visibility)
        WebPage.tap(activity.webView, page("carUpkeep"))
        assertEquals(R.id.webViewFragment, activity.destination)
    }

    @Test
    fun webViewWalksBackThroughItsHistoryThenLeaves() {
        TestServer.login("13800000506")
        val activity = launch()
        WebPage.tap(activity.webView, page("carClean"))
        assertEquals(R.id.webViewFragment, activity.destination)
        val webView = activity.webView
        WebPage.load(webView)
        assertEquals("洗车", activity.find<TextView>(R.id.tv_title).text.toString())
        // Inside the web view screen, h5 links are not taken over, so the WebView follows them
        // itself.
        assertTrue(!WebPage.tap(webView, page("carUpkeep"))) // followed in place
        // With two entries pushed, the first back click goes back inside the WebView and stays on
        // the screen; the next click leaves for home.
        shadowOf(webView).pushEntryToHistory(page("carClean"))
        shadowOf(webView).pushEntryToHistory(page("carUpkeep"))
        activity.find<View>(R.id.iv_back).performClick()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertEquals(R.id.webViewFragment, activity.destination)
        activity.find<View>(R.id.iv_back).performClick()
        idle()
        assertEquals(R.id.homeFragment, activity.destination)

        WebPage.tap(activity.webView, page("carClean"))
        // From the web view screen this handler returns to home, not to the green-go tab.
        WebPage.callHandler(activity.webView, "goGreengoIndex", "{}")
        idle()
        assertEquals(R.id.homeFragment, activity.destination)
    }
}
