/*
 * Drives the JS bridge handlers of a web card. `WebPage.callHandler` feeds them a queued bridge
 * message, and `WebPage.answer` reads back the reply from the last script the app evaluated on the
 * WebView. Activities the handlers start for a result, such as the camera and the picker, are
 * answered with `answer`. That helper checks the intent's action and returns RESULT_OK, or
 * RESULT_CANCELED when no data is given. Pictures for scanning and licence recognition are QR
 * codes generated with `qrPicture`.
 */
package com.dalmedex.ichebao.web

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import androidx.appcompat.app.AlertDialog
import com.dalmedex.ichebao.MainActivity
import com.dalmedex.ichebao.TestServer
import com.dalmedex.ichebao.model.UserData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The handlers every web card (WebCardView) serves its page. */
@RunWith(RobolectricTestRunner::class)
class WebBridgeTest {
    @Test
    fun reloginTitleLogsOut() {
        TestServer.login("13800000401")
        val activity = launch()
        // A second login for the same mobile ends the session the page was opened with. Loading
        // then sends the old token and reports the page's title, and that is what makes the app
        // clear the user and restart.
        TestServer.login("13800000401") // a new login ends the session the page was opened with
        WebPage.load(activity.webView)
        assertEquals(0, UserData.getUserId())
        // The restart shows up as MainActivity being started again.
        val restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
    }

    @Test
    fun cityLocationAnswersTheFixAndTheUsersCity() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // These coordinates must map to the 北京 / 110100 pair asserted below.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 39.9; longitude = 116.4; time = System.currentTimeMillis()
        })
        TestServer.login("13800000403")
        val webView = launch().webView
        WebPage.callHandler(webView, "getCityLocation", "{}")
        val answer = JSONObject(WebPage.answer(webView)!!)
        // The tolerance of 1e-9 means the longitude is expected back exactly as planted.
        assertEquals(116.4, answer.getDouble("longitude"), 1e-9)
        assertEquals("北京", answer.getString("cityName"))
        assertEquals("110100", answer.getString("cityId"))
        assertEquals(true, answer.getBoolean("success"))
    }

    @Test
    fun badJsonGetsNoAnswer() {
        TestServer.login("13800000404")
        val webView = launch().webView
        // With data it cannot use, the handler never calls back. The last evaluated script stays
        // the bridge's `_fetchQueue` call, so `answer` returns null.
        WebPage.callHandler(webView, "getTrip", "{\"longitude_latitude_begin\":1}")
        assertNull(WebPage.answer(webView))
    }

    /** The server makes the order; the payment SDK (stand-in) leaves it unpaid. */
    @Test
    fun alipayGetsTheServersOrderAndStaysUnpaid() {
        TestServer.login("13800000405")
        // Both permissions are granted before launch, so the payment run goes straight to the
        // order.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        val webView = launch().webView
        WebPage.callHandler(webView, "alipay", "{\"action\":\"pay/alipay/order\",\"paras\":\"goods=1&amount=100\"}")
        // The order is made on the server, off the main thread, so the test polls for the reply.
        waitFor("answer") { WebPage.answer(webView) != null }
        val answer = JSONObject(WebPage.answer(webView)!!)
        assertEquals(false, answer.getBoolean("payResult"))
        val order = TestServer.server.getOrder(answer.getString("orderId"))!!
        // Worked example: the parameters "goods=1&amount=100" come back as out_trade_no first,
        // then amount, then goods. So the server puts the trade number in front and orders the
        // parameters by key.
        assertEquals("out_trade_no=${answer.getString("orderId")}&amount=100&goods=1", order.get("orderString").asString)
        assertEquals(false, order.get("paid").asBoolean)
    }

    @Test
    fun scanAnswersTheCodeOnThePicture() {
        TestServer.login("13800000406")
        val activity = launch()
        WebPage.callHandler(activity.webView, "getscancode", "{}")
        // The camera's result carries the picture as the "data" extra, as a thumbnail capture
        // does.
        answer(activity, MediaStore.ACTION_IMAGE_CAPTURE, Intent().putExtra("data", qrPicture("SN0000000001988")))
        assertEquals("SN0000000001988", JSONObject(WebPage.answer(activity.webView)!!).getString("sn"))
    }

    @Test
    fun licenceIsRecognisedFromTheCameraOnly() {
        TestServer.login("13800000407")
        val activity = launch()
        // The QR text holds ten lines; the reply must take the engine number from the seventh line
        // and the VIN from the sixth.
        val licence = listOf("B12345", "K33", "ZHANG SAN", "SHENZHEN", "BYD QCJ7152", "LGXC16DF4A0000001", "EN0001", "2019-01-01", "2019-01-02", "FYY")
        // Each call shows the source dialog again. Item 0 leads to the camera and item 1 to the
        // content picker, as the actions answered below show.
        fun choose(item: Int) {
            WebPage.callHandler(activity.webView, "getLicenseInfo", "{}")
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.listView.performItemClick(null, item, item.toLong())
            idle()
        }
        choose(1)
        // The picker is cancelled (no data), and recognising from a picked picture gives no reply
        // either way.
        answer(activity, Intent.ACTION_GET_CONTENT, null)
        assertNull(WebPage.answer(activity.webView))
        choose(0)
        answer(activity, MediaStore.ACTION_IMAGE_CAPTURE, Intent().putExtra("data", qrPicture(licence.joinToString("\n"))))
        val answer = JSONObject(WebPage.answer(activity.webView)!!)
        assertEquals("EN0001", answer.getString("engineNo"))
        assertEquals("LGXC16DF4A0000001", answer.getString("vin"))
    }

    @Test
    fun fileChooserHandsThePickedFileOrNothing() {
        TestServer.login("13800000408")
        val activity = launch()
        val chosen = mutableListOf<List<Uri>>()
        // Each delivered array is recorded as a list, so an empty delivery shows up as an empty
        // list.
        val callback = ValueCallback<Array<Uri>> { chosen += it.toList() }
        val chrome = shadowOf(activity.webView).webChromeClient
        chrome.onShowFileChooser(activity.webView, callback, null)
        answer(activity, Intent.ACTION_GET_CONTENT, Intent().setData(Uri.parse("content://media/external/images/media/7")))
        chrome.onShowFileChooser(activity.webView, callback, null)
        // A cancelled pick must still call back, with an empty array and not null; otherwise the
        // expected second entry would be missing.
        answer(activity, Intent.ACTION_GET_CONTENT, null)
        assertEquals(listOf(listOf(Uri.parse("content://media/external/images/media/7")), emptyList<Uri>()), chosen)
    }
}
