/*
 * Shows the trips recorded for one device on one day, with a calendar in a bottom dialog for
 * switching days. Navigation arguments supply the device type, sn and start date to the view model
 * factory. LiveData observers then push page state, the trip list, insurance dates and trip days
 * into the layout, adapter and calendar decorators. Calendar callbacks send month changes and
 * picked days back to the view model, and tapping a trip opens its detail screen. The order
 * matters: initCalendar runs in onViewCreated, which sets the lateinit calendar and dialog before
 * the observers and the right button use them.
 */
package com.dalmedex.ichebao.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.adapter.OnItemClickListener
import com.dalmedex.ichebao.adapter.TripAdapter
import com.dalmedex.ichebao.model.entity.Trip
import com.dalmedex.ichebao.utils.DialogUtil
import com.dalmedex.ichebao.viewmodel.TripListViewModel
import com.dalmedex.ichebao.widget.ContentLayout
import com.dalmedex.ichebao.widget.calendar.InsuranceDecorator
import com.dalmedex.ichebao.widget.calendar.InsuranceTitleFormatter
import com.dalmedex.ichebao.widget.calendar.MileageDecorator
import com.dalmedex.ichebao.widget.calendar.SelectorDecorator
import com.dalmedex.ichebao.widget.calendar.TodayDecorator
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener

import kotlinx.android.synthetic.main.fragment_trip_list.*

import java.util.Date

/**
 * The fragment is its own listener, so it passes itself to both the adapter and the calendar.
 */
class TripListFragment : BaseViewModelFragment(), OnDateSelectedListener,
    OnMonthChangedListener, OnItemClickListener<Trip> {
    private lateinit var tripListViewModel: TripListViewModel
    /**
     * Lazy, so the adapter is created with this fragment as its click listener on first use.
     */
    private val tripAdapter: TripAdapter by lazy { TripAdapter(this) }
    /**
     * Shared by drawing and selection: its days are marked on the calendar, and onDateSelected
     * accepts only those days.
     */
    private val mileageDecorator by lazy { MileageDecorator() }
    private val insuranceDecorator by lazy { InsuranceDecorator() }
    private lateinit var materialCalendarView: MaterialCalendarView
    private lateinit var dialog: Dialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_trip_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitle("行程轨迹")
        initCalendar(view.context)
        recycler_view.layoutManager = LinearLayoutManager(view.context)
        recycler_view.adapter = tripAdapter
        right.setOnClickListener {
            dialog.show()

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // arguments!! throws if the fragment was opened without navigation arguments.
        val deviceType = TripListFragmentArgs.fromBundle(arguments!!).deviceType
        val sn = TripListFragmentArgs.fromBundle(arguments!!).sn
        // The factory is used only when this fragment has no view model yet, so getDate and the
        // other arguments seed it once.
        tripListViewModel = ViewModelProviders.of(
            this,
            TripListViewModel.TripListViewModelFactory(getDate(), deviceType, sn)
        ).get(TripListViewModel::class.java)
        tripListViewModel.pageState.observe(this, Observer { state ->
            val contentLayout = view!!.findViewById<ContentLayout>(R.id.content_layout)
            contentLayout.setState(state)
        })
        tripListViewModel.tripList.observe(this, Observer { list ->
            tripAdapter.submitList(list)
        })
        // Insurance dates drive both the day decoration and the title text.
        tripListViewModel.insuranceEffectDate.observe(this,Observer{dates->
            insuranceDecorator.setEffectDates(dates)
            val desc = dates.effectDesc
            materialCalendarView.setTitleFormatter(InsuranceTitleFormatter(desc))
            // The decorators changed outside the calendar, so they must be invalidated to redraw.
            materialCalendarView.invalidateDecorators()
        })
        tripListViewModel.tripDateList.observe(this, Observer { list ->
            list.forEach {
                // Each date is wrapped as a CalendarDay so that contain() can later match days the
                // user taps.
                mileageDecorator.addDate(CalendarDay.from(it))
            }

            materialCalendarView.invalidateDecorators()
        })
    }

    private fun initCalendar(context: Context) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_switch_date, null, false)
        dialog = DialogUtil.getInstance().setBottomDialog(
            context,
            view,
            true,
            0
        )

        // The calendar sits inside the dialog view, not the fragment layout.
        materialCalendarView = view.findViewById(R.id.calendarView)
        materialCalendarView.setOnDateChangedListener(this)
        materialCalendarView.setOnMonthChangedListener(this)
        materialCalendarView.addDecorator(SelectorDecorator(context))
        materialCalendarView.addDecorator(TodayDecorator())
        // Holds a title formatter until insurance data arrives and replaces it.
        materialCalendarView.setTitleFormatter(InsuranceTitleFormatter(""))
        materialCalendarView.setDynamicHeightEnabled(false)
        materialCalendarView.addDecorator(mileageDecorator)
        materialCalendarView.addDecorator(insuranceDecorator)
    }


    /**
     * The date argument is epoch milliseconds.
     */
    private fun getDate(): Date {
        val longDate = TripListFragmentArgs.fromBundle(arguments!!).date
        return Date(longDate)
    }

    override fun onMonthChanged(widget: MaterialCalendarView, date: CalendarDay) {
        // Asks for the trip days of the newly shown month; the results come back through the
        // tripDateList observer.
        tripListViewModel.loadTripDateList(date.date)

    }

    override fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {
        // Only days that have recorded trips can be picked
        if (!mileageDecorator.contain(date)) {
            return
        }
        // The dialog is closed before the view model receives the new day.
        dialog.dismiss()
        tripListViewModel.setDate(date.date)
    }

    override fun onClick(t: Trip) {
        val deviceType = TripListFragmentArgs.fromBundle(arguments!!).deviceType
        // Passes the trip id, vehicle id and the fragment's device type to the detail screen.
        val direction =
            TripListFragmentDirections.actionTripListFragmentToTripDetailFragment(
                t.id,
                t.vehicleId,
                deviceType
            )
        findNavController().navigate(direction)
    }
}
