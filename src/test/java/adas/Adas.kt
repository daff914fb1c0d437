package adas

import adas.stub.AdasBle
import adas.stub.AdasDevice
import android.os.Looper
import app.Vispect_SDK_AppContext
import com.example.vispect_blesdk.DrivingVideoHelper
import com.example.vispect_blesdk.LoginDeviceHelper
import interf.BleLoginListener
import interf.OnWifiOpenListener
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import service.Vispect_SDK_WIFIService
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/** Callbacks that write what they were told into [log]; [await] waits for an entry. */
object Rec {
    val log = CopyOnWriteArrayList<String>()
    /** Helpers of earlier tests still hear the SDK's notifications; only this test's callbacks write. */
    @Volatile var gen = 0

    inline fun <reified T> cb(): T = gen.let { g -> Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { p, m, a ->
        when (m.name) {
            "toString" -> "Rec"; "hashCode" -> System.identityHashCode(p); "equals" -> p === a?.get(0)
            else -> { if (g == gen) log.add("${m.name}(${a?.joinToString(",") { (it as? ByteArray)?.contentToString() ?: "$it" } ?: ""})"); if (m.returnType == Boolean::class.javaPrimitiveType) false else null }
        }
    } as T }

    /** The first entry starting with [prefix], waited for while the main looper runs. */
    fun await(prefix: String, ms: Long = 4000): String {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            log.firstOrNull { it.startsWith(prefix) }?.let { log.remove(it); return it }
            Thread.sleep(5)
        }
        fail("no $prefix in $log"); throw IllegalStateException()
    }
}

/** The SDK set up as the app sets it up, against the stand-in dash camera. */
object Adas {
    lateinit var device: AdasDevice
    lateinit var ble: AdasBle
    val app get() = RuntimeEnvironment.getApplication()

    /** Leaves the SDK on BLE, as other tests expect it: the WiFi channel and its poll stop. */
    fun leave() {
        if (Vispect_SDK_AppContext.getMode() == 1) Vispect_SDK_AppContext.stopWifi()
        Vispect_SDK_WIFIService.isAdasRunning = false
    }

    /** Waits until [c] holds. */
    fun until(ms: Long = 4000, c: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!c() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        if (!c()) fail("condition not met")
    }

    /** A fresh device and BLE link; the SDK back on BLE, its device kind not yet known. */
    fun ble(s: Boolean = false): AdasBle {
        leave()
        Vispect_SDK_AppContext.getInstance().setG2Device(false)
        // init below gives the SDK a new sender; the last test's one must not write into this link
        (Vispect_SDK_AppContext::class.java.getDeclaredField("sendExecutor").apply { isAccessible = true }
            .get(Vispect_SDK_AppContext.getInstance()) as java.util.concurrent.ExecutorService?)
            ?.run { shutdownNow(); awaitTermination(3, java.util.concurrent.TimeUnit.SECONDS) }
        Rec.log.clear(); Rec.gen++
        device = AdasDevice.start().apply { sModel = s }
        ble = AdasBle.attach(app, device)
        return ble
    }

    /** Connects and logs in over BLE with the password the SDK has stored; the login helper's listener is told. */
    fun login(): LoginDeviceHelper {
        val helper = LoginDeviceHelper(app)
        helper.LoginDevice(bean.BLEDevice().apply { bluetoothDevice = ble.bluetoothDevice() }, Rec.cb<BleLoginListener>())
        return helper
    }

    /**
     * The SDK logged in and switched to the device's WiFi command channel (TCP 9001), kept for all
     * tests that need it; the device's state is set back each time.
     */
    fun wifi(): AdasDevice {
        if (Vispect_SDK_AppContext.getMode() == 1 && Vispect_SDK_WIFIService.isConnect()) {
            device = AdasDevice.start(); Rec.log.clear(); Rec.gen++; return device
        }
        ble(); login(); Rec.await("onSuccess()", 8000)
        DrivingVideoHelper(app).openDeviceWifi(Rec.cb<OnWifiOpenListener>())
        Rec.await("onSuccess(")
        Vispect_SDK_AppContext.startWifi()
        Robolectric.buildIntentService(Vispect_SDK_WIFIService::class.java, shadowOf(app).nextStartedService).create().handleIntent()
        val end = System.currentTimeMillis() + 3000
        while (!Vispect_SDK_WIFIService.isConnect() && System.currentTimeMillis() < end) Thread.sleep(10)
        Rec.log.clear()
        return device
    }
}
