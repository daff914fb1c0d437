/*
 * Supplies ADASModifyAlarmViewModel instances bound to the given alarm type.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** 修改预警界面的[androidx.lifecycle.ViewModel]的工厂。 */
class ADASModifyAlarmViewModelFactory(private val alarmType: AlarmType) : ViewModelProvider.Factory {
    /**
     * 创建一个新的视图模型。
     * @param modelClass 视图模型的类型。
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // modelClass is ignored, so this factory only suits requests for ADASModifyAlarmViewModel.
        @Suppress("UNCHECKED_CAST")
        return ADASModifyAlarmViewModel(alarmType) as T
    }
}
