/*
 * Top-level helpers used across the app cover Rx error mapping, logging, toasts, crash reporting,
 * month bounds and date text, launching map navigation apps, a list dialog exposed as an
 * Observable, item view inflation, raw resource reading, JSON field lookup, and checks for
 * location and HTTP success. Each JvmName wrapper exposes an extension to Java under a distinct
 * name. Toasts, raw resource reading and logout go through App.instance, so they need App.onCreate
 * to have run.
 */
package com.dalmedex.ichebao

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.RawRes
import androidx.annotation.WorkerThread
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.google.gson.reflect.TypeToken
import com.dalmedex.ichebao.model.entity.BaseHttpResult
import com.orhanobut.logger.Logger
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.Observable
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.Pair
import org.json.JSONObject

/**
 * 给[Observable]拓展方法，如果发生异常则返回一个特定的[BaseHttpResult]
 */
fun Observable<BaseHttpResult>.onErrorReturnBaseHttpResult(): Observable<BaseHttpResult> {
    // The error is first reported to Bugly, then replaced by a result of -1 with a network
    // message, so subscribers get onNext and never onError.
    return onErrorReturn {
        it.handle()
        BaseHttpResult(-1, "您的网络好像有点问题哦")
    }
}

fun String.log() {
    Logger.d(this)
}

@JvmName("logMessage") fun log(message: String) = message.log()

fun String.toast() {
    Toast.makeText(App.instance, this, Toast.LENGTH_SHORT).show()
}

@JvmName("toastMessage") fun toast(message: String) = message.toast()

fun Throwable.handle() {
    CrashReport.postCatchedException(this)
}

@JvmName("handleThrowable") fun handle(throwable: Throwable) = throwable.handle()

fun Date.getMonthRangStart(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // The calendar uses the default time zone, so a date of 15 March at 14:30 becomes 1 March at
    // 00:00:00.000.
    calendar.set(Calendar.DAY_OF_MONTH, 1)
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.time
}

fun Date.getMonthRangEnd(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // 天设置为一个月的最后一天
    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
    calendar.set(Calendar.HOUR_OF_DAY, 23)
    calendar.set(Calendar.MINUTE, 59)
    calendar.set(Calendar.SECOND, 59)
    calendar.set(Calendar.MILLISECOND, 999)
    return calendar.time
}

fun Date.format(pattern: String): String {
    // A new SimpleDateFormat is built on each call with the default locale, so no formatter is
    // shared between threads.
    return SimpleDateFormat(pattern).format(this)
}

fun String.toDate(pattern: String): Date {
    // parse throws ParseException when the text does not match the pattern.
    return SimpleDateFormat(pattern).parse(this)
}

/**
 * The pair holds latitude first and longitude second, and the result says whether a navigation
 * activity was started.
 */
fun Pair<Double, Double>.amapNavigation(context: Context): Boolean {
    //经度
    val lon = second
    //纬度
    val lat = first
    return Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication=com.dalmedex.ichebao&lat=$lat&lon=$lon&dev=0&style=0"))
            .apply {
                // Limiting the intent to the Amap package means resolveActivityInfo returns null
                // when that app is not installed, and the function then returns false.
                setPackage("com.autonavi.minimap");
            }.takeIf {
                it.resolveActivityInfo(context.packageManager, it.flags) != null
            }?.let {
                context.startActivity(it)
                true
            } ?: false
}

fun Pair<Double, Double>.baiduNavigation(context: Context): Boolean {
    //经度
    val lon = second
    //纬度
    val lat = first
    val baiduMapUri = "baidumap://map/navi?location=$lat,$lon&coord_type=wgs84"
    // The same check applies here: when no activity resolves the baidumap URI, nothing starts and
    // the result is false.
    return Intent(Intent.ACTION_VIEW, Uri.parse(baiduMapUri)).takeIf {
        it.resolveActivityInfo(context.packageManager, it.flags) != null
    }?.let {
        context.startActivity(it)
        true
    } ?: false
}

fun List<String>.listDialog(context: Context, title: String?): Observable<Pair<Int, String>> {
    // An item is emitted each time one is picked, as its index and text, and the stream never
    // completes; dismissing the dialog emits nothing.
    return Observable.create<Pair<Int, String>> { emitter ->
        MaterialDialog(context).show {
            title(text = title)
            listItems(items = this@listDialog) { _, index, text ->
                emitter.onNext(Pair(index, text))
            }
        }
    }
}

fun <VH : RecyclerView.ViewHolder> RecyclerView.Adapter<VH>.createItemView(parent: ViewGroup,
                                                                           @LayoutRes layoutId: Int): View {
    // attachToRoot is false so that RecyclerView attaches the view itself, while the parent still
    // supplies the layout params.
    return LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
}

@WorkerThread
fun @receiver: RawRes Int.toJsonString(): String {
    return StringBuilder().apply {
        // Lines are appended without separators, so line breaks are dropped; that is harmless for
        // JSON. It reads from disk, hence the worker-thread annotation.
        BufferedReader(InputStreamReader(App.instance.resources.openRawResource(this@toJsonString))).use { reader ->
            reader.lineSequence().forEach {
                append(it)
            }
        }
    }.toString()
}

private inline fun <reified T> genericType(): Type = object : TypeToken<T>() {}.type

/**
 * 从json中获取自己想要的字段的数据
 *
 * @param jsonKey json字段名称
 * @return 返回这个字段名对应的json字符串
 */
fun String.getStringByJsonKey(jsonKey: String): String = JSONObject(this).getString(jsonKey)

/**
 * Like the extension, this throws JSONException when the text is not a JSON object or the key is
 * absent.
 */
@JvmName("stringByJsonKey") fun getStringByJsonKey(json: String, jsonKey: String) = json.getStringByJsonKey(jsonKey)

/**
 * 把一个字符串转换为一个系统的Action=View的Intent
 */
fun String.toActionViewIntent(): Intent {
    return Intent().apply {
        data = Uri.parse(this@toActionViewIntent)
        action = Intent.ACTION_VIEW
    }
}

/**
 * 判断当前的位置服务是否可用
 *
 * @receiver Context来获取system_service。
 * @return 当前的位置服务是否可用
 */
@JvmName("isLocationEnabled") fun isLocationEnable(context: Context) = context.isLocationEnable()

fun Context.isLocationEnable(): Boolean {
    // 判断当前手机位置服务是否开启
    val locationManager: LocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // 是否使用网络来定位
    val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    // 是否使用GPS卫星来定位
    val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    // Location counts as enabled when either the network or the GPS provider is on.
    return network || gps

}

/**
 * 网络请求的result为1时算做成功
 * @receiver Int 通常是返回的result字段
 * @return Boolean 这个Int是否代表成功
 */
fun Int.isHttpSuccess(): Boolean = this == 1
/**
 * The property mirrors the function. A result of 1 is a success, while 0 or the -1 produced by
 * onErrorReturnBaseHttpResult is not.
 */
val Int.isHttpSuccess @JvmName("isHttpSuccessful") get() = isHttpSuccess()
