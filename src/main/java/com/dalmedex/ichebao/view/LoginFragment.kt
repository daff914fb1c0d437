/*
 * Runs a code-based login screen. One button asks LoginViewModel to send a code for the typed
 * account, and the other submits the account, the code and the latest cached location. Observers
 * lock the code button during its countdown and lock the inputs and show progress outside the Idle
 * state. On a true login result they refresh the main view model's URL and navigate to home.
 */
package com.dalmedex.ichebao.view

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import com.amap.api.location.AMapLocation
import com.dalmedex.ichebao.PageState
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.viewmodel.LoginViewModel
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_login.*

class LoginFragment : BaseViewModelFragment() {

    // Latest location from the view model. It may still be null when login is pressed, and it is
    // passed on as is.
    private var aMapLocation: AMapLocation? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //事件
        tv_get_code.setOnClickListener {
            loginViewModel.getCode(et_account.text.toString())
        }

        btn_logon.setOnClickListener {
            hideKeyboard()
            loginViewModel.login(
                et_account.text.toString(),
                et_code.text.toString(),
                aMapLocation
            )
        }
    }


    // Set in onActivityCreated. The click listeners added in onViewCreated read it only when
    // tapped.
    private lateinit var loginViewModel: LoginViewModel

    override val actionbarTheme: ActionbarTheme
        get() = ActionbarTheme.Primary

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        loginViewModel.countDownTime.observe(viewLifecycleOwner, Observer {
            // Zero re-enables the button. Any other value shows the seconds left, so 30 gives
            // 30S后重试.
            val enable = it == 0L
            tv_get_code.isEnabled = enable
            tv_get_code.text = if (enable) "获取验证码" else "$it" + "S后重试"
        })
        loginViewModel.pageState.observe(viewLifecycleOwner, Observer {
            val enable = (it == PageState.Idle)
            et_account.isEnabled = enable
            et_code.isEnabled = enable
            btn_logon.isEnabled = enable
            progressBar.visibility = if (enable) View.GONE else View.VISIBLE

        })
        loginViewModel.locationLiveData.observe(viewLifecycleOwner, Observer {
            this.aMapLocation = it
        })
        loginViewModel.loginResult.observe(viewLifecycleOwner, Observer {
            "登录结果 $it".log()
            if (it) {
                // The URL is refreshed before navigating. A false result leaves the screen as it
                // is.
                mainViewModel.refreshUrl()
                btn_logon.findNavController()
                    .navigate(R.id.action_loginFragment_to_homeFragment)
            }
        })

        // Asks for location and phone-state permissions. The result is only logged, and nothing
        // here depends on it.
        RxPermissions(this).request(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
        )
            .subscribe { "请求位置权限结果 $it".log() }
            .addTo(compositeDisposable)
    }


}
