/*
 * Login response with city, user id, token and URL set, plus the base error fields.
 */
package com.dalmedex.ichebao.model.entity

class LoginResult(
    val cityName: String,
    val cityId: Int,
    val userId: Int,
    val token: String,
    val urls: UrlEntity,
    errorCode: Int,
    errMsg: String
) : BaseHttpResult(errorCode, errMsg) {
    /**
     * The output leaves out the base error fields.
     */
    override fun toString(): String {
        return "LoginResult(cityName='$cityName', cityId=$cityId, userId=$userId, token='$token', urls=$urls)"
    }
}
