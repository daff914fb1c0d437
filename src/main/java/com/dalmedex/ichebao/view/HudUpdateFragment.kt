/*
 * Shows the progress of a HUD update for the file URL passed as a navigation argument, then offers
 * a button to go back. The URL reaches HudUpdateViewModel through its factory, and the fragment
 * only reflects the view model's progress value.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.viewmodel.HudUpdateViewModel
import com.dalmedex.ichebao.viewmodel.HudUpdateViewModelFactory

class HudUpdateFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hud_update, container, false)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // requireArguments throws if the fragment was opened without arguments.
        val fileUrl = HudUpdateFragmentArgs.fromBundle(requireArguments()).fileUrl

        val hudUpdateViewModel = ViewModelProviders.of(
            this,
            HudUpdateViewModelFactory(fileUrl)
        )
            .get(HudUpdateViewModel::class.java)

        // A progress of 100 swaps the bar for the back button. Any other value, such as 42, hides
        // the button and sets the bar to 42.
        hudUpdateViewModel.progress.observe(this, Observer {
            if (it == 100) {
                requireView().findViewById<Button>(R.id.back).visibility = View.VISIBLE
                requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            } else {
                requireView().findViewById<Button>(R.id.back).visibility = View.GONE
                requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                requireView().findViewById<ProgressBar>(R.id.progress_bar).progress = it
            }
        })
        requireView().findViewById<Button>(R.id.back).setOnClickListener {
            findNavController().popBackStack()
        }
    }
}
