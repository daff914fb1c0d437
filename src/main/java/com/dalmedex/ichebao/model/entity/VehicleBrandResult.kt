/*
 * Holds one brand entry for a list grouped by letter.
 */
package com.dalmedex.ichebao.model.entity

data class VehicleBrandResult(
        val brand_name: String,
        val brand_py: String,
        val brand_img: String) {
    /**
     * Uppercased first character of brand_py, e.g. "bmw" gives "B"; an empty brand_py makes
     * first() throw.
     */
    val groupName: String
        get() = brand_py.first().toUpperCase().toString()
}
