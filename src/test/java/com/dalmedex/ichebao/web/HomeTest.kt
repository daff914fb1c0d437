/*
 * Tests the home page with a session stored by `TestServer.login` before launch, so the app starts
 * on home instead of login. The first test checks the city label, the WebView's URL with its
 * cityId, the token header and the served page's title. The second test opens the city selector,
 * filters it by initials and by full pinyin, and picks a row. It then checks that the city is
 * stored in UserData and that home reloads with the new id.
 */
package com.dalmedex.ichebao.web

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.TestServer
import com.dalmedex.ichebao.model.UserData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test
    fun storedSessionOpensHomePageWithTokenAndCity() {
        TestServer.login("13800000201")
        val activity = launch()
        assertEquals(R.id.homeFragment, activity.destination)
        assertEquals("北京", activity.find<TextView>(R.id.tv_city).text.toString())
        val webView = activity.webView
        // The URL is the stored main URL plus the user's city id; 110100 goes with the 北京 shown
        // above.
        assertEquals(UserData.getMainUrl() + "?cityId=110100", shadowOf(webView).lastLoadedUrl)
        assertEquals(UserData.getToken(), shadowOf(webView).lastAdditionalHttpHeaders["token"])
        assertTrue(WebPage.load(webView).contains("<title>首页</title>"))
    }

    @Test
    fun cityIsChosenByPinyinOrInitialsAndStored() {
        TestServer.login("13800000202")
        val activity = launch()
        activity.find<TextView>(R.id.tv_city).performClick()
        idle()
        assertEquals(R.id.citySelectorFragment, activity.destination)
        val list = activity.find<RecyclerView>(R.id.recycler_view)
        // The city list comes from the server; the test waits until all 8 entries are in the
        // adapter.
        waitFor("cities") { list.adapter!!.itemCount == 8 }

        // The rows are read from the attached child views, so they show what is laid out and not
        // the adapter's data.
        fun rows() = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        fun filter(keywords: String, expected: List<String>) {
            activity.find<EditText>(R.id.et_search).setText(keywords)
            // Filtering may settle a little later, so the test polls until the visible rows equal
            // the expected list, in that order.
            waitFor("cities matching $keywords") { rows() == expected }
        }
        // As initials, "hz" matches two cities; the full pinyin "shenzhen" narrows the list to one
        // row, which is tapped below.
        filter("hz", listOf("惠州", "杭州"))
        filter("shenzhen", listOf("深圳"))
        list.getChildAt(0).performClick()
        idle()

        assertEquals(R.id.homeFragment, activity.destination)
        assertEquals("深圳", UserData.getCityName())
        assertEquals("440300", UserData.getCityId())
        assertEquals("深圳", activity.find<TextView>(R.id.tv_city).text.toString())
        // Choosing the city reloads the home page with 440300 as the cityId.
        assertTrue(shadowOf(activity.webView).lastLoadedUrl.endsWith("?cityId=440300"))
    }
}
