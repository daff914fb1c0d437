/*
 * Wraps a payload with a nullable code and message; the default code 0 counts as failure.
 */
package com.dalmedex.ichebao.model.entity

data class BaseDataResult<out T>(val data: T,
                                 val errorCode: Int? = 0,
                                 val errMsg: String? = "ok") {

    fun isSuccess(): Boolean {
        return errorCode != null && errorCode == 1
    }
    /**
     * JvmName stops this getter clashing on the JVM with isSuccess().
     */
    val isSuccess @JvmName("isSuccessful") get() = isSuccess()
}
