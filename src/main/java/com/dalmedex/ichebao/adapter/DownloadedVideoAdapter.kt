/*
 * Lists downloaded videos with their date, time and a thumbnail that Glide loads from the video's
 * local file. Each row has two actions. The delete view passes the video to the listener. A tap on
 * the container starts VideoActivity for the video's path directly, without the listener. Diffing
 * uses BaseListAdapter's default callback, which is based on equals.
 */
package com.dalmedex.ichebao.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalmedex.ichebao.GlideRequests
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.createItemView
import com.dalmedex.ichebao.model.entity.DownloadedVideo
import com.dalmedex.ichebao.view.VideoActivity
import java.io.File

class DownloadedVideoAdapter(
    private val onItemClickListener: OnItemClickListener<DownloadedVideo>,
    private val glideRequests: GlideRequests
) :
    BaseListAdapter<DownloadedVideo, DownloadedVideoAdapter.ViewHolder>() {

    class ViewHolder(
        itemView: View,
        onItemClickListener: OnItemClickListener<DownloadedVideo>,
        private val glideRequests: GlideRequests
    ) : RecyclerView.ViewHolder(itemView) {
        private lateinit var downloadedVideo: DownloadedVideo
        private val date = itemView.findViewById<TextView>(R.id.date)
        private val time = itemView.findViewById<TextView>(R.id.time)
        private val delete = itemView.findViewById<View>(R.id.delete)
        /**
         * This id comes from the com.ke.adas resource class, not this app's R, unlike the other
         * views here.
         */
        private val image = itemView.findViewById<ImageView>(com.ke.adas.R.id.image)

        fun bind(downloadedVideo: DownloadedVideo) {
            this.downloadedVideo = downloadedVideo
            date.text = downloadedVideo.date
            time.text = downloadedVideo.time
            // When a recycled row is rebound, the new Glide request replaces any earlier load into
            // the same ImageView, so a row never keeps the previous video's thumbnail.
            glideRequests.load(File(downloadedVideo.path)).into(image)
        }

        init {
            delete.setOnClickListener {
                onItemClickListener.onClick(downloadedVideo)
            }
            // The context is captured once, when the holder is created. Both click handlers read
            // downloadedVideo when tapped, so they act on whichever item is bound at that moment.
            val context = itemView.context
            itemView.findViewById<View>(R.id.container).setOnClickListener {
                val intent = VideoActivity.createIntent(context, downloadedVideo.path)
                context.startActivity(intent)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            createItemView(parent, R.layout.item_downloaded_video),
            onItemClickListener,
            glideRequests
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(
            getItem(position)
        )
    }
}
