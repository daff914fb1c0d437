/*
 * Bridges AMap navigation callbacks to a Bluetooth HUD through HudService. Each guidance update is
 * mapped to a NavigationInfo, cached and sent, while junction bitmaps and camera lists are
 * forwarded as they arrive. connectDevice starts a 5-second heartbeat before connecting, and
 * disconnect stops it. Between onNavigationActivityStart and onNavigationActivityDestroy, the
 * cached info is resent every 3 seconds. All state (the cache and two subscriptions) lives on the
 * one shared instance.
 */
package com.dalmedex.ichebao.hud

import android.bluetooth.BluetoothDevice

import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo
import com.dalmedex.ichebao.log
import com.ke.hud_dj.HudService
import com.ke.hud_dj.entity.CameraInfo
import com.ke.hud_dj.entity.DeviceConnectState
import com.ke.hud_dj.entity.NavigationInfo

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 负责添加在高德导航监听器之上,用来发送其他信息使用
 * 高德的onNaviInfoUpdate(NaviInfo)对象里面包含IconType
 * 用来接收此事件,然后发送给HUD
 */
class HudManager private constructor() : AMapNaviListener {

    /**
     * Obtained once when the shared instance is built; every send, connect and disconnect in this
     * class goes through it.
     */
    private val hudService = HudService.getHudService()

    /**
     * Heartbeat subscription: connectDevice disposes the old one before replacing it, so at most
     * one heartbeat runs from this instance.
     */
    private var sendHeartDisposable: Disposable? = null

    /**
     * Resend loop owned by the navigation activity lifecycle calls at the end of the class.
     */
    private var navigationDisposable: Disposable? = null

    /**
     * Null until the first onNaviInfoUpdate; neither disconnect nor onNavigationActivityDestroy
     * clears it, so a later resend loop can repeat stale guidance.
     */
    private var currentNavigationInfo: NavigationInfo? = null

    companion object {
        /**
         * Created eagerly with the companion; the getter is exposed to Java as hudManager(),
         * alongside getHudManager().
         */
        @get:JvmName("hudManager") val hudManager = HudManager()
        fun getHudManager() = hudManager
    }

    override fun onNaviInfoUpdate(naviInfo: NaviInfo) {
        sendNavigationInformationWithDirection(naviInfo)
    }

    override fun showCross(aMapNaviCross: AMapNaviCross) {
        log("showCross")
        // The bitmap is sent as-is and the empty subscribe() ignores the result; hideCross clears
        // the image.
        val bitmap = aMapNaviCross.bitmap
        hudService.sendImage(bitmap).subscribe()
    }

    override fun hideCross() {
        log("hideCross")
        hudService.clearImage().subscribe()
    }

    override fun showModeCross(aMapModelCross: AMapModelCross) {
        log("showModeCross")
    }

    override fun hideModeCross() {
        log("hideModeCross")
    }

    override fun updateCameraInfo(aMapNaviCameraInfo: Array<out AMapNaviCameraInfo>?) {
        // A null array becomes an empty list, so the HUD still receives an empty camera list. The
        // CameraInfo constructor takes type, speed, distance, x, y, which differs from the order
        // the values are read.
        val cameraList = aMapNaviCameraInfo.orEmpty()
            .map {
                val cameraDistance = it.getCameraDistance()
                val cameraSpeed = it.getCameraSpeed()
                val cameraType = it.getCameraType()
                val x = it.getX()
                val y = it.getY()
                CameraInfo(cameraType, cameraSpeed, cameraDistance, x, y)
            }
        hudService.sendCameraInfoList(cameraList)
    }

    /**
     * 每5秒发送一次心跳包,然后连接设备
     */
    fun connectDevice(bluetoothDevice: BluetoothDevice): Observable<Boolean> {
        // 先取消之前的心跳包订阅
        sendHeartDisposable?.dispose()
        // interval(0, 5, SECONDS) fires at 0 s, 5 s, 10 s and so on, so heartbeats start without
        // waiting for the connection. They continue whatever the connect result is, until
        // disconnect or the next connectDevice.
        sendHeartDisposable = Observable.interval(0, 5, TimeUnit.SECONDS)
            .map { hudService.sendHeart() }
            .subscribe { log("发送心跳包结果 $it") }
        // The service's connect Observable is returned without being subscribed here; the caller
        // receives the connection result.
        return hudService.connectDevice(bluetoothDevice)
    }

    fun isConnected(): Boolean {
        // Only the Connected state counts; any other DeviceConnectState gives false.
        return hudService.connectState == DeviceConnectState.Connected
    }

