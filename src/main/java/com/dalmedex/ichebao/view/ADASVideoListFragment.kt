/*
 * Shows a paged list of one video type stored on the ADAS device and lets the user download rows.
 * The activity-scoped device view model reports connection status, and the status observer records
 * whether Wi-Fi is up and pushes into a subject. The first value from that subject triggers the
 * first page load. The fragment-scoped video view model publishes the list through LiveData into
 * the adapter. The load-more listener requests further pages and maps each LoadMoreResult onto the
 * adapter's footer state, while download taps go through only when Wi-Fi is connected.
 */
package com.dalmedex.ichebao.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.model.entity.LoadMoreResult
import com.dalmedex.ichebao.viewmodel.ADASDeviceViewModel
import com.dalmedex.ichebao.viewmodel.ADASVideoViewModel
import com.dalmedex.ichebao.viewmodel.ADASVideoViewModelFactory
import com.dalmedex.ichebao.viewmodel.DeviceStatus
import com.ke.adas.entity.DeviceVideo
import com.ke.adas.entity.VideoType
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import kotlinx.android.synthetic.main.fragment_adasvideo_list.*

class ADASVideoListFragment : BaseFragment() {

    // Obtained from the host activity's ViewModelProviders, so every tab in the same activity
    // shares one connection status.
    private lateinit var adasDeviceViewModel: ADASDeviceViewModel
    // Scoped to this fragment and built by the factory with the video type read from the
    // arguments, so each tab keeps its own list and paging.
    private lateinit var adasVideoViewModel: ADASVideoViewModel

    // True only while the status is BluetoothWifi, and reset to false on any other status. It is
    // checked when a download is tapped, not when rows are bound.
    private var isWifiConnected = false

    // Fires when the device connects over Bluetooth. It may fire many times, but the chain
    // below takes only the first value.
    private val onDeviceConnectedSubject: BehaviorSubject<Int> = BehaviorSubject.create()

    // Each row is bound into one of three states, checked in order. For example, an item with both
    // downloaded and downloading set shows as downloaded.
    val adapter = object : BaseQuickAdapter<DeviceVideo, BaseViewHolder>(R.layout.item_adas_all_video) {
        override fun convert(helper: BaseViewHolder, item: DeviceVideo) {
            helper.setText(R.id.date, item.date)
                .setText(R.id.time, item.time)

            // Every branch sets visibility, text and enabled state explicitly because rows are
            // recycled. Otherwise a row that showed a progress bar could keep it.
            if (item.downloaded) {
                helper.getView<ProgressBar>(R.id.progressBar).apply {
                    visibility = View.INVISIBLE
                }

                helper.getView<TextView>(R.id.download).apply {
                    text = "已下载"
                    setTextColorRes(R.color.green)
                    isEnabled = false
                    setBackgroundResource(0)
                    visibility = View.VISIBLE
                }
            } else if (item.downloading) {
                helper.getView<ProgressBar>(R.id.progressBar).apply {
                    visibility = View.VISIBLE
                    progress = item.progress
                }

                helper.getView<TextView>(R.id.download).apply {
                    visibility = View.INVISIBLE
                }
            } else {
                helper.getView<ProgressBar>(R.id.progressBar).apply {
                    visibility = View.INVISIBLE
                    // Resetting the bar to 0 stops a recycled row from briefly showing a stale
                    // value the next time it enters the downloading state.
                    progress = 0
                }

                helper.getView<TextView>(R.id.download).apply {
                    visibility = View.VISIBLE
                    text = "下载"
                    setTextColorRes(R.color.colorPrimary)
                    isEnabled = true
                    setBackgroundResource(R.drawable.bg_primary_outline)

                    // Only rows that are not yet downloaded register the child click, so only they
                    // reach the item-child listener set in onActivityCreated.
                    helper.addOnClickListener(R.id.download)
                }
            }
        }
    }

    companion object {
        /**
         * Stores the type under "video_type". onActivityCreated reads it back with !!, so
         * instances must be created through this method.
         */
        fun newInstance(videoType: VideoType): ADASVideoListFragment {
            return ADASVideoListFragment().apply {
                arguments = Bundle().also {
                    it.putParcelable("video_type", videoType)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_adasvideo_list, container, false)
    }

    @SuppressLint("CheckResult")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Requires the fragment to be attached, because activity!! throws otherwise.
        adasDeviceViewModel = ViewModelProviders.of(activity!!).get(ADASDeviceViewModel::class.java)
        val videoType = arguments!!.getParcelable<VideoType>("video_type")!!
        adasVideoViewModel = ViewModelProviders.of(this, ADASVideoViewModelFactory(videoType))
            .get(ADASVideoViewModel::class.java)

        // A zero change duration makes rows redrawn in place swap without the crossfade animation.
        recycler_view.itemAnimator?.changeDuration = 0

        recycler_view.adapter = adapter

        // idx is the adapter position. getItem can yield null, which is why the download call is
        // guarded.
        adapter.setOnItemChildClickListener { _, view, idx ->
            when (view.id) {
                R.id.download -> {
                    if(isWifiConnected) {
                        val video = adapter.getItem(idx)
                        if(video != null) {
                            adasVideoViewModel.downloadVideo(video.name)
                        }
                    }else{
                        showMessage("请先链接设备Wi-Fi")
                    }
                }
            }
        }

        recycler_view.layoutManager = LinearLayoutManager(activity!!)

        // Status is a pair, and only its second component is used here.
        adasDeviceViewModel.status.observe(this, Observer {
            isWifiConnected = it.second == DeviceStatus.BluetoothWifi
            // Either Bluetooth status starts the first load. Bluetooth plus Wi-Fi also
            // enables downloads.
            if(it.second == DeviceStatus.OnlyBluetooth || isWifiConnected){
                onDeviceConnectedSubject.onNext(1)
            }
        })

        // The first page is loaded once, after the device connects over Bluetooth
        onDeviceConnectedSubject
            .onErrorReturnItem(1)
            .take(1)
            .subscribe {
                log("蓝牙联结成功 开始首次加载视频数据 $videoType")
                // The result is ignored here, because the rows reach the adapter through the
                // videoList observer below.
                adasVideoViewModel.loadVideoList().subscribe().addTo(compositeDisposable)
            }
            .addTo(compositeDisposable)

        // setNewData replaces the whole list on each emission rather than appending a page.
        adasVideoViewModel.videoList.observe(this, Observer {
            adapter.setNewData(it)
        })

        // Each footer trigger asks the view model for the next page. Error re-enables retry
        // through loadMoreFail, Success allows another request, and NoMoreData ends paging.
        adapter.setOnLoadMoreListener({
            adasVideoViewModel.loadVideoList().subscribe {
                log("加载数据完成 $it")
                when (it) {
                    LoadMoreResult.Error -> adapter.loadMoreFail()
                    LoadMoreResult.Success -> adapter.loadMoreComplete()
                    LoadMoreResult.NoMoreData -> adapter.loadMoreEnd()
                }
            }.addTo(compositeDisposable)
        }, recycler_view)

        // Load-more is kept off while the rows do not fill the RecyclerView. This uses the layout
        // manager and adapter set above.
        adapter.disableLoadMoreIfNotFullPage()
    }
}
