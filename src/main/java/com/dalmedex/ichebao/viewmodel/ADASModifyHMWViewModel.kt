/*
 * Reads the device's HMW time and exposes it as a selection index, then writes the chosen index
 * back as a time. The index is the time minus 6 and save adds 6 again, so the two conversions must
 * stay in step. Both the load and the save turn errors into defaults (index 0, result false), so
 * each subscriber always clears the loading flag. A successful save also posts an
 * ADASSettingModifiedEvent of type Hmw.
 */
package com.dalmedex.ichebao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalmedex.ichebao.event.ADASSettingModifiedEvent
import com.dalmedex.ichebao.livedata.SingleLiveEvent
import com.dalmedex.ichebao.model.ModelFactory
import com.dalmedex.ichebao.rx.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

/** 修改HMW界面的[androidx.lifecycle.ViewModel]。 */
class ADASModifyHMWViewModel : BaseViewModel(){
    
    /** 设备服务。 */
    private val deviceService = ModelFactory.deviceService
    
    /** 加载界面是否可见变化。 */
    private val loadingViewEnableData = MutableLiveData<Boolean>()
    
    /** 已选择的索引变化。 */
    private val selectedIndexData = MutableLiveData<Int>()
    
    /** 保存设置结果变化。 */
    private val saveResultData = SingleLiveEvent<Boolean>()

    /**
     * 初始化[ADASModifyHMWViewModel]
     * 创建一个新实例。
     */
    init {
        loadingViewEnableData.value = true
        // For example, a time of 10 becomes index 4, while a failed read gives index 0, which save
        // would write back as 6.
        deviceService.getHMWTime()
            .map { hmwTime -> hmwTime - 6 }
            .onErrorReturnItem(0)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { index ->
                loadingViewEnableData.value = false
                selectedIndexData.value = index
            }
            .addTo(compositeDisposable)
    }

    /** 获取一个用于观察加载界面是否可见变化的[androidx.lifecycle.LiveData]。 */
    val loadingViewEnable: LiveData<Boolean> get() = loadingViewEnableData

    /** 获取一个用于观察已选择的索引变化的[androidx.lifecycle.LiveData]。 */
    val selectedIndex: LiveData<Int> get() = selectedIndexData

    /** 获取一个用于观察保存设置结果变化的[androidx.lifecycle.LiveData]。 */
    val saveResult: LiveData<Boolean> get() = saveResultData

    /** 设置已选择的索引。 */
    fun setSelectedIndex(index: Int) {
        selectedIndexData.value = index
    }

    /** 保存已选择的HMW时间。 */
    fun save() {
        // Reverses the init mapping, so index 4 is saved as 10 and an unset index is saved as 6.
        val selectedIndex = (this.selectedIndexData.value ?: 0) + 6

        loadingViewEnableData.value = true

        deviceService.setHMWTime(selectedIndex)
            .onErrorReturnItem(false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                if(result) {
                    // Posted only when the device reports success; a false result still updates
                    // saveResultData.
                    RxBus.post(ADASSettingModifiedEvent(ADASSettingModifiedEvent.Type.Hmw))
                }
                loadingViewEnableData.value = false
                saveResultData.value = result
            }
            .addTo(compositeDisposable)
    }

    
}
