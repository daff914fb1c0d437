/*
 * Drives the rescue module end to end under Robolectric. One RescuePlatformServer is shared by the
 * class and reached through a system property that ApiUrls reads; it answers the module's HTTP
 * calls and records requests, calls, socket events and SMS codes for the assertions. Each test
 * enters through the green-go page's handlers (greenGo, activate, check), then walks from screen
 * to screen with next. next pops each started intent, builds the real activity and keeps its
 * controller, so resume and the @After close can drive its lifecycle. until waits by polling and
 * idling the main looper; answered and the 90-second test move the looper clock with idleFor
 * instead.
 */
package com.dalmedex.ichebao.ecar

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.content.pm.PackageManager
import android.webkit.WebView
import com.dalmedex.ichebao.MainActivity
import com.dalmedex.ichebao.TestServer
import com.dalmedex.ichebao.model.UserData
import com.dalmedex.ichebao.web.WebPage
import com.dalmedex.ichebao.web.idle
import com.dalmedex.ichebao.web.launch
import com.dalmedex.ichebao.web.webView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import com.synedex.ecarvideocall.call.R
import com.synedex.ecarvideocall.call.activity.*
import com.synedex.ecarvideocall.call.data.remote.ApiUrls
import com.synedex.ecarvideocall.call.handlecall.HttpListener
import com.synedex.ecarvideocall.call.utils.HttpUtils
import com.synedex.ecarvideocall.call.utils.VideoSettingsManager
import com.synedex.ecarvideocall.server.RescuePlatformServer
import org.junit.AfterClass
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The rescue module's jobs against the platform stand-in (HTTP + Socket.IO) and the native Zego stand-in. */
@RunWith(RobolectricTestRunner::class)
class EcarRescueTest {
    /**
     * Shared by every test in the class: one server for all, started before the first test and
     * stopped after the last.
     */
    companion object {
        lateinit var server: RescuePlatformServer
        private var n = 0
        @BeforeClass @JvmStatic fun start() {
            server = RescuePlatformServer().apply { start() }
            // Set before any activity runs, so the module's URLs resolve to this server; offline
            // swaps it only for the length of its block.
            System.setProperty(ApiUrls.SERVER_URL_PROPERTY, server.httpUrl)
        }
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
    /**
     * JUnit makes a new instance per test, so ++n gives each test its own device number: the first
     * instance gets 860000000000001, the second 860000000000002. Registrations on the shared
     * server therefore don't collide.
     */
    private val imei = "86000000000%04d".format(++n)
    private val mobile = "13900000000"

    private fun until(cond: () -> Boolean) {
        // Polls up to 300 times, running pending main-looper work and sleeping 20 ms between
        // checks, about 6 seconds of wall time. Work on other threads needs the real sleep;
        // callbacks posted to the main thread need the idle.
        for (i in 0 until 300) { if (cond()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // The last check is asserted, so a timeout fails the test at the waiting step instead of
        // at a later, less telling assertion.
        assertTrue(cond())
    }
    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        until { shadowOf(from).peekNextStartedActivity() != null }
        // nextStartedActivity removes the intent from the queue, so the same start cannot be
        // popped twice and a later assertNull on it sees only newer starts.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        // Builds the real target activity from the captured intent and runs it through create,
        // start and resume; its controller is stored so resume and close can drive it later.
        return Robolectric.buildActivity(cls, intent).setup().also { controllers[it.get()] = it }.get()
    }
    /**
     * mutableMapOf keeps insertion order, which close relies on to tear down the newest activity
     * first.
     */
    private val controllers = mutableMapOf<Activity, org.robolectric.android.controller.ActivityController<*>>()
    /**
     * Pause then resume replays the user coming back to the screen; the renewal test uses it to
     * see ReNewActivity finish and the hub send a new request.
     */
    private fun resume(a: Activity) { controllers[a]!!.pause().resume() }
    /** Close what a test opened, as the user leaving does (the hub closes its socket and releases the engine). */
    @org.junit.After fun close() {
        // Newest first; runCatching keeps one failing teardown from skipping the rest.
        controllers.values.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        // Clears the stored login, so the next test's greenGo logs in from scratch.
        UserData.clearUserData()
    }
    /**
     * Turns a callback-based HttpUtils call into one string: the success callback's two arguments
     * or the failure callback's three, joined with spaces. Tests then match either a leading code
     * such as 3009 or text from the body.
     */
    private fun http(call: (HttpListener) -> Unit): String {
        var r: String? = null
        call(object : HttpListener {
            override fun onSuccess(c: String, body: String) { r = "$c $body" }
            override fun onFailer(c: String, e: String, m: String) { r = "$c $e $m" }
        })
        until { r != null }
        return r!!
    }
    private lateinit var main: MainActivity
    /** The user logs in and opens the green-go tab, whose page calls the rescue module's handlers. */
    private fun greenGo(): WebView {
        // Logged in and opened once per test instance; later calls in the same test reuse the
        // page.
        if (!::main.isInitialized) {
            TestServer.login(mobile)
            main = launch()
            // Grants every permission the app's manifest requests, so no permission request stands
            // in the way of the handlers.
            shadowOf(main.application).grantPermissions(*main.packageManager.getPackageInfo(main.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
            // Switches the bottom navigation to the green-go tab; idle lets the fragment load its
            // page before a handler is called.
            main.findViewById<BottomNavigationView>(com.dalmedex.ichebao.R.id.bottom_nav_view).selectedItemId = com.dalmedex.ichebao.R.id.greenGoFragment
            idle()
        }
        return main.webView
    }
    /** The page's activesos: register the device and add its car. */
    private fun activate(plate: String = "沪A12345", mob: String = mobile) {
        val json = JSONObject().put("imei", imei).put("engineNo", "ENG1").put("mobile", mob).put("plate", plate).put("vin", "VIN1")
        WebPage.callHandler(greenGo(), "activesos", json.toString())
        // The handler answers asynchronously; the reply must contain serviceItem, the same marker
        // later checks look for in getRegisterInfo's reply.
        until { WebPage.answer(main.webView) != null }
        assertTrue(WebPage.answer(main.webView)!!.contains("serviceItem"))
    }
    /** The page's loginSafetyService: startEcarCall opens CheckActivity. */
    private fun check(mob: String = mobile): CheckActivity {
        VideoSettingsManager.channelId = "" // the room the signalling server gives the new socket (joinLive)
        WebPage.callHandler(greenGo(), "loginSafetyService", JSONObject().put("mobile", mob).put("imei", imei).toString())
        // The handler starts CheckActivity from the main activity, so next pops it there.
        return next(main, CheckActivity::class.java)
    }
    private fun hub(): EcarRescueMainActivity {
        // CheckActivity logs the device in and, on success, goes on to the hub.
        val hub = next(check(), EcarRescueMainActivity::class.java)
        // The hub counts as ready only once its new socket has been given a room, which sets
        // channelId again after check cleared it.
        until { VideoSettingsManager.channelId.isNotEmpty() }
        return hub
    }
    private fun call(hub: Activity, id: Int): RescueLiveActivity {
        hub.findViewById<View>(id).performClick()
        val live = next(hub, RescueLiveActivity::class.java)
        // The call counts as placed once the server holds a call under the session id the module
        // stored.
        until { server.calls.containsKey(VideoSettingsManager.rescueSessionId) }
        return live
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun shown(a: Activity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE
    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    /**
     * Advances the main looper's clock, firing delayed posts such as the call timer and the
     * no-answer timeout without real waiting.
     */
    private fun idleFor(s: Long) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(s))
    private fun refused(hub: Activity, id: Int) {
        // Resetting first makes the latest toast this click's own.
        ShadowToast.reset(); click(hub, id)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("会员已失效"))
        // No activity may start for a refused entry.
        assertNull(shadowOf(hub).nextStartedActivity)
    }
    /** A membership as only a test can give it: the stand-in platform itself answers unpaid. */
    private fun paid(validity: String = "2099-12-31", minutes: Int = 30) = server.setMembership(imei, validity, minutes, 120)
    private fun offline(block: () -> Unit) {
        // Nothing listens on port 9 of the loopback address, so the module's requests fail; the
        // property is set back afterwards for the rest of the test.
        System.setProperty(ApiUrls.SERVER_URL_PROPERTY, "http://127.0.0.1:9/"); block()
        System.setProperty(ApiUrls.SERVER_URL_PROPERTY, server.httpUrl)
    }
    /** The seat answers: the waiting countdown stops and the call timer runs. */
    private fun answered(live: RescueLiveActivity, layout: Int? = null) {
        server.answer(VideoSettingsManager.rescueSessionId)
        // Each poll moves the clock one second, so the loop stops on the call timer's first tick.
        until { idleFor(1); text(live, R.id.tv_time) == "00:00:01" }
        idleFor(2)
        // The timer text is fixed-width and zero-padded, so comparing strings orders it like
        // times: "00:00:03" > "00:00:01".
        assertTrue(text(live, R.id.tv_time) > "00:00:01")
        // Some call types show a layout of their own once answered: silent_layout for the
        // life-rescue video call and hands_free_layout for road rescue.
        if (layout != null) assertTrue(shown(live, layout))
    }

    @Test fun activatedDeviceLogsInAndTheHubShowsItsService() {
        activate()
        paid("2099-12-31", 30)
        // Membership is set before check, so the hub's first load already sees it.
        val hub = next(check(), EcarRescueMainActivity::class.java)
        // MainViewModel, the ValidityCallBack, reports the validity to the app server (adas/updateYika), shown on the vip page
        val vip = { (URL(TestServer.server.baseUrl + "h5/vip").openConnection() as HttpURLConnection)
            .apply { setRequestProperty("token", UserData.getToken()) }.inputStream.reader().readText() }
        // The vip page lists the device and its validity once the module has reported it to the
        // app server; the token header makes the request as the logged-in user.
        until { vip().contains("$imei 有效期 2099-12-31") }
        // The login request the platform recorded must carry the device number and a non-empty
        // curIp.
        val login = server.received.first { it.path == "user/login" }.params
        assertEquals(imei, login["imei"]); assertFalse(login["curIp"].isNullOrEmpty())
        // tv_phone shows the plate passed to activate.
        assertEquals("沪A12345", text(hub, R.id.tv_phone))
        assertEquals("2099-12-31到期", text(hub, R.id.tv_membership_time))
        assertEquals("30/120  分钟", text(hub, R.id.tv_chat_time))
        assertEquals("未开通会员", text(hub, R.id.tv_contract_name))
        assertFalse(shown(hub, R.id.rl_renew_bottom))
        // Waits for the socket's join to give channelId a room name, which on this server starts
        // with room-.
        until { VideoSettingsManager.channelId.startsWith("room-") }
    }

    @Test fun unpaidHubRefusesTheGatedCallsAndOffersRenewal() {
        activate()
        val hub = hub()
        // Without paid the server reports no minutes, so the hub reads 0/0 and its reminder says
        // the time is used up.
        assertEquals("0/0  分钟", text(hub, R.id.tv_chat_time))
        assertTrue(text(hub, R.id.tv_reminder_botttom).contains("时长已用完"))
        // All four gated entries are refused; life rescue is not among them, and its own test
        // calls it without paying.
        for (id in intArrayOf(R.id.ll_chat, R.id.ll_accident_assistant, R.id.ll_road_rescue, R.id.ll_phone_doc)) refused(hub, id)
    }

    @Test fun expiredMembershipIsRefused() {
        // A past validity date is refused even though 30 minutes are left.
        activate(); paid("2020-01-01")
        val hub = hub()
        assertEquals("2020-01-01到期", text(hub, R.id.tv_membership_time))
        assertTrue(text(hub, R.id.tv_reminder_botttom).contains("会员已失效"))
        refused(hub, R.id.ll_chat)
    }

    @Test fun reconnectAfterAFailedLoginReRegistersAndOpensTheHub() {
        activate()
        lateinit var check: CheckActivity
        // With the server unreachable the login fails and CheckActivity shows its reconnect row;
        // the property is back before reconnect is clicked, so the retry reaches the server.
        offline { check = check(); until { shown(check, R.id.ll_reconnect) } }
        click(check, R.id.bt_reconnect)
        next(check, EcarRescueMainActivity::class.java)
    }

    @Test fun deviceLoggedInOnAnotherPhoneAsksForSmsVerification() {
        // The device is registered under 13700000000 while check logs in with 13900000000, which
        // the retry answers with the already-logged-in reminder.
        activate(mob = "13700000000")
        lateinit var check: CheckActivity
        offline { check = check(); until { shown(check, R.id.ll_reconnect) } }
        click(check, R.id.bt_reconnect)
        until { text(check, R.id.tv_reminder).startsWith("设备已被登录") }
        click(check, R.id.bt_ecar_confirm)
        // Confirming leads to SMS verification in RegisterActivity.
        val verify = next(check, RegisterActivity::class.java)
        click(verify, R.id.get_verificat_tv)
        until { server.getSmsCode(mobile) != null }
        // Types back the code the server issued for the user's mobile; a successful check returns
        // to CheckActivity.
        verify.findViewById<TextView>(R.id.verificat_et).text = server.getSmsCode(mobile)
        click(verify, R.id.login_btn)
        next(verify, CheckActivity::class.java)
        // getRegisterInfo with the user's mobile then finds the device.
        assertTrue(http { HttpUtils.getRegisterInfo(imei, mobile, it) }.contains("serviceItem"))
    }

    @Test fun lifeRescueVideoCallIsAnsweredAndHungUp() {
        activate()
        val live = call(hub(), R.id.ll_life_rescue)
        // joinData is what the module sent when joining the call; its skill tells the call type.
        val join = server.calls[VideoSettingsManager.rescueSessionId]!!.joinData
        assertEquals("videoLifeRescue", join.getString("skill"))
        // Life rescue also files an sos/request with sosType 2.
        assertTrue(server.received.any { it.path == "sos/request" && it.params["sosType"] == "2" })
        answered(live, R.id.silent_layout)
        click(live, R.id.ib_wait_close)
        val session = server.calls[VideoSettingsManager.rescueSessionId]!!.ioSessionId
        // Hanging up must reach the signalling server as a removeClient event for this call's IO
        // session.
        until { server.socketEvents.any { it.getString("event") == "removeClient" && it.getJSONObject("data").getString("IOSessionId") == session } }
        assertTrue(live.isFinishing)
    }

    @Test fun fatigueCompanionVoiceCallEndsWhenTheSeatHangsUp() {
        activate(); paid()
        val live = call(hub(), R.id.ll_chat)
        assertEquals("intercomFatigueAccompany", server.calls[VideoSettingsManager.rescueSessionId]!!.joinData.getString("skill"))
        answered(live)
        // A hang-up from the server's side must close the call screen too.
        server.hangUp(VideoSettingsManager.rescueSessionId)
        until { live.isFinishing }
    }

    @Test fun carTroubleVoiceCallEndsAfter90sWithoutAnswer() {
        activate(); paid()
        val live = call(hub(), R.id.ll_accident_assistant)
        assertEquals("intercomCarTrouble", server.calls[VideoSettingsManager.rescueSessionId]!!.joinData.getString("skill"))
        // The no-answer timeout fires at exactly 90 seconds: still open at 89, finished one second
        // later with result code 90 and the busy toast.
        idleFor(89); assertFalse(live.isFinishing)
        idleFor(1)
        assertTrue(live.isFinishing)
        assertEquals(90, shadowOf(live).resultCode)
        assertEquals(live.getString(R.string.service_busy), ShadowToast.getTextOfLatestToast())
    }

    @Test fun roadRescueVoiceCallIsHandsFree() {
        activate(); paid()
        val live = call(hub(), R.id.ll_road_rescue)
        assertEquals("intercomRoadRescue", server.calls[VideoSettingsManager.rescueSessionId]!!.joinData.getString("skill"))
        answered(live, R.id.hands_free_layout)
    }

    @Test fun roadRescueWithoutAPlateAsksToAddTheCar() {
        activate(plate = ""); paid()
        val hub = hub()
        click(hub, R.id.ll_road_rescue)
        // With no plate, road rescue opens AddCarDialog and starts nothing.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() is com.synedex.ecarvideocall.call.widgets.AddCarDialog)
        assertNull(shadowOf(hub).nextStartedActivity)
    }

    @Test fun phoneDoctorDials() {
        activate(); paid()
        val hub = hub()
        click(hub, R.id.ll_phone_doc)
        // The doctor entry dials a number rather than opening a call screen.
        assertEquals("tel:021-00000000", shadowOf(hub).nextStartedActivity.dataString)
    }

    /** What a vendor web page's WebView loaded, and (Robolectric's WebView fetches nothing) the page itself. */
    private fun page(a: Activity) = shadowOf(a.findViewById<WebView>(R.id.wv_my_previlige)).lastLoadedUrl
    /**
     * Fetches a URL over plain HTTP, for pages the WebView only records.
     */
    private fun get(url: String) = URL(url).readText()

    @Test fun renewalPageOpensAndPayingLeavesTheMembershipUnpaid() {
        activate()
        val hub = hub()
        click(hub, R.id.rl_renew)
        val renew = next(hub, ReNewActivity::class.java)
        val web = renew.findViewById<android.webkit.WebView>(R.id.wv_my_previlige)
        val url = page(renew)
        // The renewal URL carries the device number as a query parameter.
        assertTrue(url.startsWith(server.httpUrl + "platformsSafety/wx/sr/renew.html?&imei=$imei"))
        // the page's pay link, followed as the WebView would; the platform answers unpaid
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, URL(URL(url), Regex("href=\"([^\"]+)").find(get(url))!!.groupValues[1]).toString())
        // The WebView's last loaded URL is now the pay link's target, whose page says unpaid.
        assertTrue(get(page(renew)).contains("未支付"))
        // Coming back to the renewal screen closes it.
        resume(renew)
        assertTrue(renew.isFinishing)
        // Counts recorded requests so the hub's resume can be seen sending a new one.
        val logins = server.received.size
        resume(hub)
        until { server.received.size > logins }
        // The membership is still unpaid after the round trip, so the gated call stays refused.
        refused(hub, R.id.ll_chat)
    }
    @Test fun addCarAndViolationPagesOpenForTheDevice() {
        assertTrue(http { HttpUtils.getRegisterInfo(imei, mobile, it) }.startsWith("3009")) // registered, no car yet
        // The hub opens even with no car registered.
        val hub = hub()
        click(hub, R.id.iv_user_image)
        val add = page(next(hub, AddCarActivity::class.java))
        // Both pages take the device number as a query parameter; addCar also gets isSelft=1.
        assertEquals(server.httpUrl + "gateway/service/device/addCar?&imei=$imei&isSelft=1", add)
        assertTrue(get(add).contains("设备 $imei"))
        click(hub, R.id.tv_forward)
        val peccancy = page(next(hub, PeccanyInquiryActivity::class.java))
        assertEquals(server.httpUrl + "platformsSafety/wx/sr/queryViolation.html?&imei=$imei", peccancy)
        assertTrue(get(peccancy).contains("设备 $imei"))
    }

    /**
     * Each settings test starts from an activated device and the hub's personal-info entry.
     */
    private fun settings(): PersonalSettingsActivity {
        activate()
        val hub = hub()
        click(hub, R.id.rl_personal_info)
        return next(hub, PersonalSettingsActivity::class.java)
    }
    /**
     * The device's registration record as the server now holds it, read to check each setting was
     * saved.
     */
    private fun device() = http { HttpUtils.getRegisterInfo(imei, mobile, it) }

    @Test fun nicknameIsSaved() {
        val settings = settings()
        click(settings, R.id.rl_set_nickname)
        val nick = next(settings, NickNameActivity::class.java)
        nick.findViewById<TextView>(R.id.phone_num_et).text = "Driver01"
        click(nick, R.id.login_btn)
        // The screen finishes once the save succeeds; only then is the record checked.
        until { nick.isFinishing }
        assertTrue(device().contains("\"wechatName\":\"Driver01\""))
    }

    @Test fun emergencyContactIsSaved() {
        val settings = settings()
        click(settings, R.id.rl_set_emergency_contact)
        val contact = next(settings, AddContactActivity::class.java)
        contact.findViewById<TextView>(R.id.phone_num_et).text = "Li"
        contact.findViewById<TextView>(R.id.verificat_et).text = "13600000000"
        click(contact, R.id.login_btn)
        until { contact.isFinishing }
        assertTrue(device().contains("\"contactMobile\":\"13600000000\""))
    }

    @Test fun boundPhoneIsChangedWithAnSmsCode() {
        val settings = settings()
        click(settings, R.id.rl_bind_phone)
        val change = next(settings, ChangePhoneActivity::class.java)
        click(change, R.id.bt_change_phone)
        change.findViewById<TextView>(R.id.phone_num_et).text = "13500000000"
        click(change, R.id.get_verificat_tv)
        until { server.getSmsCode("13500000000") != null }
        change.findViewById<TextView>(R.id.verificat_et).text = server.getSmsCode("13500000000")
        click(change, R.id.login_btn)
        until { change.isFinishing }
        // The screen ends with result code 3003, and the device is then found under the new
        // number.
        assertEquals(3003, shadowOf(change).resultCode)
        assertTrue(http { HttpUtils.getRegisterInfo(imei, "13500000000", it) }.contains("serviceItem"))
    }

    /** The gallery's side of a pick: one photo file behind a content Uri. */
    class Gallery : android.content.ContentProvider() {
        override fun onCreate() = true
        override fun query(u: android.net.Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            android.database.MatrixCursor(arrayOf("_data")).apply { addRow(arrayOf(java.io.File(context!!.cacheDir, "p.jpg").path)) }
        override fun getType(u: android.net.Uri) = "image/jpeg"
        /**
         * Insert, delete and update change nothing.
         */
        override fun insert(u: android.net.Uri, v: android.content.ContentValues?) = null
        override fun delete(u: android.net.Uri, s: String?, a: Array<String>?) = 0
        override fun update(u: android.net.Uri, v: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test fun avatarIsUploaded() {
        val settings = settings()
        Robolectric.setupContentProvider(Gallery::class.java, "gallery")
        // An 8×8 JPEG at quality 90; it must exist before the pick resolves to it.
        java.io.File(settings.cacheDir, "p.jpg").outputStream().use {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it)
        }
        click(settings, R.id.rl_icon_layout)
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0)
        val pick = shadowOf(settings).nextStartedActivityForResult.intent
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.parse("content://gallery/1")))
        // The pick leads to a second activity started for a result, answered OK with no data.
        shadowOf(settings).receiveResult(shadowOf(settings).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        // The screen sets result code 3009 once the upload has finished.
        until { shadowOf(settings).resultCode == 3009 }
        assertTrue(device().contains("\"userImage\":\"http"))
    }

    @Test fun cameraPhotoIsTakenThroughAContentUri() {
        val settings = settings()
        shadowOf(settings.application).grantPermissions(android.Manifest.permission.CAMERA)
        click(settings, R.id.rl_icon_layout)
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 1, 1)
        val camera = shadowOf(settings).nextStartedActivityForResult.intent
        val photo = camera.getParcelableExtra<android.net.Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content", photo.scheme) // from Android 7 on, a file:// Uri may not leave the app
        java.io.File(android.os.Environment.getExternalStorageDirectory(), "image.jpg").outputStream().use { // the camera fills the file behind it
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it)
        }
        // Returning OK from the camera leads to a crop request on the same Uri, which must carry a
        // read grant so the other app can open it.
        shadowOf(settings).receiveResult(camera, Activity.RESULT_OK, null)
        val crop = shadowOf(settings).nextStartedActivityForResult.intent
        assertTrue(crop.data == photo && crop.flags and android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, null)
        until { shadowOf(settings).resultCode == 3009 }
    }

    @Test fun unbindRemovesTheDevice() {
        val settings = settings()
        click(settings, R.id.tv_unbind)
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        until { settings.isFinishing }
        // The screen ends with 3010, and the platform then answers a login for the device as
        // unregistered.
        assertEquals(3010, shadowOf(settings).resultCode)
        assertTrue(http { HttpUtils.userLogin(imei, "x", it) }.contains("设备未注册"))
    }
}
