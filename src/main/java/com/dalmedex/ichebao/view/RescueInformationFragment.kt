/*
 * Shows a fixed rescue-information screen with a title, a back icon and a save label. Both the
 * icon and the label just go back through the activity's onBackPressed, and nothing is stored.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalmedex.ichebao.R

class RescueInformationFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_rescue_information,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tv_title).text = "救援信息"

        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity?.onBackPressed()
        }

        // Behaves exactly like back: no input is read or saved before leaving.
        requireView().findViewById<TextView>(R.id.tv_save).setOnClickListener {
            activity?.onBackPressed()
        }
    }
}
