/*
 * Tests the settings screen reached from the me tab's gear. It covers the version label and the
 * update check, the rescue information round trip, the logout confirmation and the update dialog
 * for a newer published version. `openSettings` logs in before launching, so the app opens on
 * home, then it switches tabs and opens the settings. The logout test checks that the negative
 * button keeps the session. It then checks that the positive button clears the user and token and
 * starts MainActivity again, which opens on login. The update test restores version 3.3.1 on the
 * server in `finally`, so later tests see the app as current again.
 */
package com.dalmedex.ichebao.web

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.dalmedex.ichebao.MainActivity
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.TestServer
import com.dalmedex.ichebao.model.UserData
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /** Logs [mobile] in, starts the app and opens the settings from the me tab's gear. */
    private fun openSettings(mobile: String): MainActivity {
        TestServer.login(mobile)
        val activity = launch()
        // Setting the selected item switches tabs as a tap does; `idle` lets the navigation
        // finish.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.meFragment
        idle()
        activity.find<View>(R.id.iv_setting).performClick()
        idle()
        assertEquals(R.id.settingFragment, activity.destination)
        return activity
    }

    @Test
    fun checkUpdateReportsTheLatestVersion() {
        val activity = openSettings("13800000303")
        // This is the same version the server publishes by default (see the `finally` below),
        // which is why both checks report the app as current.
        assertEquals("3.3.1", activity.find<TextView>(R.id.tv_version).text.toString())
        // the home tab asked already; its answer may be shown on opening the settings
        waitFor("home tab's check") { ShadowToast.getTextOfLatestToast() == "当前已是最新版本" }
        // The toast is cleared so the next wait can only be satisfied by the answer to this click.
        ShadowToast.reset()
        activity.find<View>(R.id.ll_check_update).performClick()
        waitFor("check result") { ShadowToast.getTextOfLatestToast() == "当前已是最新版本" }
    }

    @Test
    fun rescueInformationOpensAndSaveReturns() {
        val activity = openSettings("13800000304")
        activity.find<View>(R.id.ll_service).performClick()
        idle()
        assertEquals(R.id.rescueInformationFragment, activity.destination)
        assertEquals("救援信息", activity.find<TextView>(R.id.tv_title).text.toString())
        activity.find<View>(R.id.tv_save).performClick()
        idle()
        assertEquals(R.id.settingFragment, activity.destination)
    }

    @Test
    fun logoutAfterConfirmationStartsAgainAtLogin() {
        val activity = openSettings("13800000305")
        activity.find<View>(R.id.btn_logout).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.NEGATIVE).performClick()
        idle()
        // The negative button dismisses the dialog and keeps the session.
        assertTrue(UserData.getUserId() != 0)

        activity.find<View>(R.id.btn_logout).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        assertEquals(0, UserData.getUserId())
        assertEquals("", UserData.getToken())
        // Logout starts MainActivity again; the test builds that activity from the very intent it
        // was started with.
        val restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // `setup` runs the whole lifecycle; with the session cleared, the new activity lands on
        // login.
        val again = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        idle()
        assertEquals(R.id.loginFragment, again.destination)
    }

    @Test
    fun newerAppVersionShowsTheUpdateDialog() {
        // The server now publishes 3.4.0, newer than the app's 3.3.1, with release notes and a
        // download link.
        TestServer.server.publishVersion("1", "3.4.0", "修复问题", "http://127.0.0.1/ichebao-3.4.0.apk")
        try {
            TestServer.login("13800000302")
            val activity = launch()
            // The dialog appears only after the app's version check gets the server's answer, so
            // the test polls for it.
            waitFor("update dialog") { ShadowDialog.getLatestDialog() is MaterialDialog }
            val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
            // `texts` gathers every TextView's text in the dialog window, so the title and the
            // notes can be checked together.
            assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("发现新版本3.4.0", "修复问题")))
            dialog.getActionButton(WhichButton.POSITIVE).performClick()
            // The positive button opens the download link with ACTION_VIEW.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("http://127.0.0.1/ichebao-3.4.0.apk", intent.dataString)
        } finally {
            TestServer.server.publishVersion("1", "3.3.1", "", "")
        }
    }
}
