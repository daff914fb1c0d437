/*
 * Lets the user pick a following-distance alarm time from a fixed list and save it through
 * ADASModifyHMWViewModel. Tapping a row only forwards its index to the view model, and the
 * highlight is redrawn only when the view model's selectedIndex emits. A loading flag shows or
 * hides a progress overlay and toggles the save button. A true save result pops the navigation
 * back stack, while false shows a failure message.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.viewmodel.ADASModifyHMWViewModel

//车距
class ADASModifyHMWFragment : BaseViewModelFragment() {

    /**
     * Row index copied from viewModel.selectedIndex; -1 matches no row, so nothing is highlighted
     * until the first value arrives.
     */
    private var selectedIndex = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_adasmodify_hmw, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initTitle("车距监控报警时间")
        val viewModel = ViewModelProviders.of(this).get(ADASModifyHMWViewModel::class.java)
        // Twenty labels from 0.6s to 2.5s in 0.1 s steps: 6 becomes 6 / 10.0 = 0.6, giving "0.6s"
        // at index 0 and "2.5s" at index 19.
        val valueList = (6..25).toList().map { "${it / 10.0}s" }

        val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_adas_check_box) {
            override fun convert(helper: BaseViewHolder, item: String) {
                helper.setText(R.id.text, item)
                // Finds the row's position from its label, which works because every label in
                // valueList is distinct.
                val indexOf = valueList.indexOf(item)
                helper.itemView.isSelected = indexOf == selectedIndex
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(activity ?: throw NullPointerException())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(DividerItemDecoration(activity ?: throw NullPointerException(), RecyclerView.VERTICAL))
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        adapter.setNewData(valueList)
        // The click does not change the highlight itself; it waits for the selectedIndex observer
        // below.
        adapter.setOnItemClickListener { quickAdapter, view, i ->
            viewModel.setSelectedIndex(i)
        }
        viewModel.loadingViewEnable.observe(this, Observer {
            // While loading, the save button is disabled so it cannot be tapped again until the
            // flag turns false.
            if (it) {
                requireView().findViewById<FrameLayout>(R.id.loading_view).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.save).isEnabled = false
            } else {
                requireView().findViewById<FrameLayout>(R.id.loading_view).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.save).isEnabled = true
            }
        })

        viewModel.saveResult.observe(this, Observer {
            if (it) findNavController().popBackStack()
            else showMessage("保存失败")
        })
        // Rebinds every row so both the previously highlighted row and the new one update.
        viewModel.selectedIndex.observe(this, Observer {
            selectedIndex = it
            adapter.notifyDataSetChanged()
        })
        requireView().findViewById<TextView>(R.id.save).setOnClickListener { viewModel.save() }
    }
}
