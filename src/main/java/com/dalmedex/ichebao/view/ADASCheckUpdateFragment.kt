/*
 * Screen showing the OBD, app and connection board versions, plus whether an update is available
 * for each, from LiveData on ADASCheckUpdateViewModel. onActivityCreated gets the view model and
 * registers six observers. Three write version text. The other three turn the matching label into
 * either an accent-coloured update link or grey up-to-date text. Tapping a link navigates to the
 * update-version screen with the update type, the file URL, the MD5 and an empty title. The
 * private helpers offer another route, through a storage-permission request and click streams, and
 * add their subscriptions to compositeDisposable.
 */
package com.dalmedex.ichebao.view

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.viewmodel.ADASCheckUpdateViewModel
import com.jakewharton.rxbinding3.view.clicks
import com.ke.adas.entity.CheckUpdateResult
import com.ke.adas.entity.UpdateType
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo

class ADASCheckUpdateFragment : BaseFragment() {

    /**
     * Assigned in onActivityCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adasCheckUpdateViewModel: ADASCheckUpdateViewModel
    /**
     * Label text for the two states: noUpdateHint goes with grey_text, and updateHint with
     * colorAccent.
     */
    val noUpdateHint = "已是最新版本"
    private val updateHint = "更新"

    /**
     * Inflates without attaching; the container only supplies layout parameters.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_adascheck_update, container, false)

    /**
     * The view already exists at this point, so the observers can use requireView() to find their
     * labels.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initTitle("检查更新")

        // Scoped to this fragment, so the same view model instance and its LiveData survive
        // configuration changes.
        adasCheckUpdateViewModel =
            ViewModelProviders.of(this).get(ADASCheckUpdateViewModel::class.java)
        adasCheckUpdateViewModel.obdVersion.observe(this, Observer { obdVersion ->
            requireView().findViewById<TextView>(R.id.obd_version).text = obdVersion
        })
        adasCheckUpdateViewModel.appVersion.observe(this, Observer { appVersion ->
            requireView().findViewById<TextView>(R.id.software_version).text = appVersion
        })
        adasCheckUpdateViewModel.connectionBoardVersion.observe(this, Observer { connectionBoardVersion ->
            requireView().findViewById<TextView>(R.id.connection_board_version).text =
                connectionBoardVersion
        })
        // needUpdate alone picks the branch; the message field is not consulted here.
        adasCheckUpdateViewModel.obdCheckUpdateResult.observe(this, Observer { info ->
            when {
                info.needUpdate -> {
                    requireView().findViewById<TextView>(R.id.obd_update).text = updateHint
                    requireView().findViewById<TextView>(R.id.obd_update).setTextColorRes(R.color.colorAccent)
                    requireView().findViewById<TextView>(R.id.obd_update).setOnClickListener {
                        // A result with needUpdate true must carry a non-null updateFileUrl and
                        // updateFileMd5, or the click throws NullPointerException at the !!
                        // operators.
                        findNavController().navigate(
                            ADASCheckUpdateFragmentDirections.actionADASCheckUpdateFragmentToADASUpdateVersionFragment(
                                UpdateType.Obd, info.updateFileUrl!!, info.updateFileMd5!!, "")
                        )
                    }
                }
                else -> {
                    // This branch only sets the text and colour; it attaches no click listener.
                    requireView().findViewById<TextView>(R.id.obd_update).text = noUpdateHint
                    requireView().findViewById<TextView>(R.id.obd_update).setTextColorRes(R.color.grey_text)
                }
            }
        })
        // Same pattern as the OBD result, for the app label and UpdateType.App.
        adasCheckUpdateViewModel.appCheckUpdateResult.observe(this, Observer { info ->
            when {
                info.needUpdate -> {
                    requireView().findViewById<TextView>(R.id.software_update).text = updateHint
                    requireView().findViewById<TextView>(R.id.software_update).setTextColorRes(R.color.colorAccent)
                    requireView().findViewById<TextView>(R.id.software_update).setOnClickListener {
                        findNavController().navigate(
                            ADASCheckUpdateFragmentDirections.actionADASCheckUpdateFragmentToADASUpdateVersionFragment(
                                UpdateType.App, info.updateFileUrl!!, info.updateFileMd5!!, "")
                        )
                    }
                }
                else -> {
                    requireView().findViewById<TextView>(R.id.software_update).text = noUpdateHint
                    requireView().findViewById<TextView>(R.id.software_update).setTextColorRes(R.color.grey_text)
                }
            }
        })
        // Same pattern again, for the connection board label and UpdateType.ConnectionBoard.
        adasCheckUpdateViewModel.connectionBoardCheckUpdateResult.observe(this, Observer { info ->
            when {
                info.needUpdate -> {
                    requireView().findViewById<TextView>(R.id.connection_board_update).text = updateHint
                    requireView().findViewById<TextView>(R.id.connection_board_update).setTextColorRes(R.color.colorAccent)
                    requireView().findViewById<TextView>(R.id.connection_board_update).setOnClickListener {
                        findNavController().navigate(
                            ADASCheckUpdateFragmentDirections.actionADASCheckUpdateFragmentToADASUpdateVersionFragment(
                                UpdateType.ConnectionBoard, info.updateFileUrl!!, info.updateFileMd5!!, "")
                        )
                    }
                }
                else -> {
                    requireView().findViewById<TextView>(R.id.connection_board_update).text =
                        noUpdateHint
                    requireView().findViewById<TextView>(R.id.connection_board_update).setTextColorRes(R.color.grey_text)
                }
            }
        })
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE and navigates only once it is granted; the title defaults to
     * an empty string, as in the observers.
     */
    private fun toUpdateVersionFragment(type: UpdateType,
                                        downloadUrl: String,
                                        fileMd5: String,
                                        title: String = "") {
        // activity!! throws if the fragment is not attached to an activity.
        val disposable = RxPermissions(activity!!)
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe {
                // If permission is refused, nothing happens and no message is shown.
                if (!it) {
                    return@subscribe
                }

                findNavController().navigate(
                    ADASCheckUpdateFragmentDirections.actionADASCheckUpdateFragmentToADASUpdateVersionFragment(
                        type,
                        downloadUrl,
                        fileMd5,
                        title)
                )
            }
        // Ties the permission subscription to compositeDisposable, so clearing that container also
        // stops a pending result from navigating.
        disposable.addTo(compositeDisposable)
    }

    /**
     * Chooses the state from whether message is null, unlike the observers, which use needUpdate.
     * A null message means up to date; any other message gives an update link.
     */
    private fun updateVersionText(checkUpdateResult: CheckUpdateResult,
                                  textView: TextView,
                                  action: Consumer<Unit>) {
        when (checkUpdateResult.message) {
            null -> {
                textView.text = noUpdateHint
                textView.setTextColorRes(R.color.grey_text)
            }
            else -> {
                textView.text = updateHint
                textView.setTextColorRes(R.color.colorAccent)
                // clicks() emits Unit on each tap and forwards it to action. Each call adds
                // another subscription to compositeDisposable.
                val disposable = textView.clicks().subscribe(action)
                disposable.addTo(compositeDisposable)
            }
        }
    }
}
