/*
 * Shows a form for editing the trigger speed and level of one alarm type. The alarm type comes
 * from the navigation arguments and sets the hint texts, the title and the view model, which is
 * built through its factory. The view model sends the stored speed and level into the views
 * through LiveData, and level taps and the save button call back into it. Its loading and result
 * streams lock the save button during a save, then either leave the screen or show a failure
 * message.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.viewmodel.ADASModifyAlarmViewModel
import com.dalmedex.ichebao.viewmodel.ADASModifyAlarmViewModelFactory
import com.dalmedex.ichebao.viewmodel.AlarmType

class ADASModifyAlarmFragment : BaseViewModelFragment() {

    private lateinit var levelViewList: List<View>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_adasmodify_alarm, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // arguments!! throws if the fragment was opened without an arguments bundle.
        val args = ADASModifyAlarmFragmentArgs.fromBundle(arguments!!)

        val alarmType = args.alarmType
        // Pcw gets the hint that the alarm fires below the set speed, and every other type gets
        // the one for above it.
        requireView().findViewById<TextView>(R.id.speed_hint).text =
            if (alarmType == AlarmType.Pcw)
                "低于设定速度时，发出警报"
            else "高于设定速度时。发出警报"
        // Only the lower bound comes from the alarm type; the upper bound of 60 km/h is fixed
        // text.
        requireView().findViewById<EditText>(R.id.et_speed).hint =
            "启动速度为${alarmType.minSpeed}-60 km/h"
        initTitle(alarmType.title)
        val viewModel = ViewModelProviders.of(
            this,
            ADASModifyAlarmViewModelFactory(alarmType)
        )[ADASModifyAlarmViewModel::class.java]

        // The list order defines the level numbers. An index here is the value passed to setLevel
        // and matched by the level observer, so tv_level_0 to tv_level_3 stand for levels 0 to 3.
        levelViewList = listOf(
            requireView().findViewById<TextView>(R.id.tv_level_0),
            requireView().findViewById<TextView>(R.id.tv_level_1),
            requireView().findViewById<TextView>(R.id.tv_level_2),
            requireView().findViewById<TextView>(R.id.tv_level_3)
        )
        viewModel.speed.observe(this, Observer {
            // The field is filled only while it is empty, so a later speed emission does not
            // overwrite what the user has typed.
            if (requireView().findViewById<EditText>(R.id.et_speed).text.toString().isEmpty()) {
                requireView().findViewById<EditText>(R.id.et_speed).setText(it)
            }
        })
        viewModel.level.observe(this, Observer {
            levelViewList.let { list ->
                if (it in 0 until list.size) {
                    list.forEach {
                        it.isSelected = false
                    }
                    list[it].isSelected = true
                }
            }
        })
        levelViewList.forEach {
            it.setOnClickListener {
                // indexOf on the clicked view gives its level, so tapping tv_level_2 calls
                // setLevel(2). The highlight changes only when level emits back.
                viewModel.setLevel(levelViewList.indexOf(it))
            }
        }
        requireView().findViewById<TextView>(R.id.save).setOnClickListener {
            val speedCs = requireView().findViewById<EditText>(R.id.et_speed).text.toString()
            // Empty or non-numeric text gives null, and the tap then does nothing and shows no
            // message.
            val speed = speedCs.toIntOrNull()
            if (speed != null) {
                viewModel.save(speed)
            }

        }
        // The save button stays disabled while the overlay is visible, so a second save cannot
        // start mid-request.
        viewModel.loadingViewEnable.observe(this, Observer {
            if (it) {
                requireView().findViewById<TextView>(R.id.save).isEnabled = false
                requireView().findViewById<FrameLayout>(R.id.loading_view).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.save).isEnabled = true
                requireView().findViewById<FrameLayout>(R.id.loading_view).visibility = View.GONE
            }
        })
        viewModel.result.observe(this, Observer {
            if (it) {
                // On success the screen closes. On failure it stays open and shows a "save failed"
                // message.
                onBackPressed()
            } else {
                showMessage("保存失败")
            }
        })
    }

}
