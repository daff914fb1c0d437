package com.ke.idcard

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.ke.idcard.bean.RecognitionError
import com.ke.idcard.bean.RecognitionResult
import com.ke.idcard.bean.SourceType
import com.ke.idcard.bean.VehicleLicenseResult
import com.ke.rx_file_picker.ActivityResultFragment
import io.reactivex.Observable
import kernal.idcard.android.RecogService

/**
 * Recognises a document (type 6: vehicle licence) on a picture from the camera app or the gallery,
 * through the kernal OCR engine. Emits exactly one result, a RecognitionError when there is no
 * picture or nothing is recognised; never an error.
 */
class RxIDCardRecognition(private val activity: FragmentActivity) {

    fun start(type: Int, sourceType: SourceType): Observable<RecognitionResult> {
        val intent = when (sourceType) {
            SourceType.Camera -> Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            SourceType.Gallery -> Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        return ActivityResultFragment.start(activity, intent).map { result ->
            val picture = result.data?.let { data ->
                data.extras?.get("data") as? Bitmap
                    ?: data.data?.let { uri -> activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }
            }
            if (picture == null) return@map RecognitionError("未选择图片")
            val message = RecogService().recognize(type, picture)
            if (message.ReturnRecogIDCard <= 0 || type != VEHICLE_LICENSE) {
                RecognitionError("识别失败 ${message.ReturnRecogIDCard}")
            } else {
                VehicleLicenseResult.fromResultMessage(message)
            }
        }
    }

    companion object {
        private const val VEHICLE_LICENSE = 6
    }
}
