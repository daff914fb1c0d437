/*
 * Click listener that starts AMapNavigationActivity from the activity of the given
 * GreenGoFragment.
 */
package com.dalmedex.ichebao.view

import android.content.Intent
import android.view.View

internal class AMapNavigationClickListener(private val fragment: GreenGoFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startActivity(Intent(fragment.activity, AMapNavigationActivity::class.java))
    }
}
