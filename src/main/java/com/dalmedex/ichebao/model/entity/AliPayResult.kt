/*
 * Carries payment params, order id and error details, all with defaults.
 */
package com.dalmedex.ichebao.model.entity

data class AliPayResult(
        val params: String = "",
        val orderId: String = "",
        val isZeroPay: Boolean = false,
        val errorCode: Int = -1,
        val errMsg: String = ""
) {
    /**
     * Only 1 succeeds, so the default -1 fails.
     */
    fun isSuccess(): Boolean {
        return errorCode == 1
    }
}
