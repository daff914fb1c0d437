/*
 * Lists the vehicle models for a brand, factory and series passed in as navigation arguments, and
 * returns the one the user taps. BrandFactorySeriesViewModel receives those values through
 * setArgument and exposes pageState and vehicleModels. The first drives ContentLayout and the
 * second feeds the adapter. A tap goes through onClick, which publishes the model through
 * mainViewModel and pops back to the previous screen.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmedex.ichebao.PageState
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.adapter.OnItemClickListener
import com.dalmedex.ichebao.adapter.VehicleModelAdapter
import com.dalmedex.ichebao.model.entity.VehicleModel
import com.dalmedex.ichebao.viewmodel.BrandFactorySeriesViewModel
import com.dalmedex.ichebao.widget.ContentLayout

class VehicleModelFragment : BaseViewModelFragment(), OnItemClickListener<VehicleModel> {

    /**
     * Created lazily once per fragment instance, with this fragment as its click listener, so the
     * same adapter is reused if the view is recreated.
     */
    private val listAdapter: VehicleModelAdapter by lazy { VehicleModelAdapter(this) }

    /**
     * The result is published before leaving, so it is already set when the previous screen
     * observes selectedVehicleModelResult.
     */
    override fun onClick(t: VehicleModel) {
        mainViewModel.setSelectedVehicleModelResult(t)
        onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses the brand/factory/series layout, which supplies the content_layout and
        // recycler_view used below.
        return inflater.inflate(R.layout.fragment_brand_factory_series, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewModel = ViewModelProviders.of(this).get(BrandFactorySeriesViewModel::class.java)

        // These observers are bound to the fragment's lifecycle rather than the view's, while
        // their callbacks call requireView.
        viewModel.pageState.observe(this, Observer<PageState> {
            requireView().findViewById<ContentLayout>(R.id.content_layout).setState(it)
        })

        // 传参
        val args = VehicleModelFragmentArgs.fromBundle(arguments!!)
        val brand = args.brand
        val factory = args.factory
        val series = args.series
        // The arguments are handed to the view model before vehicleModels is observed.
        viewModel.setArgument(brand, factory, series)

        viewModel.vehicleModels.observe(this, Observer {
            listAdapter.submitList(it)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is the factory and series joined by one space, so factory "F" and series "S"
        // give "F S".
        initTitle("${VehicleModelFragmentArgs.fromBundle(arguments!!).factory} ${VehicleModelFragmentArgs.fromBundle(arguments!!).series}")
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(activity!!)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = listAdapter
    }
}
