/*
 * Activity that only shows the activity_flutter_adas layout. Its companion holds the intent extra
 * key and the connect route name that are used to open it.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalmedex.ichebao.R

class FlutterAdasActivity : AppCompatActivity() {
    companion object {
        val ROUTE_NAME_CONNECT = "/connect"
        val EXTRA_ROUTE_NAME = "EXTRA_ROUTE_NAME"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flutter_adas)
    }
}
