/*
 * Scanner screen for device activation. Any non-null scanned text is stored in the shared main
 * view model, and then the fragment goes back.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalmedex.ichebao.R
import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * 只负责设备激活
 */
class DeviceIdScannerFragment : BaseScannerFragment() {
    /**
     * The view is looked up on each access, so it only works after onCreateView has returned a
     * view.
     */
    override val zxingScannerView get() = requireView().findViewById<ZXingScannerView>(R.id.scanner_view)

    override fun onSuccess(text: String?) {
        // A null result is ignored, so nothing is stored and the screen stays.
        text?.let {
            mainViewModel.setDeviceIdScanResult(it)
            activity?.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_device_id_scanner, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity?.onBackPressed()
        }

        requireView().findViewById<TextView>(R.id.tv_title).text = "扫码激活设备"

    }

}
