/*
 * Robolectric tests drive the login screen through its own views against the test server, then
 * check the navigation destination, UserData and toasts. Typing and tapping go through the `type`
 * and `tap` helpers, and `waitFor` runs the looper until the server's answer arrives. The
 * countdown test routes the Rx computation scheduler to a TestScheduler before launching, so the
 * resend timer moves only when the test advances that clock. It resets the plugins in `finally` so
 * that later tests run on real schedulers.
 */
package com.dalmedex.ichebao.web

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dalmedex.ichebao.MainActivity
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.TestServer
import com.dalmedex.ichebao.model.UserData
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Both helpers look views up in the activity's whole hierarchy, so ids from the current
     * fragment resolve.
     */
    private fun MainActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun MainActivity.tap(id: Int) = findViewById<TextView>(id).performClick()

    @Test
    fun loginWithCodeAndLocationGoesHome() {
        val app = RuntimeEnvironment.getApplication()
        // The permission is granted before the fix is planted and before launch, so the login can
        // read this GPS fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 22.55; longitude = 114.06; time = System.currentTimeMillis()
        })
        val activity = launch()
        val mobile = "13800000101"
        activity.type(R.id.et_account, mobile)
        activity.tap(R.id.tv_get_code)
        // The code is issued on the server's side, on another thread; `getIssuedCode` stays null
        // until then.
        waitFor("code") { TestServer.server.getIssuedCode(mobile) != null }
        // The countdown disables the button as soon as the code is requested, without waiting for
        // the answer.
        assertFalse(activity.findViewById<TextView>(R.id.tv_get_code).isEnabled)

        activity.type(R.id.et_code, TestServer.server.getIssuedCode(mobile))
        activity.tap(R.id.btn_logon)
        // Navigation follows the server's login answer, so the test polls instead of asserting
        // right away.
        waitFor("home") { activity.destination == R.id.homeFragment }
        assertTrue(UserData.getUserId() != 0)
        assertEquals("深圳", UserData.getCityName()) // the server's city nearest to the fix sent with the login
    }

    @Test
    fun codeCanBeAskedAgainAfterSixtySeconds() {
        val clock = TestScheduler()
        // This is set before `launch`, so every interval the app creates on the computation
        // scheduler uses this clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val activity = launch()
            activity.type(R.id.et_account, "13800000102")
            activity.tap(R.id.tv_get_code)
            // The first tick runs at time zero, which shows 59. After 58 more seconds it reads 59
            // − 58 = 1. One more second ends the count and restores the label and the button.
            clock.triggerActions()
            idle()
            val getCode = activity.findViewById<TextView>(R.id.tv_get_code)
            assertEquals("59S后重试", getCode.text.toString())
            clock.advanceTimeBy(58, TimeUnit.SECONDS)
            idle()
            assertEquals("1S后重试", getCode.text.toString())
            assertFalse(getCode.isEnabled)
            clock.advanceTimeBy(1, TimeUnit.SECONDS)
            idle()
            assertEquals("获取验证码", getCode.text.toString())
            assertTrue(getCode.isEnabled)
        } finally {
            // This runs even when an assertion fails, so the TestScheduler never leaks into later
            // tests.
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun wrongOrEmptyMobileOrCodeIsRefused() {
        val activity = launch()
        // With the account field empty, the format check refuses the request at once, so no wait
        // is needed.
        activity.tap(R.id.tv_get_code)
        assertEquals("手机号码格式不对", ShadowToast.getTextOfLatestToast())
        activity.type(R.id.et_account, "2380000010")
        activity.tap(R.id.btn_logon)
        assertEquals("手机号码格式不对", ShadowToast.getTextOfLatestToast())
        // The ten-digit number is refused before any request reaches the server, so no code exists
        // for it.
        assertNull(TestServer.server.getIssuedCode("2380000010"))

        val mobile = "13800000103"
        activity.type(R.id.et_account, mobile)
        activity.tap(R.id.tv_get_code)
        // the app's answer to the code request, so that it comes before the refusals and not among them
        waitFor("code") { ShadowToast.getTextOfLatestToast() == "验证码发送成功" }
        // The code list holds two wrong codes: an empty one, and one certain to differ from the
        // issued code ("111111" when "000000" was issued, otherwise "000000").
        for (code in listOf("", if (TestServer.server.getIssuedCode(mobile) == "000000") "111111" else "000000")) {
            // The toast is cleared before each attempt, so the wait sees this attempt's refusal
            // and not the previous one.
            ShadowToast.reset()
            activity.type(R.id.et_code, code)
            activity.tap(R.id.btn_logon)
            waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        }
        // After both refusals the app stays on login, the button is enabled again and no user is
        // stored.
        assertEquals(R.id.loginFragment, activity.destination)
        assertTrue(activity.findViewById<Button>(R.id.btn_logon).isEnabled)
        assertEquals(0, UserData.getUserId())
    }
}
