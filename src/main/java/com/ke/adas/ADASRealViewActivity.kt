/*
 * Shows the dash camera's live picture. On creation it asks the device, through RealTimeHelper, to
 * open its real-time stream, and starts playback once the device answers with its Wi-Fi name. Each
 * frame handed to the callback is decoded on the callback's thread and shown through the main
 * handler. Errors from the stream or from opening it reach handleError on the main thread.
 * onDestroy stops playback only if it started, and always asks the device to close the stream.
 */
package com.ke.adas

import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import bean.DrawShape
import com.example.vispect_blesdk.RealTimeHelper
import com.ke.adas.exception.DeviceException
import interf.OnWifiOpenListener
import interf.RealViewCallback
import interf.SideAlarmEvent

/**
 * The camera's live view: asks the device to open its real-time stream (20/01 .. 02), then plays
 * the frames the SDK's UDP client receives. The subclass supplies the service and the log and
 * error sinks.
 */
abstract class ADASRealViewActivity : AppCompatActivity(), DeviceLogger {

    abstract override fun loggerMessage(message: String)

    abstract fun getDeviceService(): DeviceService

    abstract fun handleError(throwable: Throwable)

    /**
     * View changes and handleError calls are posted here, so they run on the main thread whatever
     * thread the SDK calls back on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private lateinit var realTimeHelper: RealTimeHelper
    /**
     * Set when playback starts, so startPlay runs at most once and onDestroy calls stopPlay only
     * if it did.
     */
    private var playing = false

    /** Frames shown so far. */
    var frameCount = 0
        private set

    private val callback = object : RealViewCallback {
        override fun onGetPixData(data: ByteArray, len: Int) {
            // A frame that fails to decode still increases frameCount and leaves the previous
            // picture in place.
            val bitmap = BitmapFactory.decodeByteArray(data, 0, len)
            mainHandler.post {
                frameCount++
                if (bitmap != null) findViewById<ImageView>(R.id.real_view).setImageBitmap(bitmap)
                findViewById<TextView>(R.id.real_view_state).text = "$frameCount"
            }
        }

        override fun onGetSpeedData(speed: String) {}
        override fun onGetSensorData(x: Float, y: Float, z: Float) {}
        override fun onGetDSMAlarmInfo(data: MutableMap<Int, MutableList<Point>>?) {}
        override fun onGetADASRecInfo(points: ArrayList<DrawShape>?) {}
        override fun onGetSideRecInfo(points: ArrayList<SideAlarmEvent>?) {}

        override fun onErro(code: Int) {
            mainHandler.post { handleError(DeviceException(code)) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_adas_real_view)
        realTimeHelper = RealTimeHelper(this, callback)
        realTimeHelper.openDeviceRealTime(object : OnWifiOpenListener {
            override fun onSuccess(ssid: String, password: String) {
                loggerMessage("实时画面已打开 $ssid")
                mainHandler.post {
                    // The device can answer after the activity is gone, and onDestroy has already
                    // run by then, so the stream that was just opened is closed here instead of
                    // played.
                    if (isDestroyed) {
                        realTimeHelper.closeDeviceRealTime(false)
                    } else if (!isFinishing && !playing) {
                        playing = true
                        realTimeHelper.startPlay()
                    }
                }
            }

            override fun onGetSanResult(status: String) {}

            override fun onFail(code: Int) {
                loggerMessage("打开实时画面失败 $code")
                mainHandler.post { handleError(DeviceException(code)) }
            }
        }, false)
    }

    override fun onDestroy() {
        if (playing) {
            realTimeHelper.stopPlay()
            playing = false
        }
        realTimeHelper.closeDeviceRealTime(false)
        super.onDestroy()
    }
}
