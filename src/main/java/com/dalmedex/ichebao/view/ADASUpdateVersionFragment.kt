/*
 * Shows the progress of an update run by ADASUpdateVersionViewModel, which is built from this
 * screen's navigation arguments. The view model's update status, progress percentage and hint text
 * are drawn into the layout's progress bar, percentage label, action button and hint view. A Wi-Fi
 * broadcast receiver and onResume both call checkDeviceWifiConnected, which pushes true into
 * connectedSubject once the view model reports the device Wi-Fi as connected. Only the first such
 * value is passed on to the view model, through deviceWifiConnected. A disconnect event from the
 * view model opens a dialog that offers to reconnect or to return to greenGoFragment.
 */
package com.dalmedex.ichebao.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.NetworkInfo.DetailedState
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import com.afollestad.materialdialogs.MaterialDialog
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.handle
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.viewmodel.ADASUpdateVersionViewModel
import com.dalmedex.ichebao.viewmodel.ADASUpdateVersionViewModelFactory
import com.dalmedex.ichebao.viewmodel.UpdateStatus

import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import kotlinx.android.synthetic.main.fragment_adasupdate_version.view.*

class ADASUpdateVersionFragment : BaseFragment() {
    // A PublishSubject delivers values only to subscribers that exist when the value is sent. Its
    // one subscriber is added in onActivityCreated, which runs before the first onResume check.
    private val connectedSubject: Subject<Boolean> = PublishSubject.create()

