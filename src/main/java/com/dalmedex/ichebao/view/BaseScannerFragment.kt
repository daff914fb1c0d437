/*
 * Binds a ZXingScannerView to the fragment lifecycle: on resume this fragment becomes the result
 * handler and the camera starts, on pause the camera stops, and each decoded text goes to
 * onSuccess.
 */
package com.dalmedex.ichebao.view

import androidx.annotation.CallSuper

import com.google.zxing.Result

import me.dm7.barcodescanner.zxing.ZXingScannerView

abstract class BaseScannerFragment : BaseViewModelFragment(), ZXingScannerView.ResultHandler {
    override fun handleResult(result: Result?) {
        // A null result is passed on as null text.
        onSuccess(result?.text)
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        // The handler is set before the camera starts, so no decode arrives without a receiver.
        zxingScannerView.setResultHandler(this)
        zxingScannerView.startCamera()
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        zxingScannerView.stopCamera()
    }

    abstract fun onSuccess(text: String?)
    abstract val zxingScannerView: ZXingScannerView
}
