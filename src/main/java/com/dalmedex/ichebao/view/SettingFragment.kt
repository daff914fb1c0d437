/*
 * Shows the settings screen: it inflates its layout, sets the title and version text, and wires a
 * click handler to each row. The my-car row opens the held vehicle's profile, or the
 * vehicle-creation screen when no vehicle is held. Logout first asks for confirmation in a dialog,
 * then runs through the view model and the app-level logout. An update check is started by a
 * click, and its result comes back through a LiveData observer that shows it as a message.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.MaterialDialog
import com.dalmedex.ichebao.App
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.logout
import com.dalmedex.ichebao.model.entity.Vehicle

class SettingFragment : BaseViewModelFragment() {
    /**
     * Picks where the my-car row goes: null leads to vehicle creation, non-null to that vehicle's
     * profile.
     */
    private var vehicle: Vehicle? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_setting, container, false)
    }

    /**
     * The observer is set here, while the click that calls checkUpdate is wired in onViewCreated;
     * the !! means each posted value must be non-null or the app crashes.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Passing the view lifecycle as owner stops delivery once the view is destroyed.
        mainViewModel.checkUpdateResult.observe(viewLifecycleOwner, Observer { hasUpdate: String? ->
            showMessage(hasUpdate!!)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // activity!! throws if the fragment is no longer attached when the back arrow is tapped.
        requireView().findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener { activity!!.onBackPressed() }
        val title = requireView().findViewById<TextView>(R.id.tv_title)
        title.text = "设置"
        val version = requireView().findViewById<TextView>(R.id.tv_version)
        version.text = "3.3.1"
        val logoutButton = requireView().findViewById<Button>(R.id.btn_logout)
        logoutButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Cancel only dismisses the dialog; the confirm button dismisses it and then calls
                // logout().
                MaterialDialog(v.context)
                    .message(null, "确定退出当前账号吗？")
                    .positiveButton(null, "退出") { materialDialog: MaterialDialog ->
                        materialDialog.dismiss()
                        logout()
                    }
                    .negativeButton(null, "取消") { materialDialog: MaterialDialog ->
                        materialDialog.dismiss()
                    }
                    .show()
            }
        })
        requireView().findViewById<LinearLayout>(R.id.ll_my_car)
            .setOnClickListener {
                if (vehicle != null) {
                    // The vehicle's vehicleId is passed as the profile's modelId argument.
                    findNavController().navigate(
                        SettingFragmentDirections.actionSettingFragmentToVehicleProfileFragment()
                            .setModelId(vehicle!!.vehicleId)
                    )
                } else {
                    // This screen's destination id is passed to the create screen as its argument.
                    findNavController().navigate(
                        SettingFragmentDirections.actionSettingFragmentToVehicleCreateFragment(
                            R.id.settingFragment
                        )
                    )
                }
            }
        requireView().findViewById<LinearLayout>(R.id.ll_service)
            .setOnClickListener { v: View? ->
                findNavController().navigate(
                    R.id.action_settingFragment_to_rescueInformationFragment
                )
            }
        // This only starts the check; the result reaches the observer registered in
        // onActivityCreated.
        requireView().findViewById<LinearLayout>(R.id.ll_check_update)
            .setOnClickListener { v: View? -> mainViewModel.checkUpdate() }
    }

    internal fun logout() {
        // View-model state is cleared before the app-level logout runs with the application
        // instance.
        mainViewModel.logout()
        // One argument makes this call the top-level logout imported from com.dalmedex.ichebao,
        // not this member without arguments, so it does not recurse.
        logout(App.instance)
    }
}
