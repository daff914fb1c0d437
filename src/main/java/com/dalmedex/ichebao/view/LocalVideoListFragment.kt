/*
 * Lists the downloaded videos of one VideoType and lets the user play or delete them. The type
 * arrives through the "video_type" argument set by newInstance. That type is passed to
 * ADASVideoViewModelFactory to build the view model. The adapter's contents come only from
 * downloadVideoList: each emission replaces the whole list. Row taps and delete taps both read the
 * item at the clicked position from the adapter's current data.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmedex.ichebao.GlideApp
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.viewmodel.ADASVideoViewModel
import com.dalmedex.ichebao.viewmodel.ADASVideoViewModelFactory
import com.ke.adas.entity.DownloadedVideo
import com.ke.adas.entity.VideoType
import java.io.File

class LocalVideoListFragment : BaseFragment() {
    private lateinit var adasVideoViewModel: ADASVideoViewModel
    /**
     * Each row shows the video's date and time and a thumbnail that Glide loads from the local
     * file at item.path. The delete view is registered as a child-click target.
     */
    private val adapter = object : BaseQuickAdapter<DownloadedVideo, BaseViewHolder>(R.layout.item_downloaded_video) {
        override fun convert(helper: BaseViewHolder, item: DownloadedVideo) {
            helper.setText(R.id.date, item.date)
                    .setText(R.id.time, item.time)
                    .addOnClickListener(R.id.delete)

            // The thumbnail request is tied to the fragment, so Glide ends it along with the
            // fragment's lifecycle.
            GlideApp.with(this@LocalVideoListFragment).load(File(item.path)).into(helper.itemView.findViewById<ImageView>(com.ke.adas.R.id.image))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_local_video_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fragment must be created through newInstance, or some other way that supplies a
        // "video_type" parcelable. Otherwise the !! operators throw here.
        val videoType = arguments!!.getParcelable<VideoType>("video_type")!!
        adasVideoViewModel = ViewModelProviders.of(this, ADASVideoViewModelFactory(videoType))
                .get(ADASVideoViewModel::class.java)

        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(activity!!)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // A tap on a row opens VideoActivity with that item's file path.
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(VideoActivity.createIntent(activity!!, adapter.getItem(position)!!.path))
        }
        // The only child click registered is on the delete view. The row stays visible until the
        // view model publishes a new downloadVideoList.
        adapter.setOnItemChildClickListener { _, _, position ->
            val deleteVideo = adapter.getItem(position)!!
            adasVideoViewModel.deleteDownloadedVideo(deleteVideo)
        }

        adasVideoViewModel.downloadVideoList.observe(this, Observer {
            adapter.setNewData(it)
        })
    }

    companion object {
        /**
         * The video type is stored in the arguments Bundle rather than passed to a constructor, so
         * it is still there when the system recreates the fragment.
         */
        fun newInstance(videoType: VideoType): LocalVideoListFragment {
            val fragment = LocalVideoListFragment()
            val bundle = Bundle()
            bundle.putParcelable("video_type", videoType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
