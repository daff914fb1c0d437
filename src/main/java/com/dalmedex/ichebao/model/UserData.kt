/*
 * Keeps the session in the shared preferences file "user_data". setUserData writes the login
 * fields, the getters read them back as "" when absent (0 for the user id), and clearUserData
 * wipes the whole file. Every write uses apply, so it is queued and not written at once.
 */
package com.dalmedex.ichebao.model

import android.content.Context
import com.dalmedex.ichebao.App
import com.dalmedex.ichebao.model.entity.LoginResult
import com.dalmedex.ichebao.model.entity.NavigationAddress

/**
 * The logged-in user's session, city, web urls and navigation addresses, kept in shared preferences.
 * A user id of 0 means no one is logged in.
 */
object UserData {
    /**
     * Looked up on every access, so App.instance must already exist before any call.
     */
    private val preferences get() = App.instance.getSharedPreferences("user_data", Context.MODE_PRIVATE)

    /**
     * Turns a missing key into "", so callers never get null; e.g. getToken() before login gives
     * "".
     */
    private fun get(key: String) = preferences.getString(key, "") ?: ""

    /**
     * Writes all login fields in one editor; cityId is stored as a string, e.g. 110 becomes "110".
     * The navigation addresses are left as they were.
     */
    fun setUserData(loginResult: LoginResult) {
        val urls = loginResult.urls
        preferences.edit()
            .putInt("userId", loginResult.userId)
            .putString("token", loginResult.token)
            .putString("cityName", loginResult.cityName)
            .putString("cityId", loginResult.cityId.toString())
            .putString("mainUrl", urls.mainUrl)
            .putString("adsGreenGoUrl", urls.adsGreenGoUrl)
            .putString("insuranceUrl", urls.insuranceUrl)
            .putString("vipUrl", urls.vipUrl)
            .putString("messageUrl", urls.messageUrl)
            .apply()
    }

    /**
     * Clears every key in the file, including the home and company addresses, not only the login
     * fields.
     */
    fun clearUserData() {
        preferences.edit().clear().apply()
    }

    /**
     * 0 when no user id is stored, which means no one is logged in.
     */
    fun getUserId() = preferences.getInt("userId", 0)

    fun getToken() = get("token")

    fun getCityName() = get("cityName")

    fun getCityId() = get("cityId")

    /**
     * Changes only the city name and id, leaving the token and urls as they were.
     */
    fun modifyCity(cityName: String, cityId: Int) {
        preferences.edit().putString("cityName", cityName).putString("cityId", cityId.toString()).apply()
    }

    fun getLastLocation() = get("lastLocation")

    fun getMainUrl() = get("mainUrl")

    fun getAdasGreenGoUrl() = get("adsGreenGoUrl")

    fun getInsuranceUrl() = get("insuranceUrl")

    /**
     * Reads the key vipUrl, which setUserData fills from urls.vipUrl.
     */
    fun getMeUrl() = get("vipUrl")

    fun getMessageUrl() = get("messageUrl")

    fun getHomeNavigationAddress() = NavigationAddress.fromJson(get("homeAddress"))

    fun getCompanyNavigationAddress() = NavigationAddress.fromJson(get("companyAddress"))

    fun setHomeNavigationAddress(address: NavigationAddress) {
        preferences.edit().putString("homeAddress", address.toJsonString()).apply()
    }

    fun setCompanyNavigationAddress(address: NavigationAddress) {
        preferences.edit().putString("companyAddress", address.toJsonString()).apply()
    }
}
