/*
 * Maps the snake_case JSON keys of one record onto camelCase string properties through Gson's
 * SerializedName, and joins the brand and model names into one label.
 */
package com.dalmedex.ichebao.model.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson can use it,
 * and keys missing from the JSON keep "".
 */
data class DataItem(
    @SerializedName("max_house_power")
    val maxHousePower: String = "",
    @SerializedName("fuel_cost")
    val fuelCost: String = "",
    @SerializedName("market_year")
    val marketYear: String = "",
    @SerializedName("id_ly")
    val idLy: String = "",
    @SerializedName("factory_name")
    val factoryName: String = "",
    @SerializedName("brand_name")
    val brandName: String = "",
    @SerializedName("model_id")
    val modelId: String = "",
    @SerializedName("model_name")
    val modelName: String = "",
    @SerializedName("fuel_label")
    val fuelLabel: String = "",
    @SerializedName("series_name")
    val seriesName: String = "",
    @SerializedName("year_type")
    val yearType: String = "",
    @SerializedName("displacement")
    val displacement: String = "",
    @SerializedName("sale_name")
    val saleName: String = "",
    @SerializedName("id_kyx")
    val idKyx: String = "",
    @SerializedName("fuel_type")
    val fuelType: String = "",
    @SerializedName("onflow_type")
    val onflowType: String = "",
    @SerializedName("brand_img")
    val brandImg: String = "",
    @SerializedName("fuel_box_cap")
    val fuelBoxCap: String = ""
) {
    /**
     * Joins the two names with no separator: brand "A" and model "B6" give "AB6", and an empty
     * part simply drops out.
     */
    fun getFormatBrandName() = "$brandName$modelName"
}
