/*
 * Callback for a tapped city row, used by CityAdapter.
 */
package com.dalmedex.ichebao.adapter

import com.dalmedex.ichebao.model.entity.City

interface OnCityItemClickListener {
    fun onClick(city: City)
}
