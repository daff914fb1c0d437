/*
 * Shows the Wi-Fi name and password held by ADASWiFiSettingViewModel in two edit fields and
 * submits an edited password through modifyPassword. While loadingViewEnable is true, the password
 * field and save button are disabled and the progress bar is shown. The name field is not touched
 * by that flag. modifyResult then decides the outcome: success pops the back stack, and failure
 * shows a message and leaves the screen open for another try.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.viewmodel.ADASWiFiSettingViewModel

class ADASModifyWifiPasswordFragment : BaseViewModelFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_adasmodify_wifi_password, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initTitle("Wi-Fi设置")

        val model = ViewModelProviders.of(this)
            .get(ADASWiFiSettingViewModel::class.java)

        // Each value the model emits replaces the field's text, including anything the user has
        // typed.
        model.wifiName.observe(this, object : Observer<String> {
            override fun onChanged(s: String?) {
                requireView().findViewById<EditText>(R.id.et_wifi_name).setText(s)
            }
        })

        model.password.observe(this, object : Observer<String> {
            override fun onChanged(s: String?) {
                requireView().findViewById<EditText>(R.id.et_password).setText(s)
            }
        })

        // True means a request is running: input and save are locked so a second submit cannot
        // start until the flag turns false.
        model.loadingViewEnable.observe(this, object : Observer<Boolean> {
            override fun onChanged(enable: Boolean) {
                if (enable) {
                    requireView().findViewById<EditText>(R.id.et_password).isEnabled = false
                    requireView().findViewById<Button>(R.id.save).isEnabled = false
                    requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<EditText>(R.id.et_password).isEnabled = true
                    requireView().findViewById<Button>(R.id.save).isEnabled = true
                    requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                }
            }
        })

        model.modifyResult.observe(this, object : Observer<Boolean> {
            override fun onChanged(success: Boolean) {
                if (success) {
                    // Success returns to the previous screen, while a failed change keeps the
                    // entered password in place for a retry.
                    findNavController().popBackStack()
                } else {
                    showMessage("保存失败")
                }
            }
        })

        requireView().findViewById<Button>(R.id.save).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val password = requireView().findViewById<EditText>(R.id.et_password).text.toString()
                // The check here is on length only; for example, a 7-character entry shows the
                // message and never reaches modifyPassword.
                if (password.length != 8) {
                    showMessage("密码只能是8位数字")
                } else {
                    model.modifyPassword(password)
                }
            }
        })
    }
}
