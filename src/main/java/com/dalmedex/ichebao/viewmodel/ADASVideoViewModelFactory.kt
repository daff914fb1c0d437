/*
 * Builds an ADASVideoViewModel for the given VideoType whatever class is requested, casting it to
 * T.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ke.adas.entity.VideoType

class ADASVideoViewModelFactory(private val videoType: VideoType) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T = ADASVideoViewModel(videoType) as T
}
