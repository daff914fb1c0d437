/*
 * Robolectric tests open MainActivity logged in on the green-go tab and load its web page. They
 * then call the page's script handlers to open the trip list, trip detail, car location and
 * vehicle check screens, and read the resulting views, dialogs and map objects. waitUntil polls in
 * real time while idling the main looper, because server replies arrive off the main thread. The
 * calendar helpers find a day cell by reflection and keep tapping until the month's trip marks let
 * the dialog close. The last test calls toTrip directly to check the mileage, date and geocode
 * fallbacks.
 */
package com.dalmedex.ichebao.trips

import android.content.ComponentName
import android.content.IntentFilter
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.amap.api.maps.MapView
import com.dalmedex.ichebao.MainActivity
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.TestServer
import com.dalmedex.ichebao.model.UserData
import com.dalmedex.ichebao.model.entity.TripResult
import com.dalmedex.ichebao.web.WebPage
import com.dalmedex.ichebao.widget.WebCardView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dalmedex.ichebao.viewmodel.toTrip
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The trip, location and vehicle-check screens, opened from MainActivity's green-go tab by its page's handlers. */
@RunWith(RobolectricTestRunner::class)
class TripsTest {
    /**
     * The device serial passed in the handler payloads.
     */
    private val sn = "0000000000001988"
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()

    @After
    fun tearDown() {
        // Guarded so that a test which failed before start() does not throw a second error from
        // teardown.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        RxJavaPlugins.reset()
        // Clears the login that TestServer.login set, so each test starts logged out.
        UserData.clearUserData()
    }

    private fun day(text: String) = SimpleDateFormat("yyyy-MM-dd").parse(text).time

    /** The app on the green-go tab (logged in), its page loaded. */
    private fun start(): NavController {
        // The login comes before the activity is built, so MainActivity starts with a logged-in
        // user.
        TestServer.login()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Each idle lets queued main-thread work run: first the setup, then the tab switch, before
        // the page loads.
        idle()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.greenGoFragment
        idle()
        WebPage.load(webView)
        return activity.findNavController(R.id.my_nav_host_fragment)
    }

    private val webView get() = activity.findViewById<WebCardView>(R.id.web_view).webView

