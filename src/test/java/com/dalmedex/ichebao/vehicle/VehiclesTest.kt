/*
 * Robolectric tests reach the vehicle profile, creator, editor, model picker and device-id scanner
 * of MainActivity by navigating its nav graph directly. start() touches TestServer.server, clears
 * any earlier login and builds the activity. It then logs in with a mobile number that only that
 * test uses, so vehicles added in one test never show up in another. Vehicles are created through
 * the HTTP service and read back from it to check what a screen saved. waitFor polls while idling
 * the main looper, and pickModel drills through the brand, series and model lists with clickRow.
 */
package com.dalmedex.ichebao.vehicle

import android.Manifest
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dalmedex.ichebao.MainActivity
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.TestServer
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.model.UserData
import com.dalmedex.ichebao.stub.CameraStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The vehicle screens, reached from MainActivity through the nav graph as the me tab and settings reach them. */
@RunWith(RobolectricTestRunner::class)
class VehiclesTest {
    private lateinit var activity: MainActivity
    /**
     * Looked up on each use, from the activity the latest start() built.
     */
    private val nav get() = activity.findNavController(R.id.my_nav_host_fragment)

    private fun start(mobile: String) {
        TestServer.server
        UserData.clearUserData()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // The login comes after the activity has been built and idled.
        TestServer.login(mobile)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    private fun waitFor(what: String, done: () -> Boolean) {
        // At most 2000 rounds, each moving the main looper 20 ms and sleeping 10 ms: about 40 s of
        // looper time and over 20 s of wall time.
        repeat(2000) { idle(); if (done()) return; Thread.sleep(10) }
        fail("timed out: $what")
    }

    private fun <T : View> v(id: Int): T = activity.findViewById(id)
    private fun text(id: Int) = v<TextView>(id).text.toString()
    private fun click(id: Int) { v<View>(id).performClick(); idle() }
    private fun type(id: Int, s: String) = v<EditText>(id).setText(s)

    /**
     * Adds the vehicle on the server directly and blocks for the reply, returning the new id for
     * openProfile.
     */
    private fun addVehicle(plate: String) = ModelFactory.getHttpService()
        .addVehicle(plate, "1001", "LSV1", "E1", "R1", "2020-01-01").blockingFirst().userVehicle.vehicleId

    /**
     * The creator gets loginFragment as fromId; the tests then expect loginFragment to lie below
     * whichever screen follows.
     */
    private fun openCreate() { nav.navigate(R.id.vehicleCreateFragment, bundleOf("fromId" to R.id.loginFragment)); idle() }

    private fun openProfile(id: String) {
        nav.navigate(R.id.vehicleProfileFragment, bundleOf("modelId" to id))
        // The profile counts as loaded once its plate text is filled.
        waitFor("profile") { text(R.id.tv_plate).isNotEmpty() }
    }

    private fun rowTexts(): List<String> = v<RecyclerView>(R.id.recycler_view).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
    }

    private fun clickRow(name: String) {
        waitFor("row $name") { name in rowTexts() }
        // The row's index is looked up again by name after waiting, because only laid-out children
        // are counted.
        v<RecyclerView>(R.id.recycler_view).getChildAt(rowTexts().indexOf(name)).performClick()
        idle()
    }

    private fun pickProvince(province: String) {
        click(R.id.tv_province)
        val grid = ShadowDialog.getLatestDialog().findViewById<GridView>(R.id.grid_view)
        // The grid position is the province's index in the vehicle_province array, so the pick
        // follows that array's order.
        grid.performItemClick(null, activity.resources.getStringArray(R.array.vehicle_province).indexOf(province), 0)
        idle()
    }

    private fun pickModel() {
        click(R.id.tv_model)
        clickRow("大众")
        clickRow("朗逸")
        // Ends on the 2020 variant, which leaves the picker.
        clickRow("1.5L 自动舒适版 2020款")
    }

    /** Top offset the sticky decoration gives each shown row: a header marks the first row of a group. */
    private fun headerRows(): List<Boolean> = v<RecyclerView>(R.id.recycler_view).let { list ->
        (0 until list.childCount).map { list.layoutManager!!.getTopDecorationHeight(list.getChildAt(it)) > 0 }
    }

    @Test
    fun profileShowsTheVehicleAndItsEditorOpens() {
        start("13800000101")
        openProfile(addVehicle("粤B12345"))
        assertEquals("大众朗逸", text(R.id.tv_brand))
        assertEquals("1.5L 自动舒适版", text(R.id.tv_model))
        assertEquals("LSV1", text(R.id.tv_vin))
        assertEquals("PDAA202444030000000001", text(R.id.tv_order))
        click(R.id.edit)
        assertEquals(R.id.vehicleEditFragment, nav.currentDestination?.id)
        // The editor splits the plate into its first character, the province, and the rest.
        assertEquals("粤", text(R.id.tv_province))
        assertEquals("B12345", text(R.id.et_plate))
    }

