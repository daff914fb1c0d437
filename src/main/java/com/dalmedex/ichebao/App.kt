/*
 * The Application subclass stores itself in a companion slot during onCreate, then sets up
 * logging, the device service, crash reporting, the HUD message bridge and the OkGo HTTP client.
 * Other code reaches the app through instance, which throws until onCreate has stored it. The
 * top-level logout clears user data and relaunches the app's launch activity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.dalmedex.ichebao

import android.app.Application
import android.content.Intent
import com.bumptech.glide.annotation.GlideModule
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.model.UserData
import com.ke.hud_dj.HudService
import com.ke.hud_dj.MessageHandler
import com.lzy.okgo.OkGo
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.tencent.bugly.crashreport.CrashReport

class App : Application() {
    companion object {
        private var appInstance: App? = null
        /**
         * The non-null assertion throws if this is read before onCreate has stored appInstance.
         */
        val instance: App
            get() = appInstance!!
        @JvmName("getAppInstance") fun getInstance() = instance
    }

    override fun onCreate() {
        super.onCreate()
        appInstance = this
        initLogger()
        ModelFactory.deviceService
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
        // HUD log lines go to Logger through String.log, and HUD errors go to Bugly through
        // Throwable.handle.
        HudService.hudService.setMessageHandler(object : MessageHandler {
            override fun log(message: String) {
                message.log()
            }

            override fun error(throwable: Throwable) {
                throwable.handle()
            }
        })
        initOKGo()
    }

    private fun initOKGo() {
        OkGo.getInstance().init(this)
    }

    private fun todo() {
        TODO("接入obd破解页面和已破解obd页面")
    }

    private fun initLogger() {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .methodCount(5)
                .tag("logger")
                .build()
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            // Returning false for every priority and tag makes this adapter print nothing.
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        })
    }

    fun logoutApp() {
        logout()
    }
}


@JvmName("logoutApplication") fun logout(application: Application) = application.logout()

fun Application.logout() {
    UserData.clearUserData()
    // getLaunchIntentForPackage can return null, and then no activity is started, though user data
    // is already cleared.
    packageManager.getLaunchIntentForPackage("com.dalmedex.ichebao")
            ?.apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }
            ?.let { App.instance.startActivity(it) }
}
