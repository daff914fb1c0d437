/*
 * Lets the user pick a rolling-alert value from 0 to 5 and save it through
 * ADASModifyRollingViewModel. Tapping a row only reports its index to the view model, and rows are
 * re-highlighted when the view model's selectedIndex LiveData emits. A loading flag shows an
 * overlay and disables save. A true save result returns to the previous screen, while false keeps
 * it open with a failure message.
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
import com.dalmedex.ichebao.viewmodel.ADASModifyRollingViewModel

//溜车
class ADASModifyRollingFragment : BaseViewModelFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_adasmodify_rolling, container, false)
    }

    /**
     * Last index emitted by viewModel.selectedIndex; starting at -1 leaves every row unselected
     * before the first value arrives.
     */
    private var selectedIndex = -1

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initTitle("溜车提醒")
        // Six labels "0" to "5", so each label's text equals its own index.
        val valueList = (0..5).toList().map { "$it" }
        val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_adas_check_box) {
            override fun convert(helper: BaseViewHolder, item: String) {
                helper.setText(R.id.text, item)
                // Looks up the row's position by label; every label is distinct, so each maps to
                // exactly one index.
                val indexOf = valueList.indexOf(item)
                helper.itemView.isSelected = indexOf == selectedIndex
            }
        }
        adapter.setNewData(valueList)

        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(DividerItemDecoration(activity?:throw NullPointerException(), RecyclerView.VERTICAL))
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(activity ?: throw NullPointerException())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        val viewModel = ViewModelProviders.of(this).get(ADASModifyRollingViewModel::class.java)
        viewModel.loadingViewEnable.observe(this, Observer {
            // The save button stays disabled while the overlay is visible, so save cannot be
            // tapped again mid-request.
            if (it) {
                requireView().findViewById<FrameLayout>(R.id.loading_view).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.save).isEnabled = false
            } else {
                requireView().findViewById<FrameLayout>(R.id.loading_view).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.save).isEnabled = true
            }
        })
        viewModel.selectedIndex.observe(this, Observer {
            selectedIndex = it
            // Redraws all rows so the old highlight is cleared along with setting the new one.
            adapter.notifyDataSetChanged()
        })
        viewModel.saveResult.observe(this, Observer {
            if (it) findNavController().popBackStack()
            else showMessage("保存失败")
        })
        // Only the position is sent; the highlight changes once the selectedIndex observer above
        // receives the new value.
        adapter.setOnItemClickListener { quickAdapter, view, i ->
            viewModel.setSelectedIndex(i)
        }
        requireView().findViewById<TextView>(R.id.save).setOnClickListener { viewModel.save() }
    }
}
