/*
 * Edits four device dimensions: width, height, center offset and front depth. They are loaded from
 * and saved through a view model. Each deviceParameter emission overwrites all four fields. Save
 * parses the fields, prompts for the first one that is missing, or else passes all four to the
 * view model. The loading state toggles the overlay and the save button, and the result either
 * shows a success message and pops back or reports failure.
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
import androidx.navigation.fragment.findNavController
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.viewmodel.ADASModifyDeviceParameterViewModel

class ADASModifyDeviceParameterFragment : BaseViewModelFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_adasmodify_device_parameter, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initTitle("尺寸标定")
        // No factory is used, so the view model is created through the default provider with no
        // constructor arguments.
        val viewModel = ViewModelProviders.of(this)[ADASModifyDeviceParameterViewModel::class.java]
        viewModel.loadingViewEnable.observe(this, Observer {
            if (it) {
                requireView().findViewById<FrameLayout>(R.id.loading_view).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.save).isEnabled = false
            } else {
                requireView().findViewById<FrameLayout>(R.id.loading_view).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.save).isEnabled = true
            }
        })
        // Every emission replaces all four fields, including anything the user has already typed.
        viewModel.deviceParameter.observe(this, Observer {
            requireView().findViewById<EditText>(R.id.et_width).setText(it.width.toString())
            requireView().findViewById<EditText>(R.id.et_height).setText(it.height.toString())
            requireView().findViewById<EditText>(R.id.et_center).setText(it.center.toString())
            requireView().findViewById<EditText>(R.id.et_front).setText(it.front.toString())
        })
        viewModel.result.observe(this, Observer {
            if (it) {
                showMessage("保存成功")
                // Pops this fragment off the navigation back stack after showing the success
                // message.
                findNavController().popBackStack()
            } else {
                showMessage("保存失败")
            }
        })
        requireView().findViewById<TextView>(R.id.save).setOnClickListener {
            // toIntOrNull gives null for empty, decimal or out-of-range text such as "1.5" or
            // "99999999999".
            val width =
                requireView().findViewById<EditText>(R.id.et_width).text.toString()
                    .toIntOrNull()
            val height =
                requireView().findViewById<EditText>(R.id.et_height).text.toString()
                    .toIntOrNull()
            val front =
                requireView().findViewById<EditText>(R.id.et_front).text.toString()
                    .toIntOrNull()
            val center =
                requireView().findViewById<EditText>(R.id.et_center).text.toString()
                    .toIntOrNull()
            // The checks run in the order width, height, front, center, and only the first failure
            // is reported. For example, with both height and center empty, only the height prompt
            // appears.
            if (width == null) {
                showMessage("请输入车宽")
            } else if (height == null) {
                showMessage("请输入高度")
            } else if (front == null) {
                showMessage("请输入深度")
            } else if (center == null) {
                showMessage("请输入偏移")
            } else {
                // The arguments go in the order width, center, front, height, which differs from
                // the reading order above and must match the parameter order of save.
                viewModel.save(width, center, front, height)
            }
        }
    }
}
