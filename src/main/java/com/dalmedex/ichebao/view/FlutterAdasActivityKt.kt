/*
 * Extension that lets any Context open FlutterAdasActivity with the connect route in its
 * route-name extra.
 */
@file:JvmName("FlutterAdasActivityKt")

package com.dalmedex.ichebao.view

import android.content.Context
import android.content.Intent

fun Context.toAdasConnectActivity() {
    val intent = Intent(this, FlutterAdasActivity::class.java)
    intent.putExtra(FlutterAdasActivity.EXTRA_ROUTE_NAME, FlutterAdasActivity.ROUTE_NAME_CONNECT)
    startActivity(intent)
}