    fun disconnect() {
        // The heartbeat stops before the link is dropped; the navigation resend loop is left for
        // onNavigationActivityDestroy.
        sendHeartDisposable?.dispose()
        hudService.disconnect()
    }

    fun sendPhoneWithName(phone: String, name: String?) {
        hudService.sendPhoneWithName(phone, name)
    }

    /**
     * This and the other callbacks with empty bodies do nothing. showModeCross and hideModeCross
     * only log, so only guidance info, junction images and camera lists reach the HUD.
     */
    override fun onCalculateRouteSuccess(p0: AMapCalcRouteResult?) {

    }

    override fun onCalculateRouteFailure(p0: AMapCalcRouteResult?) {

    }

    override fun onServiceAreaUpdate(p0: Array<out AMapServiceAreaInfo>?) {

    }

    /**
     * Copies seven guidance fields from NaviInfo. The value is cached before sending so the
     * 3-second loop can repeat the latest state between updates.
     */
    private fun sendNavigationInformationWithDirection(naviInfo: NaviInfo) {
        log("更新导航信息 ${naviInfo.iconType} ${naviInfo.curStepRetainDistance}")
        val navigationInfo = NavigationInfo(
            iconType = naviInfo.iconType,
            curStepRetainDistance = naviInfo.curStepRetainDistance,
            currentRoadName = naviInfo.currentRoadName,
            nextRoadName = naviInfo.nextRoadName,
            pathRetainTime = naviInfo.pathRetainTime,
            pathRetainDistance = naviInfo.pathRetainDistance,
            currentSpeed = naviInfo.currentSpeed
        )
        currentNavigationInfo = navigationInfo
        hudService.sendNavigationInformationWithDirection(navigationInfo)
            .subscribe {}
    }

    override fun updateIntervalCameraInfo(p0: AMapNaviCameraInfo?, p1: AMapNaviCameraInfo?, p2: Int) {

    }

    override fun onInitNaviFailure() {

    }

    override fun onGetNavigationText(p0: Int, p1: String?) {

    }

    override fun onGetNavigationText(p0: String) {

    }

    override fun onEndEmulatorNavi() {

    }

    /**
     * initialization successful
     * 初始化成功
     */
    override fun onInitNaviSuccess() {

    }

    override fun onReCalculateRouteForTrafficJam() {

    }

    override fun onArrivedWayPoint(p0: Int) {

    }

    override fun onGpsOpenStatus(p0: Boolean) {

    }

    override fun showLaneInfo(p0: AMapLaneInfo?) {

    }

    override fun hideLaneInfo() {

    }

    override fun onTrafficStatusUpdate() {

    }

    override fun onStartNavi(p0: Int) {

    }

    override fun onPlayRing(p0: Int) {

    }

    override fun onCalculateRouteSuccess(p0: IntArray?) {

    }

    override fun onCalculateRouteFailure(p0: Int) {

    }

    override fun onLocationChange(p0: AMapNaviLocation?) {

    }

    override fun notifyParallelRoad(p0: Int) {

    }

    override fun OnUpdateTrafficFacility(p0: Array<out AMapNaviTrafficFacilityInfo>?) {

    }

    override fun onGpsSignalWeak(p0: Boolean) {

    }

    override fun OnUpdateTrafficFacility(p0: AMapNaviTrafficFacilityInfo?) {

    }

    override fun showLaneInfo(p0: Array<out AMapLaneInfo>, p1: ByteArray, p2: ByteArray) {

    }

    override fun updateAimlessModeStatistics(p0: AimLessModeStat?) {

    }

    override fun updateAimlessModeCongestionInfo(p0: AimLessModeCongestionInfo?) {

    }

    override fun onNaviRouteNotify(p0: AMapNaviRouteNotifyData?) {

    }

    override fun onReCalculateRouteForYaw() {

    }

    /**
     * called when arrive to destination
     * 达到目的地时回调
     */
    override fun onArriveDestination() {

    }

    fun onNavigationActivityStart() {
        navigationDisposable?.dispose()
        // interval(3, SECONDS) first fires after 3 s and then every 3 s. Each tick resends the
        // cached info, or emits false when nothing is cached yet, so the loop keeps running
        // without sending. Disposing the earlier loop first keeps repeated starts from stacking.
        navigationDisposable = Observable.interval(3, TimeUnit.SECONDS)
            .flatMap { currentNavigationInfo?.run { hudService.sendNavigationInformationWithDirection(this) } ?: Observable.just(false) }
            .subscribe { }
    }

    fun onNavigationActivityDestroy() {
        // Stops only the resend loop; the heartbeat and the cached info remain.
        navigationDisposable?.dispose()
    }

}
