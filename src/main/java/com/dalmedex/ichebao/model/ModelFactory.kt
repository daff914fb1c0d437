package com.dalmedex.ichebao.model

import com.dalmedex.ichebao.App
import com.dalmedex.ichebao.model.location.AMapGpsLoader
import com.dalmedex.ichebao.model.location.GpsLoader
import com.dalmedex.ichebao.model.service.HttpService
import com.google.gson.GsonBuilder
import com.ke.adas.DeviceService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app-wide services. Kotlin callers use both the property and the getX() form.
 */
object ModelFactory {
    /**
     * The API server's address: the system property "ichebao.api.url", else the app server on this
     * machine. Read when the HTTP service is first built, not when the app starts.
     */
    val baseUrl: String get() = System.getProperty("ichebao.api.url", "http://127.0.0.1:8080/")

    @get:JvmName("deviceService")
    val deviceService: DeviceService by lazy { DeviceService(App.instance) }

    @get:JvmName("httpService")
    val httpService: HttpService by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("token", UserData.getToken()).build())
            }.build())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(HttpService::class.java)
    }

    @get:JvmName("gpsLoader")
    val gpsLoader: GpsLoader by lazy { AMapGpsLoader() }

    fun getDeviceService() = deviceService

    fun getHttpService() = httpService

    fun getGpsLoader() = gpsLoader
}
