package com.dalmedex.ichebao.model.entity

/**
 * 车款
 *
 * @param modelName 车型名称
 * @param saleName 型号名称
 * @param displacement 排量
 * @param marketYear 上市年份
 * @param brand 品牌
 * @param factory 所属公司
 * @param series 系列
 * @param modelId 车型ID
 */
data class VehicleModel(
    val modelName: String,
    val saleName: String,
    val displacement: String,
    val marketYear: String,
    val brand: String,
    val factory: String,
    val series: String,
    val modelId: String
) {
    /**
     * Brand and model name are joined with no separator.
     */
    val displayName
        get() = brand + modelName

    /**
     * Sale name, a space, then the market year plus 款, e.g. "S" and "Y" give "S Y款".
     */
    val formatName
        get() = saleName + " " + marketYear + "款"
}
