/*
 * Supplies shared fragment behaviour. Subscriptions are gathered in a CompositeDisposable and
 * disposed in onDestroy. A MainViewModel is fetched from the host activity in onActivityCreated,
 * and onResume uses it to set bottom navigation visibility. onResume also colours the status bar
 * and the optional iv_back, tv_title and action_bar views from the actionbarTheme that subclasses
 * override. Further helpers hide the keyboard, request runtime permissions through RxPermissions,
 * show GPS and settings prompts, show toasts, read the version name and relaunch the app. Because
 * mainViewModel is lateinit, it must not be read before onActivityCreated has run.
 */
package com.dalmedex.ichebao.view

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.afollestad.materialdialogs.MaterialDialog
import com.dalmedex.ichebao.App
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.viewmodel.MainViewModel
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

abstract class BaseFragment : Fragment() {
    /**
     * Disposed once in onDestroy; a disposed CompositeDisposable disposes anything added later at
     * once, so subscriptions added after that never deliver.
     */
    protected val compositeDisposable = CompositeDisposable()

    protected fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /**
     * Subclasses override this to choose the colours and back icon that onResume applies; White is
     * the default.
     */
    open val actionbarTheme: ActionbarTheme
        get() = ActionbarTheme.White

    /**
     * Pushed to mainViewModel on every resume, so each fragment sets its own visibility instead of
     * keeping the previous screen's.
     */
    protected open val bottomNavigationViewVisible: Boolean
        get() = false

    lateinit var mainViewModel: MainViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so every fragment in the same activity gets the same
        // MainViewModel instance.
        mainViewModel = activity!!.let { ViewModelProviders.of(it).get(MainViewModel::class.java) }
    }

    override fun onResume() {
        super.onResume()
        mainViewModel.setBottomNavigationViewVisible(bottomNavigationViewVisible)
        // The status bar takes the action bar colour, and setStatusBarColor then picks light or
        // dark icons from its luminance.
        setStatusBarColor(resources.getColor(actionbarTheme.actionbarColorRes))
        // findViewById returns null for layouts without these ids, and the safe calls then skip
        // the styling.
        view!!.findViewById<ImageView>(R.id.iv_back)?.setImageResource(actionbarTheme.backIconRes)
        view!!.findViewById<TextView>(R.id.tv_title)?.setTextColor(resources.getColor(actionbarTheme.textColorRes))
        view!!.findViewById<FrameLayout>(R.id.action_bar)?.setBackgroundColor(resources.getColor(actionbarTheme.actionbarColorRes))
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    fun hideKeyboard() {
        activity?.let {
            it.currentFocus?.let { view ->
                val inputManager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(view.windowToken, 0)
                view.clearFocus()
            }
        }
    }

    fun requestPermission(vararg permissions: String): Observable<Boolean> {
        // Emits a single Boolean that is true only when every listed permission is granted.
        return RxPermissions(this).request(*permissions)
    }

    fun showRequestOpenGpsDialog(activity: Activity) {
        AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("搜索设备需要打开手机GPS，请打开手机GPS以方便搜索设备")
                .setPositiveButton("打开GPS") { _, _ ->
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    // Started from this fragment, so the result comes back to this fragment's
                    // onActivityResult with REQUEST_CODE_OPEN_GPS.
                    startActivityForResult(intent, REQUEST_CODE_OPEN_GPS)
                }
                .setNegativeButton("取消") { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
    }

    protected fun requestLocationPermission(success: () -> Unit) {
        // When permission is denied, a dialog offers the app's system settings page so the user
        // can grant it there; the subscription is disposed together with the fragment.
        RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe {
                    if (it) {
                        success()
                    } else {
                        MaterialDialog(context!!).show {
                            title(text = "提示")
                            message(text = "连接设备需要定位权限，请授权app定位权限。")
                            positiveButton(text = "授权") {
                                toApplicationDetailSetting()
                                it.dismiss()
                            }
                            negativeButton(text = "取消") {
                                it.dismiss()
                            }
                        }
                    }
                }
                .addTo(compositeDisposable)
    }

    protected fun onBackPressed() {
        activity?.onBackPressed()
    }

    protected fun getAppVersion(context: Context): String {
        return try {
            val pm = context.packageManager
            val pi = pm.getPackageInfo(context.packageName, 0)
            // Falls back to an empty string when the package cannot be found.
            pi.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    protected fun showMessage(message: String) {
        // Uses the application instance rather than the fragment's context, so the toast does not
        // depend on the fragment being attached.
        Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show()
    }

    protected fun initTitle(title: String) {
        // Unlike onResume, these lookups are not null-checked, so the layout must contain iv_back
        // and tv_title or a NullPointerException follows.
        view!!.findViewById<ImageView>(R.id.iv_back).setOnClickListener { activity?.onBackPressed() }
        view!!.findViewById<TextView>(R.id.tv_title).text = title
    }

    private fun setStatusBarColor(@ColorInt color: Int) {
        activity?.window?.let { window ->
            window.statusBarColor = color

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val decor = window.decorView
                // A light bar gets dark icons; a dark bar gets 0, which also clears any other
                // system UI visibility flags.
                decor.systemUiVisibility = if (isLightColor(color)) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
            }
        }
    }

    protected fun isLightColor(@ColorInt color: Int): Boolean {
        // For example, pure white gives luminance 1.0 and returns true, while pure black gives 0.0
        // and returns false.
        return ColorUtils.calculateLuminance(color) >= 0.5
    }

    protected fun toApplicationDetailSetting() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package name is written out here rather than read from the context.
        intent.data = Uri.parse("package:com.dalmedex.ichebao")
        startActivity(intent)
    }

    protected fun restart() {
        val restartIntent = App
                .getInstance()
                .packageManager
                .getLaunchIntentForPackage("com.dalmedex.ichebao")
        // The launch intent already carries FLAG_ACTIVITY_NEW_TASK, which starting from the
        // application context needs; CLEAR_TOP finishes activities above an existing launcher
        // instance.
        restartIntent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        restartIntent?.let { App.getInstance().startActivity(it) }
    }

    companion object {
        /**
         * Sent with the location settings intent so that its result can be told apart in
         * onActivityResult.
         */
        const val REQUEST_CODE_OPEN_GPS = 1100
    }
}
