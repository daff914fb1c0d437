package com.dalmedex.ichebao

import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.model.UserData
import com.dalmedex.ichebao.stub.AppServer

/**
 * The app server stand-in for tests: started once, before ModelFactory reads its address.
 */
object TestServer {
    val server: AppServer by lazy {
        AppServer().start(0).also { System.setProperty("ichebao.api.url", it.baseUrl) }
    }

    /** Logs [mobile] in through the app's own HttpService and stores the session as LoginViewModel does. */
    fun login(mobile: String = "13800000001") {
        server
        val httpService = ModelFactory.getHttpService()
        httpService.getLoginCode(mobile).blockingFirst()
        val result = httpService.login(mobile, server.getIssuedCode(mobile), 0.0, 0.0).blockingFirst()
        check(result.isSuccess()) { result.errMsg }
        UserData.setUserData(result)
    }
}
