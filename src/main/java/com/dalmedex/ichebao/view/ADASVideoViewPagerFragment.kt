/*
 * Hosts three tabs of video lists (all, collision, alarm), backed by either local or device list
 * fragments depending on the is_local argument. The fragments and their titles go into a
 * FragmentAdapter on the child fragment manager. The ViewPager shows them and the TabLayout builds
 * its tabs from the pager.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.adapter.FragmentAdapter
import com.ke.adas.entity.VideoType

class ADASVideoViewPagerFragment : BaseFragment() {

    companion object {
        /**
         * The flag is stored under "is_local" and read back with !!, so instances must come from
         * here.
         */
        fun newInstance(isLocal: Boolean): ADASVideoViewPagerFragment {
            return ADASVideoViewPagerFragment().apply {
                arguments = Bundle().also {
                    it.putBoolean("is_local", isLocal)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_adasvideo_view_pager, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val isLocal = arguments!!.getBoolean("is_local")

        // Both branches list the types in the same order, which must match the title list passed
        // to the adapter.
        val fragments = if (isLocal) {
            listOf(
                LocalVideoListFragment.newInstance(VideoType.All),
                LocalVideoListFragment.newInstance(VideoType.Collision),
                LocalVideoListFragment.newInstance(VideoType.Alarm)
            )
        } else {
            listOf(
                ADASVideoListFragment.newInstance(VideoType.All),
                ADASVideoListFragment.newInstance(VideoType.Collision),
                ADASVideoListFragment.newInstance(VideoType.Alarm)
            )
        }

        val adapter = FragmentAdapter(childFragmentManager, fragments, listOf("行车视频", "碰撞视频", "报警视频"))
        view!!.findViewById<ViewPager>(R.id.view_pager).adapter = adapter
        // A limit of 3 exceeds the two other pages, so no tab's fragment is torn down when
        // switching tabs.
        view!!.findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = 3

        // Tabs are generated from the pager's adapter, so their labels follow the titles given to
        // FragmentAdapter.
        view!!.findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.view_pager))
    }
}
