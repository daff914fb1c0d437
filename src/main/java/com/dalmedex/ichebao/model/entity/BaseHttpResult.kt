/*
 * Open base for responses with a code and message; success means errorCode 1.
 */
package com.dalmedex.ichebao.model.entity

open class BaseHttpResult(val errorCode: Int, val errMsg: String) {
    fun isSuccess(): Boolean {
        return errorCode == 1
    }
    /**
     * The getter is renamed so it does not clash with isSuccess().
     */
    val isSuccess @JvmName("isSuccessful") get() = isSuccess()
}
