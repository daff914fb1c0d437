package com.ke.rx_file_picker

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

/**
 * Picks one file through Android's content picker (ACTION_GET_CONTENT). Emits exactly once: the
 * file's uri, or a null uri when the user cancels.
 */
class RxFilePicker(private val activity: FragmentActivity) {

    fun pickFile(): Observable<FilePickerResult> {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("*/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
        return ActivityResultFragment.start(activity, intent).map { FilePickerResult(it.data?.data) }
    }
}

data class FilePickerResult(val uri: Uri?)
