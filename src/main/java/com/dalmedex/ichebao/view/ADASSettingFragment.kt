/*
 * Shows the ADAS settings screen. Six rows take their text from the view model's LiveData streams,
 * and taps on the rows open editor screens. onActivityCreated gets the view model and binds each
 * stream to its TextView through viewLifecycleOwner. It then calls initListener, which attaches
 * the click handlers. The voice, pcw, ldw, fcw, hmw and rolling rows respond only when their text
 * differs from the loading placeholder, while wifi, update, introduce, device parameter and obd
 * always navigate. The three alarm rows share toModifyAlarmView and differ only in the AlarmType
 * they pass.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.viewmodel.ADASSettingViewModel
import com.dalmedex.ichebao.viewmodel.AlarmType

class ADASSettingFragment : BaseFragment() {

    /**
     * Assigned in onActivityCreated, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adasSettingViewModel: ADASSettingViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_adassetting, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initTitle("设置")

        // ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives a
        // view that is destroyed and recreated while an editor screen is on top.
        adasSettingViewModel = ViewModelProviders.of(this).get(ADASSettingViewModel::class.java)
        // viewLifecycleOwner drops these observers when the view is destroyed, so recreating the
        // view does not stack duplicate observers. Each observer writes the latest value, which
        // may be null, into its row.
        adasSettingViewModel.getVoiceText().observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(s: String?) {
                requireView().findViewById<TextView>(R.id.tv_voice).setText(s)
            }
        })
        adasSettingViewModel.getPcwText().observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(s: String?) {
                requireView().findViewById<TextView>(R.id.tv_pcw).setText(s)
            }
        })
        adasSettingViewModel.getFcwText().observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(s: String?) {
                requireView().findViewById<TextView>(R.id.tv_fcw).setText(s)
            }
        })
        adasSettingViewModel.getLdwText().observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(s: String?) {
                requireView().findViewById<TextView>(R.id.tv_ldw).setText(s)
            }
        })
        adasSettingViewModel.getHmwText().observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(s: String?) {
                requireView().findViewById<TextView>(R.id.tv_hmw).setText(s)
            }
        })
        adasSettingViewModel.getRollingText().observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(s: String?) {
                requireView().findViewById<TextView>(R.id.tv_rolling).setText(s)
            }
        })

        // This must run after the view exists, because every listener is found through
        // requireView().
        initListener()
    }

    /**
     * Each handler looks its row up again at click time, so it reads the text currently shown
     * rather than a cached value.
     */
    private fun initListener() {
        requireView().findViewById<TextView>(R.id.wifi).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                findNavController().navigate(R.id.action_ADASSettingFragment_to_ADASModifyWifiPasswordFragment)
            }
        })
        // Items only open their editor once their value has finished loading
        requireView().findViewById<LinearLayout>(R.id.ll_voice).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                // A null value is shown as empty text by setText(null), and empty text does not
                // equal the placeholder, so such a row still opens its editor.
                if (!TextUtils.equals("加载中...", requireView().findViewById<TextView>(R.id.tv_voice).getText())) {
                    findNavController().navigate(R.id.action_ADASSettingFragment_to_ADASModifyVoiceFragment)
                }
            }
        })
        requireView().findViewById<TextView>(R.id.tv_update).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                findNavController().navigate(R.id.action_ADASSettingFragment_to_ADASCheckUpdateFragment)
            }
        })
        requireView().findViewById<LinearLayout>(R.id.ll_pcw).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                if (!TextUtils.equals("加载中...", requireView().findViewById<TextView>(R.id.tv_pcw).getText())) {
                    // Pcw, ldw and fcw share one editor destination, told apart only by the
                    // AlarmType argument.
                    toModifyAlarmView(AlarmType.Pcw)
                }
            }
        })
        requireView().findViewById<LinearLayout>(R.id.ll_ldw).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                if (!TextUtils.equals("加载中...", requireView().findViewById<TextView>(R.id.tv_ldw).getText())) {
                    toModifyAlarmView(AlarmType.Ldw)
                }
            }
        })
        requireView().findViewById<LinearLayout>(R.id.ll_fcw).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                if (!TextUtils.equals("加载中...", requireView().findViewById<TextView>(R.id.tv_fcw).getText())) {
                    toModifyAlarmView(AlarmType.Fcw)
                }
            }
        })
        requireView().findViewById<TextView>(R.id.tv_introduce).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                // The introduction page is opened in an in-app WebView, with its address passed as
                // a navigation argument.
                findNavController().navigate(ADASSettingFragmentDirections.actionADASSettingFragmentToWebViewFragment("https://api.vendor.example/adas/introductions"))
            }
        })
        requireView().findViewById<LinearLayout>(R.id.ll_hmw).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                if (!TextUtils.equals("加载中...", requireView().findViewById<TextView>(R.id.tv_hmw).getText())) {
                    findNavController().navigate(R.id.action_ADASSettingFragment_to_ADASModifyHMWFragment)
                }
            }
        })
        requireView().findViewById<LinearLayout>(R.id.ll_rolling).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                if (!TextUtils.equals("加载中...", requireView().findViewById<TextView>(R.id.tv_rolling).getText())) {
                    findNavController().navigate(R.id.action_ADASSettingFragment_to_ADASModifyRollingFragment)
                }
            }
        })

        requireView().findViewById<TextView>(R.id.tv_device_parameter).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                findNavController().navigate(R.id.action_ADASSettingFragment_to_ADASModifyDeviceParameterFragment)
            }
        })

        requireView().findViewById<TextView>(R.id.tv_obd).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                findNavController().navigate(R.id.action_ADASSettingFragment_to_ADASOBDCrackFragment)
            }
        })
    }

    /**
     * Builds the generated directions object with the alarm type, so the destination receives it
     * as a typed argument.
     */
    private fun toModifyAlarmView(alarmType: AlarmType) {
        findNavController().navigate(
                ADASSettingFragmentDirections
                        .actionADASSettingFragmentToADASModifyAlarmFragment(alarmType)
        )
    }

}
