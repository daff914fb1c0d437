/*
 * Lists the vehicle series of one brand, named in the navigation arguments, under sticky group
 * headers. Tapping a series moves on to model selection with the brand, the group name and the
 * series name. In onViewCreated the RecyclerView gets a divider and a StickyDecoration, and the
 * decoration asks the same adapter for each position's group name. In onActivityCreated the
 * ViewModel receives the brand, and its page state and series list are observed. Each list is
 * submitted to the adapter, and the adapter reports taps back to this fragment through onClick.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.adapter.OnItemClickListener
import com.dalmedex.ichebao.adapter.VehicleSeriesAdapter
import com.dalmedex.ichebao.model.entity.VehicleSeries
import com.dalmedex.ichebao.viewmodel.VehicleSeriesViewModel
import com.dalmedex.ichebao.widget.ContentLayout
import com.dalmedex.ichebao.widget.StickyDecoration

/**
 * A simple [Fragment] subclass.
 */
class VehicleSeriesFragment : BaseViewModelFragment(), OnItemClickListener<VehicleSeries> {

    /**
     * Lazy, so the RecyclerView and the sticky-header callback share one adapter; the fragment
     * itself is passed in as the item click listener.
     */
    private val listAdapter by lazy { VehicleSeriesAdapter(this) }

    override fun onClick(t: VehicleSeries) {

        // The factory argument is filled from the tapped item's groupName, the same value the
        // sticky header shows.
        val direction = VehicleSeriesFragmentDirections.actionVehicleSeriesFragmentToVehicleModelFragment()
        direction.brand = brandName
        direction.factory = t.groupName
        direction.series = t.name

        // popUpTo pops the back stack to the destination id given in this fragment's arguments
        // before showing the model screen.
        findNavController().navigate(direction, navOptions {
            popUpTo = VehicleSeriesFragmentArgs.fromBundle(arguments!!).popToId
        })
    }

    private val brandName get() = VehicleSeriesFragmentArgs.fromBundle(arguments!!).brand

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vehicle_series, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitle("选择车型")

        val decor = StickyDecoration.Builder(object : StickyDecoration.GroupCallback {
            override fun getGroupName(position: Int): String {
                // Reads the adapter's current list, so the position must be valid in the list last
                // submitted.
                return listAdapter.getItem(position).groupName
            }
        }).build()

        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
            adapter = listAdapter
            // Added after the divider, and it reads groups from the adapter attached just above.
            addItemDecoration(decor)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val viewModel = ViewModelProviders.of(this).get(VehicleSeriesViewModel::class.java)

        viewModel.pageState.observe(this, Observer {
            requireView().findViewById<ContentLayout>(R.id.content_layout).setState(it)
        })

        // Passes the brand from the arguments to the ViewModel after the page-state observer is in
        // place.
        viewModel.setBrandName(brandName)

        viewModel.vehicleSeries.observe(this, Observer {
            listAdapter.submitList(it)
        })

    }

}
