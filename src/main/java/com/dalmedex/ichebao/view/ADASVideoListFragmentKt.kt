/*
 * Resolves a colour resource through the view's context and applies it as text colour.
 */
@file:JvmName("ADASVideoListFragmentKt")

package com.dalmedex.ichebao.view

import android.widget.TextView
import androidx.annotation.ColorRes

fun TextView.setTextColorRes(@ColorRes id: Int){
    setTextColor(context.resources.getColor(id))
}