    /** The green-go page's script calls the app's handler [name]. */
    private fun page(name: String, data: String) = WebPage.callHandler(webView, name, data)

    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Allows up to 30 s of wall time. Each round advances the main looper 50 ms, checks the
     * condition, and sleeps 20 ms so background replies can land.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    /**
     * Only rows the RecyclerView has laid out appear here, not every adapter item.
     */
    private fun rows(): List<View> = view<RecyclerView>(R.id.recycler_view).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The trip list from the page's "getcartrail" (today's trips), its calendar open on May 2024. */
    private fun openCalendarOnMay2024(): android.app.Dialog {
        start()
        page("getcartrail", "{\"sn\":\"$sn\"}")
        view<View>(R.id.right).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Month 4 opens May here, as the 05 dates of the trips picked from it show.
        dialog.findViewById<MaterialCalendarView>(R.id.calendarView).currentDate = CalendarDay.from(2024, 4, 1)
        idle(500)
        return dialog
    }

    /**
     * Walks the whole dialog window, root first, for the DayView whose getDate (called by
     * reflection) is day d of that month. first() throws if the day is not on screen.
     */
    private fun android.app.Dialog.dayView(d: Int) = window!!.decorView.allViews().first {
        it.javaClass.simpleName == "DayView" && it.javaClass.getMethod("getDate").apply { isAccessible = true }
            .invoke(it) == CalendarDay.from(2024, 4, d)
    }

    /** Taps a day with trips once the month's marks have arrived. */
    private fun android.app.Dialog.pick(d: Int) = waitUntil("the month's marks") { dayView(d).performClick(); idle(); !isShowing }

    @Test
    fun tripListShowsAPickedDaysTripsNewestFirstAndOpensTheDetail() {
        // pick repeats the tap until the dialog closes, because a day tapped before its marks
        // arrive leaves the calendar open.
        openCalendarOnMay2024().pick(3)
        waitUntil("the day's trips") { rows().size == 2 }
        // Newest first, so the 18:05 trip comes before the 08:10 one.
        val (late, early) = rows()
        assertEquals("2024年05月03日18时05分", late.text(R.id.tv_date))
        assertEquals("龙岗区坂田街道五和大道", late.text(R.id.tv_start_address))
        assertEquals("福田区莲花街道福中三路市民中心", late.text(R.id.tv_end_address))
        assertEquals("13.1km", late.text(R.id.tv_mileage))
        assertEquals("2024年05月03日08时10分", early.text(R.id.tv_date))

        late.performClick()
        idle()
        val nav = activity.findNavController(R.id.my_nav_host_fragment)
        assertEquals(R.id.tripDetailFragment, nav.currentDestination?.id)
        // The detail page receives the tapped row's trip id as its tripId argument.
        assertEquals("T20240503002", nav.currentBackStackEntry?.arguments?.getString("tripId"))
    }

    @Test
    fun aDayWithoutTripsShowsTheEmptyState() {
        start()
        page("getcartrail", "{\"sn\":\"$sn\"}") // today: the data's trips are in 2024
        waitUntil("the empty state") { activity.window.decorView.findViewWithText("暂无数据")?.isShown == true }
        assertEquals(0, view<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }

    @Test
    fun onlyAMarkedDayClosesTheCalendarAndReloads() {
        val dialog = openCalendarOnMay2024()
        dialog.pick(3)
        waitUntil("the day's trips") { rows().size == 2 }
        // Reopens the same dialog object, so the isShowing check below reads its state.
        view<View>(R.id.right).performClick()
        dialog.dayView(4).performClick()
        idle()
        assertTrue("a day without trips keeps the calendar open", dialog.isShowing)
        dialog.pick(10)
        waitUntil("the picked day's trips") { rows().size == 1 }
        assertEquals("2024年05月10日09时00分", rows()[0].text(R.id.tv_date))
        // A trip whose end point has no address shows the fallback text.
        assertEquals("未知地址", rows()[0].text(R.id.tv_end_address))
    }

    @Test
    fun tripDetailDrawsTheTrackAndTogglesTheCardOnMapTap() {
        start()
        page("checkrescenttrip", "{\"trip_id_param\":\"T20240503001\"}")
        val card = { view<View>(R.id.card_view) }
        waitUntil("the trip card") { card().visibility == View.VISIBLE }
        val map = view<MapView>(R.id.map).map
        val line = map.polylines.single()
        // The track has eight points; the first two screen markers must sit on its first and last
        // points.
        assertEquals(8, line.points.size)
        val (startMarker, endMarker) = map.mapScreenMarkers
        assertEquals(line.points.first(), startMarker.position)
        assertEquals(line.points.last(), endMarker.position)
        // The camera centres on the track, whose latitudes lie between 22.5 and 22.61.
        assertTrue(map.cameraPosition.target.latitude in 22.5..22.61)
        val v = activity.window.decorView
        assertEquals("12.9", v.text(R.id.tv_mileage))
        assertEquals("1920", v.text(R.id.tv_duration))
        assertEquals("7.15", v.text(R.id.tv_cost))
        assertEquals("急刹车(2)", v.text(R.id.tv_brake_count))
        assertEquals("福田区莲花街道福中三路市民中心", v.text(R.id.tv_start_address))

        val mapView = view<MapView>(R.id.map)
        // A down and an up at the same point make one tap on the map. The 700 ms wait after it
        // passes before the card's visibility is read.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, 100f, 0))
        }
        idle(700)
        assertEquals(View.GONE, card().visibility)
    }

    @Test
    fun carLocationShowsTheConvertedPositionAndNavigatesWithAMap() {
        start()
        page("getcarlocation", "{\"sn\":\"$sn\"}")
        waitUntil("the address") { view<TextView>(R.id.address).text.isNotEmpty() }
        assertEquals("龙岗区坂田街道五和大道", view<TextView>(R.id.address).text.toString())
        // The device reports WGS-84 (22.6019, 114.127); the map shows it in GCJ-02.
        val car = view<MapView>(R.id.map).map.mapScreenMarkers.single()
        // Conversion shifts 22.6019 to 22.599221 and 114.127 to 114.132081, each checked to within
        // 1e-5.
        assertEquals(22.599221, car.position.latitude, 1e-5)
        assertEquals(114.132081, car.position.longitude, 1e-5)
        assertEquals("43 km/h", car.snippet)
        assertTrue(car.isInfoWindowShown)

        // Registering an activity that takes VIEW intents on this scheme puts the map app into the
        // navigation dialog's list, at position 0.
        val amap = ComponentName("com.autonavi.minimap", "com.autonavi.minimap.Navi")
        shadowOf(activity.packageManager).addActivityIfNotPresent(amap)
        shadowOf(activity.packageManager).addIntentFilterForActivity(amap,
            IntentFilter("android.intent.action.VIEW").apply { addCategory("android.intent.category.DEFAULT"); addDataScheme("androidamap") })
        view<View>(R.id.tv_navigation).performClick()
        idle()
        val list = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
        // Measure and layout give the list a view holder for position 0.
        list.measure(0, 0); list.layout(0, 0, 600, 400)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity.data.toString()
        // The started URI must carry the converted position, whose values 22.599221 and 114.132081
        // start with the digits checked, not the raw device position.
        assertTrue(started, started.startsWith("androidamap://navi?") && "lat=22.5992" in started && "lon=114.1320" in started)
    }

    @Test
    fun vehicleCheckRunsToAHundredAndListsTheSummaries() {
        val time = TestScheduler()
        // The vehicle check's timers run on this virtual clock and move only with advanceTimeBy.
        // IO work runs inline on the calling thread.
        RxJavaPlugins.setComputationSchedulerHandler { time }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        start()
        page("getwatchingcar", "{\"url\":\"about:blank\"}")
        idle()
        time.advanceTimeBy(1, TimeUnit.SECONDS)
        idle()
        // One second in, the check has started but not finished.
        assertTrue(view<ProgressBar>(R.id.progress_bar).progress in 1..99)
        time.advanceTimeBy(15, TimeUnit.SECONDS)
        idle()
        // After 16 s in total the progress is at 100, and the percent text matches.
        assertEquals(100, view<ProgressBar>(R.id.progress_bar).progress)
        assertEquals("100%", view<TextView>(R.id.tv_progress).text.toString())
        val lines = view<TextView>(R.id.tv_content).text.lines()
        // The first line of the log text is the engine start line; the other lines only need to
        // appear somewhere in it.
        assertEquals("引擎初始化...完成", lines.first())
        assertTrue(lines.containsAll(listOf("开始全面检测车辆状态", "发动机系统...正常", "蓄电池电压...正常")))
    }

    @Test
    fun tripFormatsMileageAndDateAndFallsBackOnAFailedGeocode() {
        start()
        val begin = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-01-02 03:04:05")
        // Points are written longitude first. toTrip returns a stream, and test() subscribes to it
        // to collect the one value each trip should emit.
        fun trip(mileage: Int, end: String) = TripResult(pointTripBegin = "114.0579,22.5431", pointTripEnd = end,
            mileage = mileage, timeTripBegin = begin).toTrip().test()
        // 200.0,95.0 lies outside the valid longitude and latitude ranges, and the last point has
        // no address.
        val trips = listOf(trip(0, "114.127,22.6019"), trip(12345, "200.0,95.0"), trip(123456, "113.9304,22.5333"))
        waitUntil("the trips") { trips.all { it.valueCount() == 1 } }
        val (none, short, long) = trips.map { it.values().single() }
        // A mileage of 0 gives "0", 12345 gives "12.3" and 123456 gives "123".
        assertEquals(listOf("0", "12.3", "123"), listOf(none.mileage, short.mileage, long.mileage))
        assertEquals("2024年01月02日03时04分", none.date)
        assertEquals("龙岗区坂田街道五和大道", none.endAddress)
        assertEquals("未知地址", short.endAddress) // the geocoder refused the point
        assertEquals("未知地址", long.endAddress) // no address there
    }

    private fun View.findViewWithText(text: String): View? = allViews().firstOrNull { it is TextView && it.text.toString() == text }

    /**
     * Depth-first with each view before its children, so the root comes first.
     */
    private fun View.allViews(): List<View> =
        listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).allViews() } else emptyList()
}
