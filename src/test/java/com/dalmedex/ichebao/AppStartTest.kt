/*
 * Checks that starting MainActivity without logging in shows the login screen with its logon
 * button visible.
 */
package com.dalmedex.ichebao

import android.os.Looper
import android.widget.Button
import androidx.navigation.findNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun firstStartShowsTheLoginScreen() {
        // Touching the server first sets the API address property before the activity builds its
        // HTTP client.
        TestServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling the main looper runs the pending navigation, so the current destination is
        // settled.
        shadowOf(Looper.getMainLooper()).idle()

        val navController = activity.findNavController(R.id.my_nav_host_fragment)
        assertEquals(R.id.loginFragment, navController.currentDestination?.id)
        assertTrue(activity.findViewById<Button>(R.id.btn_logon).isShown)
    }
}
