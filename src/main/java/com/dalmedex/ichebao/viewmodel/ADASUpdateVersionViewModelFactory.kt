/*
 * Builds ADASUpdateVersionViewModel from the download URL, expected MD5 and update type, and casts
 * it unchecked to whatever class is requested.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ke.adas.entity.UpdateType

class ADASUpdateVersionViewModelFactory(
    private val downloadUrl: String,
    private val fileMd5: String,
    private val updateType: UpdateType
) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T =
        ADASUpdateVersionViewModel(downloadUrl, fileMd5, updateType) as T

}
