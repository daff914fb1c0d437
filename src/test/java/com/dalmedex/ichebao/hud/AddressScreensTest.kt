/*
 * Tests the HUD screen's address flows on MainActivity opened by HudRig, with a last GPS fix at
 * 39.9031, 116.3978. It covers the map editor that saves its geocoded centre as home, the
 * debounced tip search, and the map screen that saves a tip as company address. RxJava's
 * computation scheduler is replaced by a TestScheduler, so the search debounce runs on time that
 * pass advances. Results that arrive later are waited for with rig.await.
 */
package com.dalmedex.ichebao.hud

import android.app.Instrumentation
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.model.UserData
import com.dalmedex.ichebao.model.entity.NavigationAddress
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The address editor, search and map screens from the HUD screen, on the map, geocoder and tips stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AddressScreensTest {
    private val time = TestScheduler()
    private lateinit var rig: HudRig

    @Before
    fun open() {
        // Installed before the screens open, so every computation-scheduler timer, the debounce
        // among them, runs on this clock.
        RxJavaPlugins.setComputationSchedulerHandler { time }
        rig = HudRig()
        // The last known GPS fix the editor centres on and the search takes its city from.
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.9031; longitude = 116.3978; this.time = 1 }
        shadowOf(rig.app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
        rig.open()
    }

    @After
    fun close() = RxJavaPlugins.reset()

    private val map get() = (rig.view(R.id.map_view) as MapView).map
    /**
     * Measured and laid out at 1000×1000 on each access, so the adapter's rows exist as children
     * to read and click.
     */
    private val list get() = (rig.view(R.id.recycler_view) as RecyclerView).apply { measure(0, 0); layout(0, 0, 1000, 1000) }
    private fun row(i: Int) = list.getChildAt(i).findViewById<TextView>(R.id.address).text
    /**
     * Moves the virtual clock by s milliseconds, then runs what that posted to the main thread.
     */
    private fun pass(s: Long) { time.advanceTimeBy(s, TimeUnit.MILLISECONDS); rig.idle() }
    private fun type(text: String) = (rig.view(R.id.address) as EditText).setText(text)
    /**
     * Moving the camera stands for a user's drag; the editor geocodes the new centre.
     */
    private fun drag(lat: Double, lng: Double) { map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(lat, lng))); rig.idle() }

    /** The editor from the empty home shortcut, once the first fix has centred its map. */
    private fun editor() {
        rig.click(R.id.container_home)
        assertEquals(R.id.modifyAddressFragment, rig.nav.currentDestination?.id)
        // ifEmpty returns null while the field is empty, which await treats as not yet.
        rig.await { rig.text(R.id.address).ifEmpty { null } }
    }

    /** The search screen from the company edit icon, once its fix has told the city. */
    private fun search(text: String) {
        rig.click(R.id.edit_company)
        rig.click(R.id.search)
        pass(1000) // the field's initial text passes the debounce and is skipped
        type(text)
        pass(1000)
        rig.await { list.adapter!!.itemCount.takeIf { it > 0 } }
    }

    @Test
    fun editorCentresOnTheFixAndSavesTheGeocodedCentreAsHome() {
        editor()
        // The camera sits on the fix and the field holds its geocoded address.
        assertEquals(LatLng(39.9031, 116.3978), map.cameraPosition.target)
        assertEquals("北京市东城区东华门街道东长安街天安门广场", rig.text(R.id.address))
        drag(39.9029, 116.4272)
        rig.await { rig.text(R.id.address) == "北京市东城区建国门街道毛家湾胡同甲13号北京站" }
        rig.click(R.id.done)
        // Done saves the current centre and its address as home and returns to the HUD screen,
        // whose home shortcut shows it.
        assertEquals(NavigationAddress(39.9029, 116.4272, "北京市东城区建国门街道毛家湾胡同甲13号北京站"), UserData.getHomeNavigationAddress())
        assertEquals(R.id.hudNavigationFragment, rig.nav.currentDestination?.id)
        assertEquals("北京市东城区建国门街道毛家湾胡同甲13号北京站", rig.text(R.id.home_address))
    }

    @Test
    fun aCentreWithoutAddressIsNotSaved() {
        editor()
        drag(39.95, 116.2)
        // This centre geocodes to no address, so the field empties.
        rig.await { rig.text(R.id.address).isEmpty() }
        rig.click(R.id.done)
        // Done with an empty address saves nothing and stays on the editor.
        assertNull(UserData.getHomeNavigationAddress())
        assertEquals(R.id.modifyAddressFragment, rig.nav.currentDestination?.id)
    }

    @Test
    fun editorLocatesAgainWhenBackFromSearch() {
        editor()
        rig.click(R.id.search)
        rig.activity.onBackPressed()
        // After back, the field must fill again before drags are geocoded as before.
        rig.await { rig.text(R.id.address).ifEmpty { null } }
        drag(39.9029, 116.4272)
        rig.await { rig.text(R.id.address) == "北京市东城区建国门街道毛家湾胡同甲13号北京站" }
    }

    @Test
    fun searchTipsTheCitysMatchesNearestFirstHighlightedAndOpensTheTappedOne() {
        search("站")
        assertEquals(listOf("北京站", "北京西站"), (0 until list.childCount).map { row(it).toString() }) // not 上海虹桥站
        val spanned = row(1) as Spanned
        // The highlight marks the typed text: in 北京西站 the span starts at index 3, on 站.
        assertEquals(3, spanned.getSpanStart(spanned.getSpans(0, 4, ForegroundColorSpan::class.java).single()))
        list.getChildAt(1).performClick()
        rig.idle()
        assertEquals(R.id.addressMapFragment, rig.nav.currentDestination?.id)
        assertEquals("北京西站", rig.text(R.id.tv_title))
        Instrumentation().callActivityOnSaveInstanceState(rig.activity, Bundle()) // the screens under it save too
    }

    @Test
    fun onlyTheLastTextTypedWithinASecondIsSearched() {
        rig.click(R.id.edit_company)
        rig.click(R.id.search)
        pass(1000)
        type("国贸")
        // Typing again within the second restarts the debounce: 国贸 is dropped when 北京西 comes 900
        // ms later, and 900 ms after that nothing has been searched yet.
        pass(900)
        type("北京西")
        pass(900)
        // Gives any search already running real time to return, so an empty list means none was
        // started.
        Thread.sleep(300)
        rig.idle()
        assertEquals(0, list.adapter!!.itemCount)
        // The last 100 ms completes the second after 北京西, which alone is searched.
        pass(100)
        rig.await { list.adapter!!.itemCount.takeIf { it > 0 } }
        assertEquals(listOf("北京西站"), (0 until list.childCount).map { row(it).toString() })
    }

    @Test
    fun textTypedInTheScreensFirstSecondIsSearched() {
        rig.click(R.id.edit_company)
        rig.click(R.id.search)
        // Typed before the clock moves, the text replaces the initial one within the same window,
        // so a single pass of 1000 ms searches it.
        type("北京西")
        pass(1000)
        rig.await { list.adapter!!.itemCount.takeIf { it > 0 } }
        assertEquals(listOf("北京西站"), (0 until list.childCount).map { row(it).toString() })
    }

    @Test
    fun mapSavesTheTipAsCompanyAndGoesBackToTheHudScreen() {
        search("北京西")
        list.getChildAt(0).performClick()
        rig.idle()
        // The tapped tip is marked on the map, its street address fills the field, and the button
        // offers the company address.
        assertEquals(LatLng(39.894917, 116.321592), map.mapScreenMarkers.single().position)
        assertEquals("莲花池东路118号", rig.text(R.id.address))
        assertEquals("设为公司地址", rig.text(R.id.set))
        rig.click(R.id.set)
        // The tip's name, not its street, is saved as the company address.
        assertEquals(NavigationAddress(39.894917, 116.321592, "北京西站"), UserData.getCompanyNavigationAddress())
        assertEquals(R.id.hudNavigationFragment, rig.nav.currentDestination?.id)
        assertEquals("北京西站", rig.text(R.id.company_address))
    }
}
