/*
 * Holds the text fields read from a vehicle license as a serializable RecognitionResult, copying
 * each one by position out of a ResultMessage's GetRecogResult entries.
 */
package com.ke.idcard.bean

import kernal.idcard.android.ResultMessage

data class VehicleLicenseResult(
    // 号牌号码
    val plateNo: String,
    // 车辆类型
    val vehicleType: String,
    // 所有人
    val owner: String,
    // 住址
    val address: String,
    // 使用性质
    val useCharacter: String,
    // 品牌型号
    val model: String,
    // 车辆识别代号
    val vin: String,
    // 发动机号码
    val engineNo: String,
    // 注册日期
    val registerDate: String,
    // 发证日期
    val issueDate: String,
) : RecognitionResult {
    companion object {
        /**
         * Entry 0 is never read; entries 1 to 9 fill the fields in order, except that useCharacter
         * reads entry 10, so GetRecogResult must hold at least 11 entries.
         */
        fun fromResultMessage(resultMessage: ResultMessage): VehicleLicenseResult {
            val items = resultMessage.GetRecogResult
            return VehicleLicenseResult(
                plateNo = items[1],
                vehicleType = items[2],
                owner = items[3],
                address = items[4],
                useCharacter = items[10],
                model = items[5],
                vin = items[6],
                engineNo = items[7],
                registerDate = items[8],
                issueDate = items[9],
            )
        }
    }
}
