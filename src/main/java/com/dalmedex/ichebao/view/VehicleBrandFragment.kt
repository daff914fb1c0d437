/*
 * Shows a list of vehicle brands held by the activity-scoped VehicleBrandViewModel, sending its
 * brand list to VehicleBrandAdapter and its page state to ContentLayout. onViewCreated sets up the
 * views: title, back button, and a RecyclerView with dividers and sticky group headers.
 * onActivityCreated then attaches the observers. Tapping a brand navigates to the series screen.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.adapter.OnItemClickListener
import com.dalmedex.ichebao.adapter.VehicleBrandAdapter
import com.dalmedex.ichebao.log
import com.dalmedex.ichebao.model.entity.VehicleBrandResult
import com.dalmedex.ichebao.viewmodel.VehicleBrandViewModel
import com.dalmedex.ichebao.widget.ContentLayout
import com.dalmedex.ichebao.widget.StickyDecoration

class VehicleBrandFragment : BaseViewModelFragment(), OnItemClickListener<VehicleBrandResult> {
    /**
     * Lazy, so the observer and the sticky header callback both use this one adapter instance.
     */
    private val vehicleBrandAdapter: VehicleBrandAdapter by lazy {
        VehicleBrandAdapter(
            this,
            this
        )
    }

    /**
     * Passes the tapped brand's name and this screen's own fromId argument, unchanged, to the
     * series destination.
     */
    override fun onClick(t: VehicleBrandResult) {
        findNavController().navigate(
            VehicleBrandFragmentDirections.actionVehicleBrandFragmentToVehicleSeriesFragment(
                t.brand_name,
                popToId
            )
        )
    }

    /**
     * Read from the arguments on every access; arguments!! throws if the fragment has no argument
     * bundle.
     */
    private val popToId: Int
        get() = VehicleBrandFragmentArgs.fromBundle(arguments!!).fromId

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vehicle_brand, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so the data outlives this fragment's view and is shared with
        // other fragments of that activity using the same ViewModel class.
        val viewModel = ViewModelProviders.of(activity!!).get(VehicleBrandViewModel::class.java)
        // Observing with viewLifecycleOwner ties each observer to the current view, so recreating
        // the view does not stack duplicate observers.
        viewModel.vehicleBrandList.observe(
            viewLifecycleOwner,
            Observer { vehicleBrandAdapter.submitList(it) })
        viewModel.pageState.observe(viewLifecycleOwner, Observer {
            view!!.findViewById<ContentLayout>(R.id.content_layout).setState(it)
            "${it.name}".log()
        })


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<TextView>(R.id.tv_title).text = "选择车型"
        this.view!!.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity?.onBackPressed()
        }
        val decoration = StickyDecoration.Builder(object : StickyDecoration.GroupCallback {
            override fun getGroupName(position: Int): String {
                // Reads the adapter's current list, so header grouping follows whatever list was
                // last submitted.
                return vehicleBrandAdapter.getItem(position).groupName
            }
        })
            .build()
        this.view!!.findViewById<RecyclerView>(R.id.recycler_view).run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            addItemDecoration(decoration)
            adapter = vehicleBrandAdapter
        }
    }

}
