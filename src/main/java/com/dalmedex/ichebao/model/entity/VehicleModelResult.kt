package com.dalmedex.ichebao.model.entity

/**
 * 车型查询结果
 * @property model_name 车型名称
 * @property sale_name 型号名称
 * @property displacement 排量
 * @property market_year 上市年份
 */
data class VehicleModelResult(
    val model_name: String,
    val sale_name: String,
    val displacement: String,
    val market_year: Map<String, String>
)
