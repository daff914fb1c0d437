/*
 * Bundles, for each action bar look, the back-arrow icon, the title text colour and the bar
 * background colour as drawable and colour resource ids.
 */
package com.dalmedex.ichebao.view

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.dalmedex.ichebao.R

enum class ActionbarTheme(@param:DrawableRes val backIconRes: Int, @param:ColorRes val textColorRes: Int, @param:ColorRes val actionbarColorRes: Int) {
    Black(R.mipmap.ic_arrow_left, R.color.white, R.color.device_black),
    White(R.mipmap.btn_back_black, R.color.black, R.color.white),
    Primary(R.mipmap.ic_arrow_left, R.color.white, R.color.colorPrimary)

}