    // Registered on the activity in onActivityCreated and unregistered in onDestroyView. Only the
    // CONNECTED detailed state starts a check; every other state is just logged.
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The NetworkInfo extra comes with the NETWORK_STATE_CHANGED_ACTION broadcast that
            // this receiver is filtered on.
            val networkInfo = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)

            log("wifi状态发生变化")
            log("网络连接状态 ${networkInfo.detailedState.name}")
            log("网络信息 ${networkInfo}")

            if (networkInfo.detailedState == DetailedState.CONNECTED) {
                checkDeviceWifiConnected()
            }
        }
    }

    // Emits only when the view model says the device Wi-Fi is connected. A false result emits
    // nothing, so the flow waits for a later broadcast or resume.
    private fun checkDeviceWifiConnected() {
        log("判断设备Wi-Fi是否已经连上")

        if (adasUpdateVersionViewModel.isDeviceWifiConnected()) {
            connectedSubject.onNext(true)
        }
    }

    // Checking here as well as in the receiver catches a connection each time the screen returns,
    // such as after coming back from the Wi-Fi settings opened by the WaitingConnectDeviceWifi
    // action.
    override fun onResume() {
        super.onResume()

        checkDeviceWifiConnected()
    }


    // Assigned in onActivityCreated. The receiver and onResume read it, so they depend on that
    // method having run first, which the fragment lifecycle ensures for onResume.
    private lateinit var adasUpdateVersionViewModel: ADASUpdateVersionViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_adasupdate_version, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initTitle("更新")

        // The factory gets downloadUrl, fileMd5 and type from the navigation arguments, and
        // arguments!! throws if the fragment has none. Because the provider is scoped to this
        // fragment, an existing view model is reused and the factory runs only when none exists
        // yet.
        adasUpdateVersionViewModel = ViewModelProviders.of(
            this,
            ADASUpdateVersionViewModelFactory(
                ADASUpdateVersionFragmentArgs.fromBundle(arguments!!).downloadUrl,
                ADASUpdateVersionFragmentArgs.fromBundle(arguments!!).fileMd5,
                ADASUpdateVersionFragmentArgs.fromBundle(arguments!!).type
            )
        ).get(
            ADASUpdateVersionViewModel::class.java)

        // Only a true value shows the dialog; false or null does nothing.
        adasUpdateVersionViewModel.showReconnectDialogEvent.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(it: Boolean?) {
                if (it == true) {
                    showMessage("设备已经断开")

                    activity!!.let {
                        MaterialDialog(it).show {
                            title(text = "提示")
                            message(text = "设备蓝牙已经断开，请重新连接")

                            positiveButton(text = "重连") {
                                findNavController().navigate(R.id.action_ADASUpdateVersionFragment_to_ADASConnectFragment)
                            }

                            negativeButton(text = "返回首页") {
                                goHome()
                            }
                        }
                    }
                }
            }
        })

        // Each handled status sets the progress bar, percentage label and action button. Statuses
        // that fall into the else branch leave the views as they were, and a null status throws at
        // the !!.
        adasUpdateVersionViewModel.updateStatus.observe(this, object : Observer<UpdateStatus> {
            override fun onChanged(updateStatus: UpdateStatus?) {
                when (updateStatus!!) {
                    UpdateStatus.OpeningDeviceWifi -> {
                        view!!.progressBar.visibility = View.VISIBLE
                        view!!.progressBar.isIndeterminate = true

                        view!!.tv_progress.visibility = View.GONE

                        view!!.action.visibility = View.GONE
                    }
                    UpdateStatus.WaitingConnectDeviceWifi -> {
                        view!!.progressBar.visibility = View.VISIBLE
                        view!!.progressBar.isIndeterminate = true

                        view!!.tv_progress.visibility = View.GONE

                        view!!.action.visibility = View.VISIBLE
                        view!!.action.text = "去连接"

                        // Each status that shows the button replaces its click listener, so a tap
                        // does what the latest status set.
                        view!!.action.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                            }
                        })
                    }
                    UpdateStatus.OpenDeviceWifiFail -> {
                        view!!.progressBar.visibility = View.INVISIBLE

                        view!!.tv_progress.visibility = View.GONE

                        view!!.action.visibility = View.VISIBLE
                        view!!.action.text = "重新打开设备Wi-Fi"

                        view!!.action.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                            }
                        })
                    }
                    // The bar switches to determinate mode here so that the progress observer
                    // below can fill it.
                    UpdateStatus.DownloadingFile, UpdateStatus.UploadingFile -> {
                        view!!.progressBar.visibility = View.VISIBLE
                        view!!.progressBar.isIndeterminate = false

                        view!!.tv_progress.visibility = View.VISIBLE
                        view!!.action.visibility = View.GONE
                    }
                    UpdateStatus.UploadFileSuccess -> {
                        view!!.progressBar.visibility = View.INVISIBLE
                        view!!.tv_progress.visibility = View.GONE
                        view!!.action.text = "返回首页"
                        view!!.action.visibility = View.VISIBLE

                        view!!.action.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                goHome()
                            }
                        })
                    }

                    // The bar and percentage stay visible, showing how far the download got. The
                    // button asks the view model to delete the downloaded file and download again.
                    UpdateStatus.DownloadFileError -> {
                        view!!.progressBar.visibility = View.VISIBLE
                        view!!.progressBar.isIndeterminate = false
                        view!!.tv_progress.visibility = View.VISIBLE

                        view!!.action.visibility = View.VISIBLE
                        view!!.action.text = "重新下载"

                        view!!.action.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                adasUpdateVersionViewModel.deleteDownloadedFileAndReDownload()
                            }
                        })
                    }

                    else -> {

                    }
                }
            }
        })

        // For example, a value of 42 sets the bar's progress to 42 and the label to "42%". A null
        // value throws at progress!!.
        adasUpdateVersionViewModel.progress.observe(this, object : Observer<Int> {
            override fun onChanged(progress: Int?) {
                view!!.progressBar.progress = progress!!
                view!!.tv_progress.text = "$progress%"
            }
        })

        adasUpdateVersionViewModel.hints.observe(this, object : Observer<String> {
            override fun onChanged(hints: String?) {
                view!!.hint.text = hints
            }
        })

        val intentFilter = IntentFilter()
        // Only network state changes are received, which matches the NetworkInfo extra read in the
        // receiver.
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        activity?.registerReceiver(receiver, intentFilter)

        // Notify the view model only once, on the first time the device Wi-Fi is seen as connected
        connectedSubject.firstOrError().subscribe(object : Consumer<Boolean> {
            // firstOrError takes the first emitted value and then ends the subscription, so later
            // connection checks no longer reach deviceWifiConnected. If the subject completes
            // without a value, the error goes to handle.
            override fun accept(t: Boolean?) {
                adasUpdateVersionViewModel.deviceWifiConnected()
            }
        }, object : Consumer<Throwable> {
            override fun accept(t: Throwable?) {
                handle(t!!)
            }
        }).addTo(compositeDisposable)

        log("ADASUpdateVersionFragment onCreate")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with the registration in onActivityCreated; if the fragment has no activity at
        // this point, nothing is unregistered.
        activity?.unregisterReceiver(receiver)

        log("ADASUpdateVersionFragment onDestroyView")
    }

    // Because inclusive is true, greenGoFragment itself is popped along with everything above it.
    // The result is false, and nothing is popped, when that destination is not on the back stack.
    internal fun goHome(): Boolean {
        return findNavController().popBackStack(R.id.greenGoFragment, true)
    }
}