    @Test
    fun createSavesTheVehicleAndItsProfileReplacesTheCreator() {
        start("13800000102")
        openCreate()
        pickProvince("沪")
        type(R.id.et_plate, "c54321")
        pickModel()
        type(R.id.et_vin, "lsvx")
        click(R.id.tv_date)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // The month is zero-based, so 4 here is May and the field shows 2021-05-06.
            updateDate(2021, 4, 6)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        assertEquals("2021-05-06", text(R.id.tv_date))
        click(R.id.tv_save)
        waitFor("profile") { nav.currentDestination?.id == R.id.vehicleProfileFragment && text(R.id.tv_plate).isNotEmpty() }
        // The lowercase plate and VIN typed above come back in capitals.
        assertEquals("沪C54321", text(R.id.tv_plate))
        assertEquals("LSVX", text(R.id.tv_vin))
        // The profile replaced the creator, so loginFragment, not the creator, lies beneath it.
        assertEquals(R.id.loginFragment, nav.previousBackStackEntry?.destination?.id)
    }

    @Test
    fun pickedModelReturnsToTheCreator() {
        start("13800000103")
        openCreate()
        pickModel()
        assertEquals(R.id.vehicleCreateFragment, nav.currentDestination?.id)
        assertEquals(R.id.loginFragment, nav.previousBackStackEntry?.destination?.id)
        assertEquals("大众朗逸", text(R.id.tv_model))
    }

    @Test
    fun brandsSortByPinyinUnderLetterHeadersAndSeriesGroupByFactory() {
        start("13800000104")
        openCreate()
        click(R.id.tv_model)
        waitFor("brands") { rowTexts().size == 3 }
        assertEquals(listOf("本田", "大众", "丰田"), rowTexts())
        // 本田, 大众 and 丰田 start with B, D and F in pinyin, so each one heads its own letter group.
        assertEquals(listOf(true, true, true), headerRows())
        clickRow("大众")
        waitFor("series") { rowTexts().size == 4 }
        assertEquals(listOf("朗逸", "帕萨特", "速腾", "宝来"), rowTexts())
        // The first and third series each start a factory group; the second and fourth join the
        // group above them.
        assertEquals(listOf(true, false, true, false), headerRows())
        clickRow("朗逸")
        waitFor("models") { rowTexts().size == 3 }
        assertEquals(listOf("1.5L 自动舒适版 2019款", "1.5L 自动舒适版 2020款", "1.4T 自动豪华版 2020款"), rowTexts())
    }

    @Test
    fun createRefusesAMissingModelOrDate() {
        start("13800000105")
        openCreate()
        click(R.id.tv_save)
        assertEquals("请选择品牌型号", ShadowToast.getTextOfLatestToast())
        pickModel()
        click(R.id.tv_save)
        // Once a model is picked, the date is the next thing checked, and the creator stays open
        // after either refusal.
        assertEquals("请选择车辆购买日期", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.vehicleCreateFragment, nav.currentDestination?.id)
    }

    @Test
    fun plateIsShownInCapitals() {
        start("13800000106")
        openCreate()
        type(R.id.et_plate, "b1x")
        val plate = v<EditText>(R.id.et_plate)
        // The check reads the transformation, which is the form the field displays.
        assertEquals("B1X", plate.transformationMethod.getTransformation(plate.text, plate).toString())
    }

    @Test
    fun editSavesTheVehicleOnTheServer() {
        start("13800000107")
        val id = addVehicle("粤B20001")
        openProfile(id)
        click(R.id.edit)
        click(R.id.tv_model) // a trip to the model picker and back
        clickRow("大众")
        clickRow("朗逸")
        clickRow("1.4T 自动豪华版 2020款")
        assertEquals(R.id.vehicleEditFragment, nav.currentDestination?.id)
        pickProvince("京")
        type(R.id.et_plate, "A88888")
        type(R.id.et_engine_number, "EN9")
        click(R.id.btn_save)
        waitFor("back on the profile") { nav.currentDestination?.id == R.id.vehicleProfileFragment }
        // The saved values are read from the server, not from the screen.
        val saved = ModelFactory.getHttpService().getVehicle(id).blockingFirst().userVehicle
        assertEquals("京A88888", saved.plateNum)
        assertEquals("EN9", saved.engineNum)
        // The 1.4T 2020 model picked above is stored as model 1003.
        assertEquals("1003", saved.modelId)
        // The profile keeps the vehicle it loaded (its view model loads once); opened again it shows the new model.
        openProfile(id)
        assertEquals("1.4T 自动豪华版", text(R.id.tv_model))
    }

    @Test
    fun scannedDeviceIdReturnsToTheEditor() {
        start("13800000108")
        // The camera hooks and the CAMERA permission are set up before the scanner opens, so it
        // starts scanning without asking.
        CameraStandIn.install()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        openProfile(addVehicle("粤B20002"))
        click(R.id.edit)
        click(R.id.iv_scan)
        assertEquals(R.id.deviceIdScannerFragment, nav.currentDestination?.id)
        waitFor("device id back in the editor") {
            // The code is shown again on each round while the scanner is current, until the editor
            // is back.
            if (nav.currentDestination?.id == R.id.deviceIdScannerFragment) CameraStandIn.showQrCode(v(R.id.scanner_view), "0000000000001988")
            nav.currentDestination?.id == R.id.vehicleEditFragment
        }
        idle()
        assertEquals("0000000000001988", text(R.id.tv_device_number))
        // Scanning and returning keep the user logged in.
        assertTrue(UserData.getUserId() != 0)
    }
}
