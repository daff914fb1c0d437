/*
 * Turns a camera shot into a ScanResult: the thumbnail returned in the result extras is fed to
 * ZXing's MultiFormatReader, and a missing picture or a failed decode becomes Cancel or Fail with
 * empty text.
 */
package com.ke.scanner

import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.ke.rx_file_picker.ActivityResultFragment
import io.reactivex.Observable

/**
 * Scans a bar code or QR code: takes a picture with the phone's camera app (ACTION_IMAGE_CAPTURE)
 * and decodes it with ZXing. Emits once.
 */
class RxScanner(private val activity: FragmentActivity) {

    fun startScan(): Observable<ScanResult> =
        ActivityResultFragment.start(activity, Intent(MediaStore.ACTION_IMAGE_CAPTURE)).map { result ->
            val picture = result.data?.extras?.get("data") as? Bitmap
            if (picture == null) ScanResult(ScanResultStatus.Cancel, "") else decode(picture)
        }

    private fun decode(picture: Bitmap): ScanResult {
        // One ARGB int per pixel with a row stride equal to the width; a 160×120 picture fills
        // 19200 ints.
        val pixels = IntArray(picture.width * picture.height)
        picture.getPixels(pixels, 0, picture.width, 0, 0, picture.width, picture.height)
        val source = RGBLuminanceSource(picture.width, picture.height, pixels)
        return try {
            ScanResult(ScanResultStatus.Success, MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
        } catch (e: ReaderException) {
            ScanResult(ScanResultStatus.Fail, "")
        }
    }
}

data class ScanResult(val status: ScanResultStatus, val text: String)
