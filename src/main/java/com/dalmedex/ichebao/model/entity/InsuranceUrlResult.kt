/*
 * Response carrying a URL and request id plus the base error fields.
 */
package com.dalmedex.ichebao.model.entity

class InsuranceUrlResult(
    val url: String,
    val requestId: String,
    errorCode: Int,
    errMsg: String
) : BaseHttpResult(errorCode, errMsg)
