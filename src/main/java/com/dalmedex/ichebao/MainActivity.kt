/*
 * Hosts the app's navigation graph, links the bottom navigation bar to its nav controller, and
 * keeps the screen on. It then observes two LiveData streams from a MainViewModel scoped to this
 * activity. One stream offers an update dialog whose confirm button starts the update url's
 * intent. The other shows or hides the bottom bar. Both observers use the activity as lifecycle
 * owner, so they are removed when it is destroyed.
 */
package com.dalmedex.ichebao

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dalmedex.ichebao.viewmodel.MainViewModel

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        log("main activity onCreate")

        // The flag holds only while this window is visible, so the screen won't sleep while the
        // app is in front.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The cast throws if the fragment with this id is not a NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment) as NavHostFragment
        NavigationUI.setupWithNavController(
            findViewById<BottomNavigationView>(R.id.bottom_nav_view),
            navHostFragment.navController
        )

        val mainViewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
        mainViewModel.updateStatus.observe(this, Observer {
            // A null status means no update is on offer, so no dialog is shown.
            if (it == null) {
                return@Observer
            }
            MaterialDialog(this)
                .title(text = "发现新版本${it.version}")
                .message(text = it.updateContent)
                .positiveButton(text = "更新") { dialog ->
                    startActivity(it.url.toActionViewIntent())
                    dialog.dismiss()
                }
                .negativeButton(text = "暂不更新") {
                    // In the negative button's lambda, `it` is the dialog itself, which shadows
                    // the outer update status.
                    it.dismiss()
                }
                .show()
        })

        mainViewModel.bottomNavigationViewVisible.observe(this, Observer {
            val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_nav_view)
            // Comparing with true makes a null value hide the bar.
            if (it == true) {
                bottomNavigationView.visibility = View.VISIBLE
            } else {
                bottomNavigationView.visibility = View.GONE
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        log("main activity onDestroy")
    }
}
