/*
 * Shows the progress and the output of the vehicle check held by a ViewModel. It updates the bar,
 * the percentage label and the text as the model's LiveData change, and it starts the check only
 * when no progress has been recorded yet.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.viewmodel.VehicleConditionDetectionViewModel

/**
 * The full vehicle check: a progress bar from 0 to 100 and the lines of the check as they come.
 */
class VehicleConditionDetectionFragment : BaseViewModelFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vehicle_condition_detection, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initTitle("车况检测")
        val progressBar = requireView().findViewById<ProgressBar>(R.id.progress_bar)
        val progressText = requireView().findViewById<TextView>(R.id.tv_progress)
        val content = requireView().findViewById<TextView>(R.id.tv_content)
        // ViewModelProviders.of(this) ties the model to this fragment, so the same instance and
        // its data outlive recreation of the view.
        val model = ViewModelProviders.of(this).get(VehicleConditionDetectionViewModel::class.java)
        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again on the next onActivityCreated.
        model.progress.observe(viewLifecycleOwner, Observer {
            // Values above 100 are capped: 130 shows as 100 and "100%". Values of 100 or less pass
            // through unchanged.
            val progress = it.coerceAtMost(100)
            progressBar.progress = progress
            progressText.text = "$progress%"
        })
        model.content.observe(viewLifecycleOwner, Observer {
            // Each entry goes on its own line, and an empty list clears the text.
            content.text = it.joinToString("\n")
        })
        // A check runs once per screen; coming back to it keeps the finished result.
        if (model.progress.value == null) {
            model.start()
        }
    }
}
