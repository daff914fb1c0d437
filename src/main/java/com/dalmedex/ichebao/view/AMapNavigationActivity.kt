/*
 * Hosts a full-screen AMap navigation view that plans a driving route between two fixed
 * coordinates and starts navigating it once the SDK is ready. onCreate forwards the view's
 * creation state, takes the shared AMapNavi instance and registers a listener. The SDK then calls
 * onInitNaviSuccess, which requests the route, and the IntArray overload of
 * onCalculateRouteSuccess, which starts navigation. The activity forwards its resume, pause and
 * destroy calls to the view, and on destroy it stops and releases the navigator. Leaving through
 * the view's back control ends in onBackPressed.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.AMapNaviView
import com.amap.api.navi.AMapNaviViewListener
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviInfo
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviLatLng
import com.autonavi.tbt.TrafficFacilityInfo
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.log

class AMapNavigationActivity : AppCompatActivity(), AMapNaviViewListener {
    /**
     * Set in onCreate, and read by the listener callbacks and by onDestroy, so none of them may
     * run before onCreate assigns it.
     */
    private lateinit var aMapNavi: AMapNavi

    override fun onNaviCancel() {
        //导航页面左上角返回或者手机的返回按钮点击后，回调此方法，供开发者监听
        log("用户点击了取消按钮")
        // Routes the view's cancel through the normal back handling, so the activity closes the
        // same way a system back press would.
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_amap_navigation)
        // Both calls look up the same view by id, and the view needs the activity's lifecycle
        // calls forwarded to it, starting here with onCreate.
        findViewById<AMapNaviView>(R.id.navigation_view).setAMapNaviViewListener(this)
        findViewById<AMapNaviView>(R.id.navigation_view).onCreate(savedInstanceState)
        aMapNavi = AMapNavi.getInstance(applicationContext)
        aMapNavi.setUseInnerVoice(true)
        // This speed applies only to emulated navigation, not to navigation driven by real GPS.
        aMapNavi.setEmulatorNaviSpeed(120)
        // Most callbacks are empty, and only three do any work: initialisation success, route
        // success with ids, and route failure by code.
        aMapNavi.addAMapNaviListener(object : AMapNaviListener {
            override fun onInitNaviFailure() {
            }

            override fun onTrafficStatusUpdate() {
            }

            override fun OnUpdateTrafficFacility(p0: AMapNaviTrafficFacilityInfo?) {
            }

            override fun onReCalculateRouteForTrafficJam() {

            }

            override fun showCross(p0: AMapNaviCross?) {
            }

            override fun onLocationChange(p0: AMapNaviLocation?) {

            }

            override fun notifyParallelRoad(p0: Int) {

            }

            override fun OnUpdateTrafficFacility(p0: TrafficFacilityInfo?) {
            }

            override fun updateAimlessModeStatistics(p0: AimLessModeStat?) {
            }

            override fun onGpsOpenStatus(p0: Boolean) {
            }

            override fun onGetNavigationText(p0: String?) {
            }

            override fun onArriveDestination() {
            }

            override fun onCalculateRouteSuccess(ids: IntArray?) {
                log("算路成功回调 开始导航")
                // Starts navigation on the route just planned, and the argument selects the
                // navigation type passed to the SDK.
                aMapNavi.startNavi(2)
            }

            override fun onReCalculateRouteForYaw() {
            }

            override fun onEndEmulatorNavi() {
            }

            override fun onPlayRing(p0: Int) {
            }

            override fun onGetNavigationText(p0: Int, p1: String?) {
            }

            override fun onCalculateRouteFailure(p0: AMapCalcRouteResult?) {
            }

            override fun onArrivedWayPoint(p0: Int) {
            }

            override fun onCalculateRouteFailure(p0: Int) {
                // Only this integer overload logs the failure, while the AMapCalcRouteResult
                // overload is left empty.
                log("路线规划失败 $p0")
            }

            override fun onServiceAreaUpdate(p0: Array<out AMapServiceAreaInfo>?) {
            }

            override fun showModeCross(p0: AMapModelCross?) {
            }

            override fun onNaviInfoUpdate(p0: NaviInfo?) {
            }

            override fun onInitNaviSuccess() {
                log("导航初始化成功，进行路径规划")
                // If strategyConvert throws, the stack trace is printed and 0 is used as the
                // strategy, so route planning still goes ahead.
                val flag = try {
                    aMapNavi.strategyConvert(true, false, false, false, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
                val startPoint = NaviLatLng(40.084894, 116.603039)
                val endPoint = NaviLatLng(39.825934, 116.342972)
                // calculateDriveRoute takes its origins and destinations as lists, here with one
                // point each, and startList is passed as the origin list.
                val startList = ArrayList<NaviLatLng>()
                startList.add(endPoint)

                val endList = ArrayList<NaviLatLng>()
                endList.add(startPoint)
                aMapNavi.calculateDriveRoute(startList, endList, flag)
            }

            override fun onNaviInfoUpdated(p0: AMapNaviInfo?) {
            }

            override fun hideLaneInfo() {
            }

            override fun hideCross() {
            }

            override fun updateCameraInfo(p0: Array<out AMapNaviCameraInfo>?) {
            }

            override fun hideModeCross() {
            }

            override fun onStartNavi(p0: Int) {
            }

            override fun updateAimlessModeCongestionInfo(p0: AimLessModeCongestionInfo?) {
            }

            override fun showLaneInfo(p0: Array<out AMapLaneInfo>?, p1: ByteArray?, p2: ByteArray?) {
            }

            override fun updateIntervalCameraInfo(p0: AMapNaviCameraInfo?, p1: AMapNaviCameraInfo?, p2: Int) {
            }

            override fun onCalculateRouteSuccess(p0: AMapCalcRouteResult?) {
            }

            override fun onNaviRouteNotify(p0: AMapNaviRouteNotifyData?) {
            }

            override fun OnUpdateTrafficFacility(p0: Array<out AMapNaviTrafficFacilityInfo>?) {
            }

            override fun showLaneInfo(p0: AMapLaneInfo?) {
            }


        })
    }

    override fun onLockMap(p0: Boolean) {
    }

    override fun onNaviSetting() {
    }

    override fun onNaviViewLoaded() {
    }

    override fun onMapTypeChanged(p0: Int) {
    }

    override fun onScanViewButtonClick() {
    }

    /**
     * Returning false reports the back click as not consumed here.
     */
    override fun onNaviBackClick(): Boolean {
        return false
    }

    override fun onNaviMapMode(p0: Int) {
    }

    override fun onNaviViewShowMode(p0: Int) {
    }

    override fun onNaviTurnClick() {
    }

    override fun onNextRoadClick() {
    }

    override fun onResume() {
        super.onResume()
        // The ?. call skips forwarding if the view is not found.
        findViewById<AMapNaviView>(R.id.navigation_view)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<AMapNaviView>(R.id.navigation_view)?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<AMapNaviView>(R.id.navigation_view)?.onDestroy()
        // Navigation is stopped before the shared navigator is destroyed, and both steps come
        // after the view's onDestroy.
        aMapNavi.stopNavi()
        aMapNavi.destroy()
    }
}
