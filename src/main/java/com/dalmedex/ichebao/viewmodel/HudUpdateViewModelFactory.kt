/*
 * Builds a HudUpdateViewModel with url, whatever modelClass is requested.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HudUpdateViewModelFactory(val url: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return HudUpdateViewModel(url) as T
    }
}
