/*
 * Shows cities from CitySelectorViewModel in a list, filters them by the search box, and on a tap
 * writes the chosen city into mainViewModel and goes back. The list is set up in onViewCreated.
 * Observers and the search stream are attached in onActivityCreated, once the view exists.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.adapter.CityAdapter
import com.dalmedex.ichebao.adapter.OnCityItemClickListener
import com.dalmedex.ichebao.model.entity.City
import com.dalmedex.ichebao.viewmodel.CitySelectorViewModel
import com.dalmedex.ichebao.widget.ContentLayout
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class CitySelectorFragment : BaseViewModelFragment(), OnCityItemClickListener {

    /**
     * The fragment passes itself as the click listener, so taps on a row arrive in onClick.
     */
    private val cityAdapter = CityAdapter(this)

    override fun onClick(city: City) {
        // Stores both name and id, then pops back so the earlier screen can read the new city.
        mainViewModel.modifyCity(city.name, city.id)
        findNavController().popBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_city_selector, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity?.onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.tv_title).text = "选择城市"
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(view.context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = cityAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so keywords and the list are separate from the shared
        // mainViewModel.
        val viewModel = ViewModelProviders.of(this)[CitySelectorViewModel::class.java]
        viewModel.pageState.observe(this, Observer {
            // pageState drives which state ContentLayout shows.
            requireView().findViewById<ContentLayout>(R.id.content_layout).setState(it)
        })
        viewModel.cityList.observe(this, Observer {
            cityAdapter.submitList(it)
        })
        // textChanges emits the current text when subscribed. debounce then sends only text that
        // stayed unchanged for 500 ms, so quickly typing three letters makes a single setKeywords
        // call. debounce emits off the main thread, which is why observeOn follows.
        requireView().findViewById<EditText>(R.id.et_search).textChanges()
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModel.setKeywords(it.toString())
            }
            .addTo(compositeDisposable)
    }



}
