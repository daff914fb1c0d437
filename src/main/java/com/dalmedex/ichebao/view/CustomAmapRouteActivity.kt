/*
 * Extends the AMap route screen so navigation events reach the HudManager singleton, and tells it
 * when this screen starts and ends.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AmapRouteActivity
import com.dalmedex.ichebao.hud.HudManager

class CustomAmapRouteActivity : AmapRouteActivity() {

    private lateinit var aMapNavi: AMapNavi

    private val hudManager = HudManager.getHudManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        aMapNavi = AMapNavi.getInstance(applicationContext)
        // 给AMapNavi添加 HudManager，要不HUD 就收不到 导航消息
        aMapNavi.addAMapNaviListener(hudManager)
        aMapNavi.setUseInnerVoice(true)
        hudManager.onNavigationActivityStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Navigation is stopped and destroyed before HudManager is told the screen is gone.
        aMapNavi.stopNavi()
        aMapNavi.destroy()
        hudManager.onNavigationActivityDestroy()
    }

}
